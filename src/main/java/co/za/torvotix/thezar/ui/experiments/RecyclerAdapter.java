/*
 * Experimental adapter that shows a list of ZAR records as card_layout rows, each with an
 * income-or-expense label, a title and an amount. Unlike MyAdapter it has no click handling. It
 * binds straight from the list with no empty check and relies on getItemCount to keep positions in
 * range.
 */
package co.za.torvotix.thezar.ui.experiments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.objects.ZAR;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private String[] incomeOrExpenseText = {"Income", "Expense", "Income",
            "Expense", "Income", "Expense", "Income", "Income"};
    private String[] titles = {"Item one title", "Item two title", "Item three title",
            "Item four title", "Item five title", "Item six title", "Item seven title",
            "Item eight title"};
    private int[] values = {500, 250, 300, 700, 500, 800, 900, 750};

    ArrayList<ZAR> zars;
    int zarsSize;


    /**
     * Takes a raw ArrayList, so the element type is not checked at compile time; an element that
     * is not a ZAR would fail with ClassCastException when bound.
     */
    public RecyclerAdapter(ArrayList arrayList) {
        this.zars = arrayList;
        // Records the size at construction, while getItemCount reads the live size instead.
        zarsSize = arrayList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View card_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout, parent, false);
        return new ViewHolder(card_layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.incomeOrExpense.setText(zars.get(position).getIncomeOrExpenseString());
        holder.itemTitle.setText(zars.get(position).getZarTitle());
        holder.itemAmount.setText(String.valueOf(zars.get(position).getZarAmount()));
    }

    @Override
    public int getItemCount() {
        // Reads the current list size on every call, so it follows changes to the shared list once
        // the adapter is notified.
        return zars.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        TextView incomeOrExpense;
        TextView itemAmount;

        /**
         * Looks up the three text views once per holder so that binding does not repeat
         * findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            incomeOrExpense = itemView.findViewById(R.id.incomeOrExpenseTextView);
            itemTitle = itemView.findViewById(R.id.titleTextView);
            itemAmount = itemView.findViewById(R.id.amountTextView);
        }
    }
}
