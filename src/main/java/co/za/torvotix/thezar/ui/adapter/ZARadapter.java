package co.za.torvotix.thezar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.objects.ZAR;

import java.util.ArrayList;
import java.util.Objects;

/*
The ZARadapter is the custom adapter for the list of ZAR entries. It lets us customize what information we want to display on each row of data.
 */

public class ZARadapter extends ArrayAdapter<ZAR> {
    public ZARadapter(Context context, ArrayList<ZAR> localZAR) {
        // Resource id 0 means the adapter supplies no row layout of its own; getView below always
        // inflates zar_row itself.
        super(context, 0, localZAR);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ZAR localData = getItem(position);

        // A null item fails fast here with a NullPointerException instead of a later crash inside
        // the row setup.
        int incomeOrExpense = Objects.requireNonNull(localData).getIncomeOrExpense();

            // reuse the recycled row when there is one
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.zar_row, parent, false);
            }

            TextView zarIncomeExpense = convertView.findViewById(R.id.zar_income_expense);

            // Only 0 (expense) and 1 (income) are labelled; any other value leaves whatever text
            // the recycled row last showed.
            switch (incomeOrExpense) {
                case 0:
                    zarIncomeExpense.setText("Expense");
                    break;
                case 1:
                    zarIncomeExpense.setText("Income");
                    break;
            }
            TextView zarTitle = convertView.findViewById(R.id.zar_title);
            zarTitle.setText(localData.getZarTitle());

            TextView zarValue = convertView.findViewById(R.id.zar_value);
            // The amount is shown as a raw number with no currency symbol or formatting.
            String stringZarValue = String.valueOf(localData.getZarAmount());
            zarValue.setText(stringZarValue);
        return convertView;
    }

}
