/*
 * Checks that CustomZARHelper and ZAR_DB_HelperAdapter write to the same table. CustomZARHelper's
 * read keeps only the working month and year set by workWith, while the adapter's read returns
 * every row. A second case sets the month through Home's spinner and expects ZARRecyclerActivity
 * to list only that month's entries.
 */
package co.za.torvotix.thezar.data;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.objects.ZAR;
import co.za.torvotix.thezar.ui.experiments.ZARRecyclerActivity;
import co.za.torvotix.thezar.ui.experiments.ZAR_DB_HelperAdapter;

import java.util.ArrayList;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CustomZARHelperTest {

    @Test
    public void helpersWriteRowsAndReadThemBack() {
        // Month indices count from zero, so the stored 3 is April, which is why the rows read back
        // below are named april.
        workWith(3, THIS_YEAR);
        String uuid = UUID.randomUUID().toString();
        // The test treats -1 from insertData as a failed insert.
        assertNotEquals(-1, new CustomZARHelper(context()).insertData(uuid, 1, "Salary", 100, 3, THIS_YEAR));
        ZAR_DB_HelperAdapter adapter = new ZAR_DB_HelperAdapter(context());
        assertNotEquals(-1, adapter.insertData(UUID.randomUUID().toString(), 0, "Rent", 40, 2, THIS_YEAR));

        // Only Salary is in month 3. Rent, in month 2, is left out, so one result is expected.
        ArrayList<ZAR> april = new CustomZARHelper(context()).getAllZARs();
        assertEquals(1, april.size());
        assertEquals(uuid, april.get(0).getUUID().toString());
        assertEquals("Income", april.get(0).getIncomeOrExpenseString());
        assertEquals("Salary", april.get(0).getZarTitle());
        assertEquals(100.0, april.get(0).getZarAmount(), 0);
        assertEquals(3, april.get(0).getMonth());
        assertEquals(THIS_YEAR, april.get(0).getYear());

        // The adapter returns both rows in insertion order, which puts Rent at index 1.
        ArrayList<ZAR> all = adapter.getAllZARs();
        assertEquals(2, all.size());
        assertEquals("Rent", all.get(1).getZarTitle());
        assertEquals("Expense", all.get(1).getIncomeOrExpenseString());
        assertEquals(40.0, all.get(1).getZarAmount(), 0);
        assertEquals(2, all.get(1).getMonth());
        // The adapter must read 25.5 back with its fraction, unlike TestKit.rows, which reads
        // value with getInt.
        add(EXPENSE, "Food", 25.5, 2, THIS_YEAR);
        assertEquals(25.5, adapter.getAllZARs().get(2).getZarAmount(), 0);
    }

    @Test
    public void zarRecyclerActivityShowsTheMonthChosenOnHome() {
        add(INCOME, "Salary", 100, 2, THIS_YEAR);
        add(EXPENSE, "Rent", 40, 3, THIS_YEAR);
        add(INCOME, "Bonus", 70.5, 3, THIS_YEAR);
        // Home is opened and index 3 (April) is chosen before ZARRecyclerActivity is built, so the
        // choice must already be stored when that activity reads it.
        View home = screen(openMain(null)).getView();
        ((Spinner) home.findViewById(R.id.month_selection_spinner)).setSelection(3);
        idle();

        ZARRecyclerActivity activity = Robolectric.buildActivity(ZARRecyclerActivity.class).setup().get();
        idle();
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        // Only the two month-3 rows are expected, Rent and then Bonus in insertion order; Salary
        // is in month 2.
        assertEquals(2, cards.getChildCount());
        assertEquals("Rent", text(cards.getChildAt(0), R.id.titleTextView));
        assertEquals("Bonus", text(cards.getChildAt(1), R.id.titleTextView));
        assertEquals("Income", text(cards.getChildAt(1), R.id.incomeOrExpenseTextView));
        // The amount shows as the double's own text, "70.5".
        assertEquals("70.5", text(cards.getChildAt(1), R.id.amountTextView));
    }
}
