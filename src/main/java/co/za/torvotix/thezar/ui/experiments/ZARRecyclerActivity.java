/*
 * Experimental screen that loads every ZAR through CustomZARHelper.getAllZARs and shows them in a
 * vertical list of card_layout rows. The inner ZARAdapter binds each record's income-or-expense
 * label, title and amount and has no click handling. Loading happens once in onCreate, before the
 * adapter is attached.
 */
package co.za.torvotix.thezar.ui.experiments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.data.CustomZARHelper;
import co.za.torvotix.thezar.objects.ZAR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZARRecyclerActivity extends AppCompatActivity {
    ArrayList<ZAR> arrayList;
    CustomZARHelper mCustomZARHelper;
    Context mContext;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zar_recycler);

        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mContext = getApplicationContext();
        mCustomZARHelper = new CustomZARHelper(mContext);
        // Loaded once; later database changes do not reach this list unless it is loaded again.
        arrayList = mCustomZARHelper.getAllZARs();

        ZARAdapter zarAdapter = new ZARAdapter(arrayList);
        recyclerView.setAdapter(zarAdapter);
    }

    /**
     * An inner, non-static class, so it can call the enclosing activity's getApplicationContext
     * for its inflater.
     */
    class ZARAdapter extends RecyclerView.Adapter<ZARAdapter.ViewHolder> {
        /**
         * Field initialisers run when the adapter is constructed in onCreate, after the activity
         * is attached, so the context is available by then.
         */
        private LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        /**
         * Starts as an empty list, and the constructor then replaces it with its argument.
         */
        List<ZAR> zarList = Collections.emptyList();

        public ZARAdapter(List<ZAR> list) {
            zarList = list;
        }

        @NonNull
        @Override
        public ZARAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View card_layout = inflater.inflate(R.layout.card_layout, parent, false);
            return new ViewHolder(card_layout);
        }

        @Override
        public void onBindViewHolder(@NonNull ZARAdapter.ViewHolder holder, int position) {
            // position stays in range because getItemCount reports zarList.size().
            ZAR zar = zarList.get(position);
            holder.incomeOrExpense.setText(zar.getIncomeOrExpenseString());
            holder.itemTitle.setText(zar.getZarTitle());
            holder.itemAmount.setText(String.valueOf(zar.getZarAmount()));
        }

        @Override
        public int getItemCount() {
            return zarList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView itemTitle;
            TextView incomeOrExpense;
            TextView itemAmount;

            ViewHolder(View itemView) {
                super(itemView);
                incomeOrExpense = itemView.findViewById(R.id.incomeOrExpenseTextView);
                itemTitle = itemView.findViewById(R.id.titleTextView);
                itemAmount = itemView.findViewById(R.id.amountTextView);
            }

        }
    }
}
