/*
 * Opens Home as the login does and checks that it totals the working month and year from workWith.
 * It recomputes the totals when the month or year spinner changes. It passes the chosen month to
 * the add screen and the chosen year to the summary. It shows InfoFragment over itself until back
 * is pressed.
 */
package co.za.torvotix.thezar.ui.home_summary;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.za.torvotix.thezar.MainActivity;
import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.ui.InfoFragment;
import co.za.torvotix.thezar.ui.display_classes.RecyclerViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Held so the nav host's screen can be checked after clicks replace it.
     */
    private MainActivity activity;

    /** Home as the login opens it. */
    private View openHome() {
        activity = openMain("HomeFragment");
        return screen(activity).getView();
    }

    /**
     * Selects the item whose text matches; if none matches, the selection stays as it was. idle()
     * then runs the queued selection callback.
     */
    private static void choose(View home, int spinnerId, String item) {
        Spinner spinner = home.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    @Test
    public void showsTheWorkingMonthsTotalsAndNet() {
        workWith(2, THIS_YEAR);
        add(INCOME, "Salary", 100, 2, THIS_YEAR);
        add(EXPENSE, "Rent", 250, 2, THIS_YEAR);
        add(INCOME, "Salary", 300.5, 3, THIS_YEAR);
        add(EXPENSE, "Rent", 100, 3, THIS_YEAR);
        // The rows in month 3 and in last year must not count toward March of this year.
        add(INCOME, "Salary", 900, 3, THIS_YEAR - 1);
        View home = openHome();
        assertEquals("March", text(home, R.id.months_text));
        assertEquals(String.valueOf(THIS_YEAR), text(home, R.id.year_text));
        // Totals carry an R prefix. Net is 100 - 250 = -150, shown with the sign before the R.
        assertEquals("R100.0", text(home, R.id.incomeTotalTextView));
        assertEquals("R250.0", text(home, R.id.expensesTotalTextView));
        assertEquals("-R150.0", text(home, R.id.netTextView));

        // April's rows are 300.5 and 100, so the net is 200.5.
        choose(home, R.id.month_selection_spinner, "April");
        assertEquals("April", text(home, R.id.months_text));
        assertEquals("R300.5", text(home, R.id.incomeTotalTextView));
        assertEquals("R100.0", text(home, R.id.expensesTotalTextView));
        assertEquals("R200.5", text(home, R.id.netTextView));
        // The add screens open on the month chosen here.
        click(home, R.id.add_income_button);
        // The add screen replaces Home in the nav host, so its view is read through
        // screen(activity).
        assertEquals("April", text(screen(activity).getView(), R.id.months_text));
    }

    @Test
    public void choosingAYearShowsThatYearsEntries() {
        // The only row is in 2025, so until that year is chosen, March totals R0.0.
        add(INCOME, "Salary", 100, 2, 2025);
        View home = openHome();
        choose(home, R.id.month_selection_spinner, "March");
        assertEquals("R0.0", text(home, R.id.incomeTotalTextView));

        // Changing the year keeps March selected and recomputes the totals.
        choose(home, R.id.year_selection_spinner, "2025");
        assertEquals("2025", text(home, R.id.year_text));
        assertEquals("March", text(home, R.id.months_text));
        assertEquals("R100.0", text(home, R.id.incomeTotalTextView));
        assertEquals("R100.0", text(home, R.id.netTextView));

        click(home, R.id.summary_button);
        // Built from the launch Home recorded; it lists the 2025 row, so the summary follows the
        // year chosen on Home.
        RecyclerViewActivity summary = Robolectric.buildActivity(RecyclerViewActivity.class, started()).setup().get();
        idle();
        RecyclerView cards = summary.findViewById(R.id.recycler_view);
        assertEquals(1, cards.getChildCount());
        assertEquals("Salary", text(cards.getChildAt(0), R.id.titleTextView));
    }

    @Test
    public void infoShowsOverHomeUntilBack() {
        View home = openHome();
        Fragment homeFragment = screen(activity);
        click(home, R.id.info_button);
        assertEquals(InfoFragment.class, screen(activity).getClass());
        // InfoFragment's first child is expected to be the TextView that holds info_text.
        TextView info = (TextView) ((ViewGroup) screen(activity).getView()).getChildAt(0);
        assertEquals(context().getString(R.string.info_text), info.getText().toString());
        assertTrue(info.isShown());

        // Back pops InfoFragment and brings back the same HomeFragment instance, not a new one.
        activity.onBackPressed();
        idle();
        assertSame(homeFragment, screen(activity));
        assertTrue(screen(activity).getView().isShown());
    }
}
