/*
 * Opens each add screen through MainActivity with month index 9 stored, then walks its validation
 * messages and one valid add. A valid amount and month count is written as one row per month,
 * starting at the working month and counting up. RecyclerViewActivity is then started. Both
 * screens keep the same rules, so one helper runs them with each screen's own description and
 * add-button ids.
 */
package co.za.torvotix.thezar.ui.add_zar;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import co.za.torvotix.thezar.MainActivity;
import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.ui.display_classes.RecyclerViewActivity;
import co.za.torvotix.thezar.ui.home_summary.HomeFragment;

/** Add income and add expense, opened as the entry list's buttons open them, in October. */
@RunWith(RobolectricTestRunner.class)
public class AddZarTest {

    /**
     * Kept so the nav host can be read after the home button replaces the screen.
     */
    private MainActivity activity;

    /**
     * Index 9 counts from zero and shows as October.
     */
    private View open(String fragmentName) {
        workWith(9, THIS_YEAR);
        activity = openMain(fragmentName);
        return screen(activity).getView();
    }

    /**
     * Sets all three fields each time, so no value carries over from the previous case.
     */
    private static void fill(View screen, int descriptionId, String description, String amount, String months) {
        type(screen, descriptionId, description);
        type(screen, R.id.monthlyAmountValueEditText, amount);
        type(screen, R.id.numberOfMonthsEditText, months);
    }

    /** Checks the messages of the screen's add button; then adds 500 for 3 months. */
    private static void assertRulesThenAdd(View screen, int descriptionId, int addId) {
        // A 25-character description is refused as too long, and the message view is shown.
        fill(screen, descriptionId, "A description of 25 chars", "500", "3");
        click(screen, addId);
        assertEquals("PLEASE enter a shorter description and try again", text(screen, R.id.messageTextView));
        assertTrue(screen.findViewById(R.id.messageTextView).isShown());

        // An empty description is reported as missing values.
        fill(screen, descriptionId, "", "500", "3");
        click(screen, addId);
        assertEquals("PLEASE FILL IN ALL VALUES", text(screen, R.id.messageTextView));

        // Four months is refused as "less than 4" and the months field is cleared, so 3 is the
        // most accepted.
        fill(screen, descriptionId, "Work", "500", "4");
        click(screen, addId);
        assertEquals("Please enter a number less than 4", text(screen, R.id.messageTextView));
        assertEquals("", text(screen, R.id.numberOfMonthsEditText));

        // A zero amount is reported by toast, not in messageTextView, and nothing is written.
        fill(screen, descriptionId, "Work", "0", "3");
        click(screen, addId);
        assertEquals("Please enter a positive number and try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows());

        // 500 for 3 months from index 9 writes months 9, 10 and 11, then starts the summary.
        fill(screen, descriptionId, "Work", "500", "3");
        click(screen, addId);
        assertEquals(RecyclerViewActivity.class.getName(), started().getComponent().getClassName());
    }

    private void assertSummaryAndHomeButtons(View screen) {
        click(screen, R.id.summary_button);
        assertEquals(RecyclerViewActivity.class.getName(), started().getComponent().getClassName());
        // Home is a fragment change inside the same activity, not a new launch.
        click(screen, R.id.home_button);
        assertEquals(HomeFragment.class, screen(activity).getClass());
    }

    @Test
    public void addsAnIncomeForEachMonthFromTheWorkingMonth() {
        View screen = open("AddIncomeFragment");
        assertEquals("October", text(screen, R.id.months_text));
        assertEquals(String.valueOf(THIS_YEAR), text(screen, R.id.year_text));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.messageTextView).getVisibility());

        assertRulesThenAdd(screen, R.id.incomeDescriptionEditText, R.id.add_income_button);
        // Income rows carry 1, and each of the three months gets the full 500, not a share of it.
        assertEquals("1 Work 500 9 " + THIS_YEAR + "\n1 Work 500 10 " + THIS_YEAR + "\n1 Work 500 11 " + THIS_YEAR + "\n",
                rows());
        assertSummaryAndHomeButtons(screen);
    }

    @Test
    public void addsAnExpenseForEachMonthFromTheWorkingMonth() {
        View screen = open("AddExpenseFragment");
        assertEquals("October", text(screen, R.id.months_text));
        Spinner options = screen.findViewById(R.id.options_spinner);
        // The expense-kind spinner lists every item of expenses_spinner_options and starts on the
        // first.
        String[] kinds = context().getResources().getStringArray(R.array.expenses_spinner_options);
        assertEquals(kinds.length, options.getCount());
        assertEquals(kinds[0], options.getSelectedItem().toString());

        assertRulesThenAdd(screen, R.id.expenseDescriptionEditText, R.id.button_add_to_budget);
        // Expense rows carry 0.
        assertEquals("0 Work 500 9 " + THIS_YEAR + "\n0 Work 500 10 " + THIS_YEAR + "\n0 Work 500 11 " + THIS_YEAR + "\n",
                rows());
        assertSummaryAndHomeButtons(screen);
    }
}
