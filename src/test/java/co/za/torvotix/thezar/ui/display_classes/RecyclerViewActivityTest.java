/*
 * Checks that RecyclerViewActivity shows a card per entry of the working month and year from
 * workWith, with that month's income and expense totals. Tapping a card starts ZARDetailActivity
 * with the entry's uuid, and that detail shows the entry.
 */
package co.za.torvotix.thezar.ui.display_classes;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.ui.ZARDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewActivityTest {

    @Test
    public void showsACardPerEntryOfTheWorkingMonthWithTotals() {
        workWith(2, THIS_YEAR);
        add(INCOME, "Salary", 100, 2, THIS_YEAR);
        add(EXPENSE, "Rent", 40.5, 2, THIS_YEAR);
        add(EXPENSE, "Food", 25, 2, THIS_YEAR);
        // Month 3 of this year and month 2 of last year must both be left out: month and year must
        // both match.
        add(INCOME, "Bonus", 999, 3, THIS_YEAR);
        add(INCOME, "Bonus", 999, 2, THIS_YEAR - 1);
        View summary = Robolectric.buildActivity(RecyclerViewActivity.class).setup().get().getWindow().getDecorView();
        idle();

        // Income is 100; expenses are 40.5 + 25 = 65.5. Neither Bonus counts.
        assertEquals("100.0", text(summary, R.id.total_income_text_view));
        assertEquals("65.5", text(summary, R.id.total_expenses_text_view));
        RecyclerView cards = summary.findViewById(R.id.recycler_view);
        // Three cards for the three matching rows, in insertion order, which makes Rent the
        // second.
        assertEquals(3, cards.getChildCount());
        assertEquals("Expense", text(cards.getChildAt(1), R.id.incomeOrExpenseTextView));
        assertEquals("Rent", text(cards.getChildAt(1), R.id.titleTextView));
        assertEquals("40.5", text(cards.getChildAt(1), R.id.amountTextView));
    }

    @Test
    public void tappingACardShowsThatEntrysDetail() {
        workWith(2, THIS_YEAR);
        add(INCOME, "Salary", 100, 2, THIS_YEAR);
        String rent = add(EXPENSE, "Rent", 40.5, 2, THIS_YEAR);
        RecyclerViewActivity summary = Robolectric.buildActivity(RecyclerViewActivity.class).setup().get();
        idle();

        ((RecyclerView) summary.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Index 1 was the Rent card, so the launch must carry Rent's uuid.
        Intent intent = started();
        assertEquals(ZARDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(rent, intent.getStringExtra(ZARDetailActivity.ARG_ITEM_UUID));
        // The recorded launch itself builds the detail, as it would be started.
        View detail = Robolectric.buildActivity(ZARDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        // Month 2 shows as March.
        assertEquals("March", text(detail, R.id.month_text_view));
        assertEquals("Rent", text(detail, R.id.zar_title));
        assertEquals("40.5", text(detail, R.id.zar_value));
        assertEquals(String.valueOf(THIS_YEAR), text(detail, R.id.yearTextView));
    }
}
