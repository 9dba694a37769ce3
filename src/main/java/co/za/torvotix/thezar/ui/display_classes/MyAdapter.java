/*
 * Shows a list of ZAR records as card_layout rows, one row per list element, each with text views
 * for the income-or-expense label, the title and the amount. Each view holder gets the
 * OnZARListener when it is created and reports a click as the row's adapter position. The listener
 * has to map that position back into the same list the adapter was built with, as
 * RecyclerViewActivity does.
 */
package co.za.torvotix.thezar.ui.display_classes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.objects.ZAR;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    /**
     * Held by reference, so the row count and content come from this list each time the adapter
     * asks.
     */
    private ArrayList<ZAR> mZARArrayList;
    private OnZARListener mListener;

    public MyAdapter(ArrayList<ZAR> ZARArrayList, OnZARListener onZARListener) {
        this.mZARArrayList = ZARArrayList;
        mListener = onZARListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View card_layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout, parent, false);
        return new MyViewHolder(card_layout, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if (!mZARArrayList.isEmpty()) {
            holder.incomeOrExpenseTextView.setText(mZARArrayList.get(position).getIncomeOrExpenseString());
            holder.titleTextView.setText(mZARArrayList.get(position).getZarTitle());
            holder.amountTextView.setText(String.valueOf(mZARArrayList.get(position).getZarAmount()));
        }
    }

    @Override
    public int getItemCount() {
        if (!mZARArrayList.isEmpty()) {
            return mZARArrayList.size();
        } else return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTextView, incomeOrExpenseTextView, amountTextView;
        OnZARListener mOnZARListener;

        public MyViewHolder(@NonNull View itemView, OnZARListener onZARListener) {
            super(itemView);
            incomeOrExpenseTextView = itemView.findViewById(R.id.incomeOrExpenseTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            amountTextView = itemView.findViewById(R.id.amountTextView);

            mOnZARListener = onZARListener;

            // The whole card is clickable, not just one text view, and the holder handles the
            // click itself.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position in the adapter, which the
            // listener uses as an index into the list.
            mOnZARListener.onZARClick(getAdapterPosition());

        }
    }

    /**
     * The hosting screen implements this to react when a row is tapped; position is the adapter
     * position of the tapped row.
     */
    public interface OnZARListener {
        void onZARClick(int position);
    }
}
