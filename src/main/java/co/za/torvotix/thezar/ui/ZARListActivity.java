/*
 * Lists the stored amounts for one month and year and routes to the add, home and detail screens.
 * onCreate reads the chosen month, year and income/expense setting from the shared settings file,
 * loads matching rows from amounts_tbl into zarArrayList, then hands that list to
 * ZAR_RecyclerViewAdapter. The order matters: populateList filters by fields that
 * getSharedPreferences fills, and the adapter is built only after mTwoPane is known. A tap on a
 * row shows its details either in a ZARDetailFragment beside the list or in ZARDetailActivity,
 * passing the row's UUID under ARG_ITEM_UUID.
 */
package co.za.torvotix.thezar.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import co.za.torvotix.thezar.MainActivity;
import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.data.ZARHelper;
import co.za.torvotix.thezar.objects.ZAR;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class ZARListActivity extends AppCompatActivity {

    /**
     * Keys inside the LoginActivity.SETTINGS file; they must match the strings other screens use
     * when writing the same settings.
     */
    private static final String SPINITIAL = "co.za.torvotix.thezar.ui.add_zar.initial";
    private static final String INCOME_OR_EXPENSE = "co.za.torvotix.thezar.ui.add_zar.incomeorexpense";

    private static final String SPMONTH = "co.za.torvotix.thezar.ui.add_zar.month";
    private static final String SPYEAR = "co.za.torvotix.thezar.ui.add_zar.year";

    /**
     * Read from settings, defaulting to 1 when unset.
     */
    private int incomeOrExpenseInt;
    /**
     * Starts at 12, outside the 0 to 11 month range, and is replaced by getSharedPreferences
     * before populateList reads it.
     */
    private int selectedMonth = 12;
    private String currentMonthString;
    private int yearToWorkWith;
    private ZARHelper mZARHelper;
    private SQLiteDatabase db;

    /**
     * The adapter keeps a reference to this list rather than a copy, so it shows exactly what
     * populateList loaded.
     */
    private ArrayList<ZAR> zarArrayList;

    /**
     * True when the layout has zar_detail_container; decides whether a tap opens a fragment in
     * place or a new activity.
     */
    private boolean mTwoPane;
    /**
     * Shares the fragment's key, so the adapter's Bundle and Intent extras are read back under the
     * same name.
     */
    private static final String ARG_ITEM_UUID = ZARDetailFragment.ARG_ITEM_UUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zar_list);
        // Fills selectedMonth, yearToWorkWith and incomeOrExpenseInt; populateList depends on the
        // first two.
        getSharedPreferences();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Summary of different amounts for " + currentMonthString);
        populateList();
        TextView monthTextView;


        //show the month to work with
        currentMonthString = returnMonth(selectedMonth);

        monthTextView = findViewById(R.id.month_text_view);
        monthTextView.setText(currentMonthString);

        TextView yearTextView = findViewById(R.id.year_text_view);
        yearTextView.setText(String.valueOf(yearToWorkWith));

        // Window title combines both parts, e.g. month 2 gives "March, " followed by the year.
        setTitle(currentMonthString + ", " + yearToWorkWith);


        Button button = findViewById(R.id.home_button);
        //set the button to open the MainActivity.java
        button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZARListActivity.this, MainActivity.class);
                intent.putExtra("fragmentName", "HomeFragment");
                startActivity(intent);
            }
        });

        // The same MainActivity is started by all three buttons; only the fragmentName extra
        // differs between them.
        button = findViewById(R.id.add_expense_button);
        //set the button to open the MainActivity.java
        button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZARListActivity.this, MainActivity.class);
                intent.putExtra("fragmentName", "AddExpenseFragment");
                startActivity(intent);
            }
        });

        button = findViewById(R.id.add_income_button);
        //set the button to open the MainActivity.java
        button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZARListActivity.this, MainActivity.class);
                intent.putExtra("fragmentName", "AddIncomeFragment");
                startActivity(intent);
            }
        });

        // The detail container view is present only in some layouts.
        // If this view is present, then the
        // activity should be in two-pane mode.
        if (findViewById(R.id.zar_detail_container) != null) {
            mTwoPane = true;
        }

        RecyclerView recyclerView = findViewById(R.id.zar_list);
        // Runs after mTwoPane is set, because the adapter stores the flag when it is constructed.
        setupRecyclerView(recyclerView);
    }

    /**
     * Rebuilds zarArrayList from amounts_tbl, reading every row and keeping only those whose
     * start_month equals selectedMonth and whose start_year equals yearToWorkWith; with month 2, a
     * row stored with month 3 is skipped. The cursor is closed by the try-with-resources and the
     * database in finally.
     */
    private void populateList() {
        //create the arrayList
        zarArrayList = new ArrayList<>();
        zarArrayList.clear();
        //try to open the database and populate the arraylist
        mZARHelper = new ZARHelper(this);

        db = mZARHelper.getReadableDatabase();
        try (

                Cursor cursor = db.query("amounts_tbl",
                        new String[]{"income_or_expense",
                                "uuid",
                                "title",
                                "value",
                                "start_month",
                                "start_year"},
                        null,
                        null,
                        null,
                        null,
                        null)) {
            int incomeOrExpenseColIndex = cursor.getColumnIndex("income_or_expense");
            int uuidColIndex = cursor.getColumnIndex("uuid");
            int titleColIndex = cursor.getColumnIndex("title");
            int valueColIndex = cursor.getColumnIndex("value");
            int startMonthColIndex = cursor.getColumnIndex("start_month");
            int startYearColIndex = cursor.getColumnIndex("start_year");

            while (cursor.moveToNext()) {
                int startMonth = cursor.getInt(startMonthColIndex);
                int startYear = cursor.getInt(startYearColIndex);
                if (startMonth == selectedMonth && startYear == yearToWorkWith) {
                    int incomeOrExpense = cursor.getInt(incomeOrExpenseColIndex);
                    String uuid = cursor.getString(uuidColIndex);
                    UUID uuidOfAmount = UUID.fromString(uuid);
                    String title = cursor.getString(titleColIndex);
                    double amount = cursor.getDouble(valueColIndex);
                    // The four-argument ZAR leaves out month and year; the list shows only title
                    // and amount.
                    ZAR zar = new ZAR(title, amount, uuidOfAmount, incomeOrExpense);
                    zarArrayList.add(zar);
                }
            }
        } finally {
            db.close();
        }
    }


    /**
     * Stores the month under SPMONTH and then the value 1 under SPINITIAL in the shared settings
     * file; getSharedPreferences reads SPMONTH back on the next start.
     */
    private void saveMonthToSP(int monthToSave) {
        //saving month to settings
        SharedPreferences sharedPreferences = getSharedPreferences(LoginActivity.SETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SPMONTH, monthToSave);
        editor.commit();
        editor.apply();


        //save an initial that I have been used before
        editor = sharedPreferences.edit();
        editor.putInt(SPINITIAL, 1);
        editor.commit();
        editor.apply();

    }

    /**
     * An unset month or year falls back to the current Calendar value, so a first run shows the
     * current month; Calendar.MONTH is zero-based, matching returnMonth.
     */
    private void getSharedPreferences() {
        //get sharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences(LoginActivity.SETTINGS, MODE_PRIVATE);
        incomeOrExpenseInt = sharedPreferences.getInt(INCOME_OR_EXPENSE, 1);
        Calendar cal = Calendar.getInstance();
        int monthInt = cal.get(Calendar.MONTH);
        int yearInt = cal.get(Calendar.YEAR);
        // sorts out the month to get data for
        selectedMonth = sharedPreferences.getInt(SPMONTH, monthInt);
        yearToWorkWith = sharedPreferences.getInt(SPYEAR, yearInt);
    }


    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(new ZAR_RecyclerViewAdapter(this, zarArrayList, mTwoPane));
    }

    /**
     * Binds each ZAR to a row showing its title and amount; static, so it reaches the activity
     * only through mParentActivity.
     */
    public static class ZAR_RecyclerViewAdapter
            extends RecyclerView.Adapter<ZAR_RecyclerViewAdapter.ViewHolder> {


        private final List<ZAR> mValues;
        private final ZARListActivity mParentActivity;
        private final boolean mTwoPane;
        /**
         * One listener serves every row. The ZAR comes from the view's tag, which onBindViewHolder
         * sets on each bind, so recycled rows point at their current item.
         */
        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZAR zar = (ZAR) view.getTag();
                // In two-pane mode the detail container's content is replaced with a new fragment
                // carrying the UUID; otherwise the UUID goes to ZARDetailActivity as an Intent
                // extra.
                if (mTwoPane) {
                    Bundle arguments = new Bundle();
                    String uuid = zar.getUUID().toString();
                    arguments.putString(ARG_ITEM_UUID, uuid);
                    ZARDetailFragment fragment = new ZARDetailFragment();
                    fragment.setArguments(arguments);
                    mParentActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.zar_detail_container, fragment)
                            .commit();
                } else {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, ZARDetailActivity.class);
                    String uuid = zar.getUUID().toString();
                    intent.putExtra(ARG_ITEM_UUID, uuid);

                    context.startActivity(intent);
                }
            }
        };

        ZAR_RecyclerViewAdapter(ZARListActivity parent,
                                ArrayList<ZAR> items,
                                boolean twoPane) {
            mValues = items;
            mParentActivity = parent;
            mTwoPane = twoPane;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zar_list_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.mTitle.setText(mValues.get(position).getZarTitle());
            // The amount is shown as its raw double text, e.g. 120.5.
            holder.mValue.setText(String.valueOf(mValues.get(position).getZarAmount()));

            holder.itemView.setTag(mValues.get(position));
            holder.itemView.setOnClickListener(mOnClickListener);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Caches the two text views so binding does not search the row layout each time.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView mTitle;
            final TextView mValue;

            ViewHolder(View view) {
                super(view);
                mTitle = view.findViewById(R.id.title);
                mValue = view.findViewById(R.id.value);
            }
        }
    }

    /**
     * Same zero-based mapping as in ZARDetailFragment; values outside 0 to 11 return the empty
     * string the variable starts with.
     */
    private String returnMonth(int monthInt) {
        String month = "";
        switch (monthInt) {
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
