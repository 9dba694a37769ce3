/*
 * Lets the user record a recurring income for the month and year held in shared preferences,
 * writing one SQLite row per month with income_or_expense set to 1. onCreateView hides the message
 * line, loads the working month and year, labels them, and wires the home, summary and add
 * buttons. The add handler checks the inputs in order and shows the message line for each
 * rejection. On success it calls addToBudget, which loops over the months and has addAmount insert
 * each row, and then the summary activity opens.
 */
package co.za.torvotix.thezar.ui.add_zar;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.data.ZARHelper;
import co.za.torvotix.thezar.objects.ZAR;
import co.za.torvotix.thezar.ui.display_classes.RecyclerViewActivity;
import co.za.torvotix.thezar.ui.home_summary.HomeFragment;

import java.util.Calendar;

public class DetailedAddIncomeFragment extends Fragment {
    public static final String INCOME_OR_EXPENSE = "co.za.torvotix.thezar.ui.add_zar.incomeorexpense";
    /**
     * 1 is the value ZARadapter displays as "Income"; it is stored on every row this screen
     * writes.
     */
    private int mIncomeOrExpenseInt = 1;
    /**
     * Same file name and keys as the expense fragment, so a month chosen there applies here too.
     */
    private static final String SETTINGS = "co.za.torvotix.thezar.ui.add_zar.settings";

    private static final String SPMONTH = "co.za.torvotix.thezar.ui.add_zar.month";
    private static final String SPYEAR = "co.za.torvotix.thezar.ui.add_zar.year";

    /**
     * Calendar-style month (0 = January) and year, set by getSharedPreferences before the labels
     * and the add handler use them.
     */
    private int monthToWorkWith;
    private int yearToWorkWith;
    private int numberOfMonths = 1;
    private int monthlyAmount;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_add_income, container, false);

        EditText incomeDescriptionEditText = view.findViewById(R.id.incomeDescriptionEditText);
        EditText monthlyAmountValueEditText = view.findViewById(R.id.monthlyAmountValueEditText);
        EditText numberOfMonthsEditText = view.findViewById(R.id.numberOfMonthsEditText);
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        Button homeButton = view.findViewById(R.id.home_button);
        Button summaryButton = view.findViewById(R.id.summary_button);
        TextView monthText = view.findViewById(R.id.months_text);
        TextView yearText = view.findViewById(R.id.year_text);

        incomeDescriptionEditText.setHint("Income Description");
        // Stays hidden until a message is needed; each rejection branch below makes it visible
        // again.
        messageTextView.setVisibility(View.INVISIBLE);

        // Has to come before the two label lines below, which read the fields it sets.
        getSharedPreferences();

        monthText.setText(returnMonth(monthToWorkWith));
        yearText.setText(String.valueOf(yearToWorkWith));

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                FragmentTransaction fm = requireActivity().getSupportFragmentManager().beginTransaction();
                // Back returns to this form because the replacement is added to the back stack.
                fm.replace(R.id.nav_host_fragment, homeFragment).addToBackStack(null).commit();
            }
        });

        summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the summary list
                Intent intent = new Intent(getActivity(), RecyclerViewActivity.class);
                startActivity(intent);
            }
        });

        Button listAddButton = view.findViewById(R.id.add_income_button);
        listAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fully empty fields fail here; text made only of spaces goes on to parseInt.
                if (incomeDescriptionEditText.getText().toString().equals("") || monthlyAmountValueEditText.getText().toString().equals("")
                        || numberOfMonthsEditText.getText().toString().equals("")) {
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setText("PLEASE FILL IN ALL VALUES");
                } else {
                    // check that the monthly amount is not too large
                    if (monthlyAmountValueEditText.getText().toString().length() < 10) {
                        // get the monthly amount value and the number of months for which they will receive that amount.
                        monthlyAmount = Integer.parseInt(monthlyAmountValueEditText.getText().toString().trim());
                        // At most nine characters can reach the amount parse, which keeps it
                        // within int range; either parse throws NumberFormatException on text that
                        // is not a whole number.
                        numberOfMonths = Integer.parseInt(numberOfMonthsEditText.getText().toString().trim());
                        // Counts the months from the selected month through December, both
                        // included; a March start (2) allows 10.
                        int monthsLeftInCurrentYear = (12 - monthToWorkWith);
                        // check that the number of months does not exceed the number of months left in the current year
                        if (numberOfMonths > monthsLeftInCurrentYear) {
                            // tell the user that they have entered a number too large
                            messageTextView.setVisibility(View.VISIBLE);
                            // Clears only the months field so it can be typed again; the amount
                            // and description stay.
                            numberOfMonthsEditText.setText("");
                            // With a March start the message asks for a number less than 11.
                            String message = "Please enter a number less than " + (monthsLeftInCurrentYear + 1);
                            messageTextView.setText(message);
                        } else if (monthlyAmount <= 0 || numberOfMonths <= 0) {
                            // Zero or negative values reach here because the range check above
                            // only catches values that are too large.
                            Toast.makeText(getContext(), "Please enter a positive number and try again", Toast.LENGTH_SHORT).show();
                        } else if (incomeDescriptionEditText.getText().toString().length() > 20) {
                            // Length is measured before trimming, so leading or trailing spaces
                            // count toward the 20.
                            messageTextView.setVisibility(View.VISIBLE);
                            messageTextView.setText("PLEASE enter a shorter description and try again");
                        } else
                        {
                            // get the new entered information and send it to the database
                            String incomeDescription = incomeDescriptionEditText.getText().toString().trim();
                            // The rows are written before the summary activity is started.
                            addToBudget(incomeDescription, monthlyAmount, numberOfMonths);
                            Intent intent = new Intent(getActivity(), RecyclerViewActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Shown when the amount text is ten characters or longer.
                        messageTextView.setVisibility(View.VISIBLE);
                        messageTextView.setText("PLEASE enter a smaller amount and try again");
                    }
                }
            }
        });
        return view;
    }

    /**
     * Loops numOfMonths times, adding i to the start month, so a 2-month entry starting in
     * November (10) writes months 10 and 11 of yearToWorkWith. The range check keeps the month at
     * 11 or below.
     */
    private void addToBudget(String amountDescription, int amount, int numOfMonths) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, monthToWorkWith);
        calendar.set(Calendar.YEAR, yearToWorkWith);

        int startMonth = monthToWorkWith;
        int startYear = yearToWorkWith;

        // add one row per month, starting at the selected month
        for (int i = 0; i < numOfMonths; i++) {
                int tempmonth = startMonth + i;
                addAmount(tempmonth, startYear, amountDescription, amount, mIncomeOrExpenseInt);
        }
    }

    /**
     * Each call creates a ZAR only for its new UUID, so rows for the same entry stay distinct. It
     * then opens a writable database through ZARHelper, inserts into amounts_tbl and closes the
     * database.
     */
    private void addAmount(int startMonth, int startYear, String title, int value, int incomeOrExpense) {
        // create the ZAR object to get a uuid for the row
        ZAR zar = new ZAR(title, value, incomeOrExpense);
        // get the uuid of the object
        String uuid = zar.getUUID().toString();
        // open the database for writing to it
        SQLiteDatabase sqLiteDatabase = new ZARHelper(getContext()).getWritableDatabase();
        // create a content values object to be able to add items to the database
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("start_month", startMonth);
        values.put("start_year", startYear);
        values.put("income_or_expense", incomeOrExpense);
        values.put("title", title);
        values.put("value", value);

        // insert the information into the database
        long insert = sqLiteDatabase.insert("amounts_tbl", null, values);
        // let the user know if the sql insert was not successful
        if (insert == -1) {
            // insert returns -1 on failure; no retry is made, and the database is closed either
            // way.
            Toast.makeText(getContext(), "Error saving income", Toast.LENGTH_LONG).show();
        }
        sqLiteDatabase.close();
    }

    /**
     * Falls back to the current system month and year when the preferences hold no stored values.
     */
    private void getSharedPreferences() {
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        int systemMonth = calendar.get(Calendar.MONTH);
        int systemYear = calendar.get(Calendar.YEAR);
        monthToWorkWith = sharedPreferences.getInt(SPMONTH, systemMonth);
        yearToWorkWith = sharedPreferences.getInt(SPYEAR, systemYear);
    }

    /**
     * Turns a 0-based month into its English name; numbers outside 0 to 11 give an empty string,
     * leaving the month label blank.
     */
    private String returnMonth(int month) {
        String toBeReturnedMonth;
        switch (month) {
            case 0:
                toBeReturnedMonth = "January";
                break;
            case 1:
                toBeReturnedMonth = "February";
                break;
            case 2:
                toBeReturnedMonth = "March";
                break;
            case 3:
                toBeReturnedMonth = "April";
                break;
            case 4:
                toBeReturnedMonth = "May";
                break;
            case 5:
                toBeReturnedMonth = "June";
                break;
            case 6:
                toBeReturnedMonth = "July";
                break;
            case 7:
                toBeReturnedMonth = "August";
                break;
            case 8:
                toBeReturnedMonth = "September";
                break;
            case 9:
                toBeReturnedMonth = "October";
                break;
            case 10:
                toBeReturnedMonth = "November";
                break;
            case 11:
                toBeReturnedMonth = "December";
                break;
            default:
                toBeReturnedMonth = "";
                break;
        }
        return toBeReturnedMonth;
    }
}
