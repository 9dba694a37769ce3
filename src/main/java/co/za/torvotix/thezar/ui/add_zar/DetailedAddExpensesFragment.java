/*
 * Lets the user enter a recurring expense (description, monthly amount, number of months) for the
 * month and year held in shared preferences, and saves it to the SQLite amounts table.
 * onCreateView first loads monthToWorkWith and yearToWorkWith through getSharedPreferences, shows
 * them, then wires the home, summary and add buttons. The add button checks the inputs in a fixed
 * order and only then calls addToBudget. addToBudget calls addAmount once per month, so each month
 * gets its own row with a fresh UUID, and afterwards the summary activity opens. Every row is
 * stored with income_or_expense 0, which ZARadapter shows as "Expense".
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

public class DetailedAddExpensesFragment extends Fragment {
    public static final String INCOME_OR_EXPENSE = "co.za.torvotix.thezar.ui.add_zar.incomeorexpense";
    /**
     * Flag written to the income_or_expense column of every row this screen saves; 0 is the value
     * ZARadapter labels "Expense".
     */
    private int mIncomeOrExpenseInt = 0;

    /**
     * Name of the shared preferences file; the income fragment uses the same name and keys, so
     * both screens read the same selected month and year.
     */
    private static final String SETTINGS = "co.za.torvotix.thezar.ui.add_zar.settings";

    private static final String SPMONTH = "co.za.torvotix.thezar.ui.add_zar.month";
    private static final String SPYEAR = "co.za.torvotix.thezar.ui.add_zar.year";

    /**
     * Month in Calendar style (0 = January) and year, filled by getSharedPreferences; they must be
     * set before the labels are filled and before any row is saved.
     */
    private int monthToWorkWith;
    private int yearToWorkWith;
    /**
     * Overwritten by each parse in the add handler, and only read after that parse, as is
     * monthlyAmount.
     */
    private int numberOfMonths = 1;
    private int monthlyAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_detail_add_expenses, container, false);

        // Must run before the month and year labels are set below, since it fills the fields they
        // read.
        getSharedPreferences();

        TextView monthText = view.findViewById(R.id.months_text);
        TextView yearText = view.findViewById(R.id.year_text);
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        EditText expenseDescriptionEditText = view.findViewById(R.id.expenseDescriptionEditText);
        EditText monthlyAmountValueEditText = view.findViewById(R.id.monthlyAmountValueEditText);
        EditText numberOfMonthsEditText = view.findViewById(R.id.numberOfMonthsEditText);
        Button homeButton = view.findViewById(R.id.home_button);
        Button summaryButton = view.findViewById(R.id.summary_button);
        Button addToBudgetButton = view.findViewById(R.id.button_add_to_budget);

        Spinner spinner = view.findViewById(R.id.options_spinner);
        // Create an ArrayAdapter using the string array & a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.expenses_spinner_options, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        expenseDescriptionEditText.setHint("Expense Description");

        // A stored month outside 0 to 11 shows as an empty label, because returnMonth falls
        // through to its default case.
        monthText.setText(returnMonth(monthToWorkWith));
        yearText.setText(String.valueOf(yearToWorkWith));


        // Replaces whatever is in nav_host_fragment with a new HomeFragment and adds the
        // transaction to the back stack, so Back returns to this form.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                FragmentTransaction fm = requireActivity().getSupportFragmentManager().beginTransaction();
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

        addToBudgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fully empty strings are rejected here; text made of spaces passes this
                // check and reaches the parse below.
                if (expenseDescriptionEditText.getText().toString().equals("") ||
                        monthlyAmountValueEditText.getText().toString().equals("") ||
                        numberOfMonthsEditText.getText().toString().equals("")) {
                    messageTextView.setText("PLEASE FILL IN ALL VALUES");
                }
                else {
                    // check that the monthly amount is not too large
                    if (monthlyAmountValueEditText.getText().toString().length() < 10) {
                        // get the monthly amount value and the number of months for which they will spend that amount.
                        monthlyAmount = Integer.parseInt(monthlyAmountValueEditText.getText().toString().trim());
                        // The length check above lets at most nine characters reach the amount
                        // parse, which keeps it within int range (999,999,999 is below
                        // Integer.MAX_VALUE); parseInt throws NumberFormatException on text that
                        // is not an optional sign followed by digits.
                        numberOfMonths = Integer.parseInt(numberOfMonthsEditText.getText().toString().trim());
                        // Because the month is 0-based, this counts the months from the selected
                        // one through December inclusive: for October (9) it is 3, allowing rows
                        // for months 9, 10 and 11.
                        int monthsLeftInCurrentYear = (12 - monthToWorkWith);
                        // check that the number of months does not exceed the number of months left in the current year
                        if (numberOfMonths > monthsLeftInCurrentYear) {
                            // tell the user that they have entered a number too large
                            messageTextView.setVisibility(View.VISIBLE);
                            numberOfMonthsEditText.setText("");
                            // The number shown is one more than the months allowed, so for October
                            // the text reads "less than 4".
                            String message = "Please enter a number less than " + (monthsLeftInCurrentYear + 1);
                            messageTextView.setText(message);
                        }
                        else if (monthlyAmount <= 0 || numberOfMonths <= 0) {
                            // Zero and negative values land here because the range check above
                            // only rejects numbers that are too large; for example -2 months
                            // passes that check and is caught here.
                            Toast.makeText(getContext(), "Please enter a positive number and try again", Toast.LENGTH_SHORT).show();
                        }
                        else if (expenseDescriptionEditText.getText().toString().length() > 20) {
                            // The 20-character limit is tested on the untrimmed text, so
                            // surrounding spaces count toward it even though they are trimmed
                            // before saving.
                            messageTextView.setText("PLEASE enter a shorter description and try again");
                        }
                        else
                        {
                            // get the new entered information and send it to the database
                            String expenseDescription = expenseDescriptionEditText.getText().toString().trim();
                            // The rows are written before the summary activity is started.
                            addToBudget(expenseDescription, monthlyAmount, numberOfMonths);
                            Intent intent = new Intent(getActivity(), RecyclerViewActivity.class);
                            startActivity(intent);
                        }
                    }
                    else {
                        // Reached when the amount text is ten or more characters long, leading
                        // zeros and a minus sign included.
                        messageTextView.setText("PLEASE enter a smaller amount and try again");
                    }
                }
            }
        });

        return view;
    }

    /**
     * Writes one row for each of numOfMonths consecutive months, starting at monthToWorkWith, all
     * in yearToWorkWith with the same title and amount. For start month 9 and 3 months, the rows
     * get start_month 9, 10 and 11. The add handler's range check keeps the last month at 11 or
     * below.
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
     * Inserts a single row into amounts_tbl. A new ZAR is built only to get a fresh UUID, so each
     * month of a multi-month entry gets a distinct uuid. Each call opens its own writable database
     * through ZARHelper and closes it after the insert.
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
            // SQLiteDatabase.insert returns -1 when the row could not be inserted; the database is
            // still closed below in that case.
            Toast.makeText(getContext(), "Error saving income", Toast.LENGTH_LONG).show();
        }
        sqLiteDatabase.close();
    }

    /**
     * Reads the selected month and year from the shared preferences file, defaulting to the
     * current system month and year when the keys have never been written.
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
     * Maps a 0-based month number to its English name; any value outside 0 to 11 returns an empty
     * string.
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
