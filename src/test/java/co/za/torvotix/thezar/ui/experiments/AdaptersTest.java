/*
 * Binds two fixed entries, an income and an expense in month 2, through both adapters outside any
 * activity, and reads the bound text views. Amounts print as the double's text, so 100 shows as
 * 100.0.
 */
package co.za.torvotix.thezar.ui.experiments;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.objects.ZAR;
import co.za.torvotix.thezar.ui.adapter.ZARadapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/** ZARadapter's rows and RecyclerAdapter's cards. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * A new list for each test instance. The arguments given are title, amount, uuid, kind (1 or
     * 0), month and year.
     */
    private final ArrayList<ZAR> entries = new ArrayList<>(Arrays.asList(
            new ZAR("Salary", 100, UUID.randomUUID(), INCOME, 2, THIS_YEAR),
            new ZAR("Rent", 40, UUID.randomUUID(), EXPENSE, 2, THIS_YEAR)));

    @Test
    public void zarAdapterShowsARowPerEntry() {
        ZARadapter adapter = new ZARadapter(context(), entries);
        FrameLayout parent = new FrameLayout(context());
        // A null convertView makes the adapter inflate a new row.
        View income = adapter.getView(0, null, parent);
        assertEquals("Income", text(income, R.id.zar_income_expense));
        assertEquals("Salary", text(income, R.id.zar_title));
        assertEquals("100.0", text(income, R.id.zar_value));

        // Passing the first row back as convertView checks that a reused row is rebound to the
        // second entry.
        View expense = adapter.getView(1, income, parent);
        assertEquals("Expense", text(expense, R.id.zar_income_expense));
        assertEquals("Rent", text(expense, R.id.zar_title));
        assertEquals("40.0", text(expense, R.id.zar_value));
    }

    @Test
    public void recyclerAdapterShowsACardPerEntry() {
        RecyclerAdapter adapter = new RecyclerAdapter(entries);
        assertEquals(2, adapter.getItemCount());
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points,
        // which call onCreateViewHolder and onBindViewHolder; view type 0 is passed.
        RecyclerView.ViewHolder card = adapter.createViewHolder(new FrameLayout(context()), 0);
        adapter.bindViewHolder((RecyclerAdapter.ViewHolder) card, 1);
        assertEquals("Expense", text(card.itemView, R.id.incomeOrExpenseTextView));
        assertEquals("Rent", text(card.itemView, R.id.titleTextView));
        assertEquals("40.0", text(card.itemView, R.id.amountTextView));
    }
}
