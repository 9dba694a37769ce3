/*
 * Opens ZARDetailActivity with an entry's uuid, as the summary and list screens do. It checks the
 * delete, summary and home buttons by the rows left in amounts_tbl and the launches they record.
 */
package co.za.torvotix.thezar.ui;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.za.torvotix.thezar.MainActivity;
import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.ui.display_classes.RecyclerViewActivity;

@RunWith(RobolectricTestRunner.class)
public class ZARDetailActivityTest {

    /**
     * The uuid goes in under ARG_ITEM_UUID, which ZARDetailActivity passes on to its fragment.
     */
    private static View openDetail(String uuid) {
        Intent intent = new Intent(context(), ZARDetailActivity.class).putExtra(ZARDetailActivity.ARG_ITEM_UUID, uuid);
        return Robolectric.buildActivity(ZARDetailActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void deleteRemovesJustThatEntry() {
        add(INCOME, "Salary", 100, 2, THIS_YEAR);
        String rent = add(EXPENSE, "Rent", 40, 2, THIS_YEAR);
        View detail = openDetail(rent);

        click(detail, R.id.delete_button);
        // Only the Salary row remains, in TestKit.rows form: kind, title, value, month, year.
        assertEquals("1 Salary 100 2 " + THIS_YEAR + "\n", rows());
        // After deleting, the screen starts ZARListActivity.
        assertEquals(ZARListActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void summaryAndHomeButtons() {
        View detail = openDetail(add(INCOME, "Salary", 100, 2, THIS_YEAR));
        click(detail, R.id.summary_button);
        assertEquals(RecyclerViewActivity.class.getName(), started().getComponent().getClassName());

        // The activity is still there after starting the summary, so its home button can be
        // clicked next.
        click(detail, R.id.home_button);
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("HomeFragment", home.getStringExtra("fragmentName"));
    }
}
