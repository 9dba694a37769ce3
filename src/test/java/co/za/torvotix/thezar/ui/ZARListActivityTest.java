/*
 * Checks ZARListActivity against the working month set by workWith. It lists that month's entries.
 * A tapped entry opens in ZARDetailActivity on a narrow screen, or beside the list on a wide one.
 * Its buttons reopen MainActivity on Home or on an add screen.
 */
package co.za.torvotix.thezar.ui;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.za.torvotix.thezar.MainActivity;
import co.za.torvotix.thezar.R;

@RunWith(RobolectricTestRunner.class)
public class ZARListActivityTest {

    private String salary;

    /**
     * Stores month index 2 and adds one row there and one in month 3, so a correct filter shows
     * exactly one row; salary keeps that row's uuid.
     */
    private View openList() {
        workWith(2, THIS_YEAR);
        salary = add(INCOME, "Salary", 100.5, 2, THIS_YEAR);
        add(EXPENSE, "Rent", 40, 3, THIS_YEAR);
        View list = Robolectric.buildActivity(ZARListActivity.class).setup().get().getWindow().getDecorView();
        idle();
        return list;
    }

    private static void assertOpensMain(View list, int buttonId, String fragmentName) {
        click(list, buttonId);
        Intent intent = started();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragmentName, intent.getStringExtra("fragmentName"));
    }

    @Test
    public void listsTheWorkingMonthAndOpensAnEntry() {
        View list = openList();
        // Month indices count from zero, so the stored 2 reads as March.
        assertEquals("March", text(list, R.id.month_text_view));
        assertEquals(String.valueOf(THIS_YEAR), text(list, R.id.year_text_view));
        RecyclerView rows = list.findViewById(R.id.zar_list);
        assertEquals(1, rows.getChildCount());
        assertEquals("Salary", text(rows.getChildAt(0), R.id.title));
        // 100.5 shows with its fraction.
        assertEquals("100.5", text(rows.getChildAt(0), R.id.value));

        // On a narrow screen a tap starts ZARDetailActivity with the entry's uuid.
        rows.getChildAt(0).performClick();
        Intent intent = started();
        assertEquals(ZARDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(salary, intent.getStringExtra(ZARDetailActivity.ARG_ITEM_UUID));

        // Each button starts MainActivity with the fragmentName that chooses its first screen.
        assertOpensMain(list, R.id.home_button, "HomeFragment");
        assertOpensMain(list, R.id.add_expense_button, "AddExpenseFragment");
        assertOpensMain(list, R.id.add_income_button, "AddIncomeFragment");
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    public void wideScreenShowsTheEntryBesideTheList() {
        // The qualifiers give a 900dp-wide landscape screen, so the layout with
        // zar_detail_container is used, and a tap fills that container instead of starting an
        // activity.
        View list = openList();
        ((RecyclerView) list.findViewById(R.id.zar_list)).getChildAt(0).performClick();
        idle();

        // No activity is started; the detail is found inside the list's own window.
        assertNull(started());
        View detail = list.findViewById(R.id.zar_detail_container);
        assertEquals("Salary", text(detail, R.id.zar_title));
        assertEquals("March", text(detail, R.id.month_text_view));
    }
}
