/*
 * Shows totals of the income and expense rows stored for one month and year, and lets the user
 * pick that period with a month spinner and a year spinner. The period starts from today's date
 * and is replaced by the month and year kept in shared preferences once a month has been saved
 * there; each new selection is written back. A month selection rebuilds the list of matching rows
 * from the database, sums them, and writes income, expenses and their net to the screen. The year
 * spinner stores its year and then calls the same month handler, so both spinners share one reload
 * path.
 */
package co.za.torvotix.thezar.ui.home_summary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.data.ZARHelper;
import co.za.torvotix.thezar.objects.ZAR;
import co.za.torvotix.thezar.ui.InfoFragment;
import co.za.torvotix.thezar.ui.add_zar.DetailedAddExpensesFragment;
import co.za.torvotix.thezar.ui.add_zar.DetailedAddIncomeFragment;
import co.za.torvotix.thezar.ui.display_classes.RecyclerViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class HomeFragment extends Fragment {

    /**
     * Month name shown in the month label; it is set by the month handler and re-read by the view
     * model observer.
     */
    private String currentMonthString;
    /**
     * The month is 0-based like Calendar.MONTH (0 is January, 11 is December), which is also how
     * spinner positions and the start_month column are compared. The year is the full calendar
     * year.
     */
    private int monthToWorkWith, yearToWorkWith;

    ZARHelper mZARHelper;

    public static final String SETTINGS = "co.za.torvotix.thezar.ui.add_zar.settings";
    public static final String SPMONTH = "co.za.torvotix.thezar.ui.add_zar.month";
    public static final String SPYEAR = "co.za.torvotix.thezar.ui.add_zar.year";
    /**
     * Holds 0 until the first month save, then 1, which tells getSharedPreferences to trust the
     * stored month and year.
     */
    private static final String SPINITIAL = "co.za.torvotix.thezar.ui.add_zar.initial";

    //db
    SQLiteDatabase db;
    /**
     * Rows of the selected period only; populateArrayList replaces it on every reload and
     * getTotals reads it.
     */
    ArrayList<ZAR> amounts;
    int incomeOrExpenseInt;
    /**
     * Running sums filled by getTotals, where code 1 rows count as income and code 0 rows count as
     * expenses.
     */
    double totalIncome = 0;
    double totalExpenses = 0;
    double net = 0;

    /**
     * Seeds the period from the device clock so the fields hold a valid month and year before any
     * view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        yearToWorkWith = calendar.get(Calendar.YEAR);
        monthToWorkWith = calendar.get(Calendar.MONTH);
    }

    /**
     * Loads the stored period, then the matching rows, then the totals, in that order, because
     * each step reads what the previous one set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final HomeViewModel homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        final View root = inflater.inflate(R.layout.fragment_home, container, false);

        getSharedPreferences();
        populateArrayList();
        getTotals();

        //all of the other pieces on the screen
        final TextView monthText = root.findViewById(R.id.months_text);
        final TextView yearText = root.findViewById(R.id.year_text);
        final TextView incomeTextView = root.findViewById(R.id.incomeTotalTextView);
        final TextView expensesTextView = root.findViewById(R.id.expensesTotalTextView);
        final TextView netTextView = root.findViewById(R.id.netTextView);

        //Spinners and adapters
        Spinner monthSpinner = root.findViewById(R.id.month_selection_spinner);
        Spinner yearSpinner = root.findViewById(R.id.year_selection_spinner);
        ArrayAdapter<CharSequence> monthAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.spinner_month_selection, android.R.layout.simple_spinner_item);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //save the month so it is restored when the app is reopened
        saveMonthToSP(monthToWorkWith);

        // The stored month was read by getSharedPreferences and written back above, which also
        // sets the initial flag to 1.
        monthSpinner.setAdapter(monthAdapter);
        // The spinner position is used directly as the 0-based month, so the month array's order
        // has to follow Calendar.MONTH.
        monthSpinner.setSelection(monthToWorkWith); //get the month from SP


        // Declared final so the year listener below can call it to reuse the reload.
        final AdapterView.OnItemSelectedListener monthListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // The field must change before populateArrayList, because that method filters rows by
            // the field. getTotals must then run on the rebuilt list.
            saveMonthToSP(position);
            monthToWorkWith = position;
            populateArrayList();
            getTotals();
            currentMonthString = returnMonth(position);

            monthText.setText(currentMonthString);


            // Concatenating a double keeps its Java form, so 1500.5 shows as "R1500.5" and 200
            // shows as "R200.0".
            String incomeText = "R" + totalIncome;
            incomeTextView.setText(incomeText);
            String expenseText = "R" + totalExpenses;

            expensesTextView.setText(expenseText);
            net = totalIncome - totalExpenses;

            // The sign goes before the currency. For example, income 100 and expenses 250 give net
            // -150, shown as "-R150.0". The net field is left positive afterwards.
            if (net<0){
                net = net * -1;
                String netText = "-R" + net;
                netTextView.setText(netText);
            } else {
                String netText = "R" + net;
                netTextView.setText(netText);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
        monthSpinner.setOnItemSelectedListener(monthListener);


    //year selecting spinner

    ArrayAdapter<CharSequence> yearAdapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_selection_20_years, android.R.layout.simple_spinner_item);
    yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    yearSpinner.setAdapter(yearAdapter);
    // getYearPosition also overwrites yearToWorkWith and the stored year with the current year
    // when that year is in the array. The spinner therefore opens on the current year even if
    // another year was stored.
    yearSpinner.setSelection(getYearPosition());

    yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // The chosen year is stored, then the month handler reloads the rows and totals.
            yearToWorkWith = Integer.parseInt(adapterView.getItemAtPosition(position).toString());
            saveYearToSP(yearToWorkWith);
            yearText.setText(String.valueOf(yearToWorkWith));
            // Passing the month spinner's own state keeps the chosen month, saves it again, and
            // filters by the new year.
            monthListener.onItemSelected(monthSpinner, monthSpinner.getSelectedView(),
                    monthSpinner.getSelectedItemPosition(), monthSpinner.getSelectedItemId());
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    });



        // The emitted string is not used; each change only rewrites both labels from the
        // fragment's fields.
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                monthText.setText(currentMonthString);
                yearText.setText(String.valueOf(yearToWorkWith));

            }
        });




        Button infoButton = root.findViewById(R.id.info_button);
        Button summaryButton = root.findViewById(R.id.summary_button);
        Button addIncomeButton = root.findViewById(R.id.add_income_button);
        Button addExpenseButton = root.findViewById(R.id.add_expense_button);

        // Each replace adds the transaction to the back stack, so Back brings this fragment back.
        // Its view is then rebuilt and onCreateView reloads the stored period.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new InfoFragment();
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, fragment)
                        .addToBackStack(null).commit();

            }
        });
        summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary opens as a separate activity instead of a fragment in the nav host.
                Intent intent = new Intent(getActivity(), RecyclerViewActivity.class);
                startActivity(intent);
            }
        });
        addIncomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new DetailedAddIncomeFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, fragment)
                        .addToBackStack(null).commit();

            }
        });
        addExpenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new DetailedAddExpensesFragment();
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, fragment)
                        .addToBackStack(null).commit();

            }
        });

        return root;
    }

    /**
     * @return get the position in the array that matches the current year
     */
    private int getYearPosition(){


        // Returns the index of the first entry equal to the current year. If there is none, it
        // falls back to position 10 and leaves the year field and the stored year unchanged.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        String yearArray[] = getResources().getStringArray(R.array.spinner_selection_20_years);
        int returnValue = 10;

        for (int i = 0; i < yearArray.length; i++) {
            int year = Integer.parseInt(yearArray[i]);

            if (year == currentYear) {

                returnValue = i;
                yearToWorkWith = currentYear;
                saveYearToSP(currentYear);//saving the year to shared preferences

                break;
            }
        }




        return returnValue;
    }

    /**
     * Needs an attached activity, because requireActivity throws otherwise. Any stored values
     * replace the month and year set in onCreate.
     */
    private void getSharedPreferences() {

        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        //capture this months in initial form
        Calendar calendar = Calendar.getInstance();
        int initialMonth = calendar.get(Calendar.MONTH);
        int initialYear = calendar.get(Calendar.YEAR);

        int isInitial = sharedPreferences.getInt(SPINITIAL, 0);

        // A flag of 0 means no month has been saved yet, so today's month and year are used as
        // they are.
        if (isInitial == 0) {

            monthToWorkWith = initialMonth;
            yearToWorkWith = initialYear;
        } else {
            // The defaults apply only when the flag is set but a key is missing. In that case the
            // stored month is used with the current year, or the other way round.
            monthToWorkWith = sharedPreferences.getInt(SPMONTH, initialMonth);
            yearToWorkWith = sharedPreferences.getInt(SPYEAR, initialYear);
        }


    }


    /**
     * Opens a new helper and readable database on each call, reads every row of amounts_tbl, and
     * keeps only the rows whose start_month and start_year match the current fields. The database
     * is closed at the end of each pass, so the next call reopens it.
     */
    private void populateArrayList() {

        mZARHelper = new ZARHelper(getContext());
        db = mZARHelper.getReadableDatabase();

        amounts = new ArrayList<>();


        String[] projection = {
                "income_or_expense",
                "uuid",
                "title",
                "value",
                "start_month",
                "start_year"
        };

        // The query has no selection arguments, so the month and year filtering is done in Java,
        // row by row, inside the loop.
        try (Cursor cursor = db.query("amounts_tbl", projection, null, null, null, null, null)) {
            // column indexes for the data that this query gives
            int columnIndexIncomeExpense = cursor.getColumnIndex("income_or_expense");
            int columnIndexUniqueID = cursor.getColumnIndex("uuid");
            int columnIndexTitle = cursor.getColumnIndex("title");
            int columnIndexAmount = cursor.getColumnIndex("value");
            int columnIndexStartMonth = cursor.getColumnIndex("start_month");
            int columnIndexStartYear = cursor.getColumnIndex("start_year");

            while (cursor.moveToNext()) {


                // grabs the cell data from the row and the column type you want.
                int monthSaved = cursor.getInt(columnIndexStartMonth);
                int yearSaved = cursor.getInt(columnIndexStartYear);

                // only keep the rows of the month and year we are working with
                if (monthSaved == monthToWorkWith && yearSaved == yearToWorkWith) {

                    // A uuid cell that is not in standard UUID text form makes fromString throw,
                    // which ends the load.
                    UUID uuid = UUID.fromString(cursor.getString(columnIndexUniqueID));
                    String title = cursor.getString(columnIndexTitle);
                    double amountDouble = cursor.getDouble(columnIndexAmount);
                    int incomeExpense = cursor.getInt(columnIndexIncomeExpense);

                    ZAR zar = new ZAR(title, amountDouble, uuid, incomeExpense, monthSaved, yearSaved);
                    amounts.add(zar);

                }
            }
            db.close();
        }
    }

    /**
     * Needs populateArrayList to have run first so that amounts is set. Both sums restart at zero,
     * so an empty list gives zero income and zero expenses. Codes other than 0 and 1 are skipped.
     * For example, rows (1, 500), (0, 120) and (0, 30) give income 500 and expenses 150.
     */
    private void getTotals() {

        totalIncome = 0;
        totalExpenses = 0;
        int sizeOfArray;
        if (!amounts.isEmpty()) {

            sizeOfArray = amounts.size();
            for (int i =0 ; i < sizeOfArray;i++){

                int incomeOrExpense = amounts.get(i).getIncomeOrExpense();

                switch (incomeOrExpense){
                    case 0:{//its an expense

                        double amount  = amounts.get(i).getZarAmount();
                        totalExpenses += amount;
                        break;
                    }
                    case 1:{//its an income

                        double amount = amounts.get(i).getZarAmount();
                        totalIncome += amount;
                        break;
                    }


                }

            }

        }


    }

    // reads the rows of the given month, but sums nothing and always returns 0
    private int getTotalExpenses(int monthToWorkWith) {
        // The parameter hides the field of the same name, so the month comes from the caller while
        // the year still comes from yearToWorkWith.
        mZARHelper = new ZARHelper(getContext());
        db = mZARHelper.getReadableDatabase();



            String[] projection = {
                    "income_or_expense",
                    "uuid",
                    "title",
                    "value",
                    "start_month",
                    "start_year"
            };

            try (Cursor cursor = db.query("amounts_tbl", projection, null, null, null, null, null)) {
                // column indexes for the data that this query gives
                int columnIndexIncomeExpense = cursor.getColumnIndex("income_or_expense");
                int columnIndexUniqueID = cursor.getColumnIndex("uuid");
                int columnIndexTitle = cursor.getColumnIndex("title");
                int columnIndexAmount = cursor.getColumnIndex("value");
                int columnIndexStartMonth = cursor.getColumnIndex("start_month");
                int columnIndexStartYear = cursor.getColumnIndex("start_year");

                while (cursor.moveToNext()) {

                    // grabs the cell data from the row and the column type you want.

                    int monthSaved = cursor.getInt(columnIndexStartMonth);


                    int yearSaved = cursor.getInt(columnIndexStartYear);

                    // only the rows of the given month and the year we are working with
                    if (monthSaved == monthToWorkWith && yearSaved == yearToWorkWith) {
                        String uuid = cursor.getString(columnIndexUniqueID);
                        String title = cursor.getString(columnIndexTitle);
                        // The value column is read with getInt here, whereas populateArrayList
                        // reads it with getDouble.
                        int amount = cursor.getInt(columnIndexAmount);
                        int incomeExpense = cursor.getInt(columnIndexIncomeExpense);
                    }
                }
                // close the database
                db.close();
            }
            return 0;
        }


    /**
     * Saving last selected month
     *
     * @param month
     */
    private void saveMonthToSP(int month) {
        //Saving the month selection
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Each edit is applied and then committed. The initial flag set below makes later
        // getSharedPreferences calls read the stored month and year.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(SPMONTH, month);
        editor.apply();
        editor.commit();

        //making sure its not the first time running
        SharedPreferences.Editor isInitialEditor = sharedPreferences.edit();
        isInitialEditor.putInt(SPINITIAL, 1);
        isInitialEditor.apply();
        isInitialEditor.commit();
    }

    private void saveYearToSP(int year) {

        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Does not touch the initial flag, so a stored year is only read back once a month save
        // has set that flag.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(SPYEAR, year);
        editor.apply();
        editor.commit();
    }

    private String returnMonth(int i) {

        // Maps a 0-based month index to its English name. Any index outside 0 to 11 returns the
        // empty string.
        String month = "";

        switch (i) {
            case 0:
                month = "January";
                break;
            case 1:
                month = "February";
                break;
            case 2:
                month = "March";
                break;
            case 3:
                month = "April";
                break;
            case 4:
                month = "May";
                break;
            case 5:
                month = "June";
                break;
            case 6:
                month = "July";
                break;
            case 7:
                month = "August";
                break;

            case 8:
                month = "September";
                break;
            case 9:
                month = "October";
                break;
            case 10:
                month = "November";
                break;
            case 11:
                month = "December";
                break;
        }

        return month;

    }
}
