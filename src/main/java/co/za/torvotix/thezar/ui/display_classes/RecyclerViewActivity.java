/*
 * Lists the ZAR entries whose start month and year match a selected period, with income and
 * expense totals above the list. On create it first works out the period from shared preferences.
 * It then reads every row of amounts_tbl, keeps the matching ones in zarArrayList and sums that
 * list into the two totals. Only then does it hand the same list to MyAdapter. Tapping a row opens
 * ZARDetailActivity for that entry's UUID, found by the tapped position in zarArrayList.
 */
package co.za.torvotix.thezar.ui.display_classes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.data.ZARHelper;
import co.za.torvotix.thezar.objects.ZAR;
import co.za.torvotix.thezar.ui.ZARDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class RecyclerViewActivity extends AppCompatActivity
        implements MyAdapter.OnZARListener {

    /**
     * Name of the preferences file that holds the selected period; the SP keys below are read from
     * it.
     */
    public static final String SETTINGS = "co.za.torvotix.thezar.ui.add_zar.settings";

    private static final String SPYEAR = "co.za.torvotix.thezar.ui.add_zar.year";
    private static final String SPMONTH = "co.za.torvotix.thezar.ui.add_zar.month";
    /**
     * Read as an int; the default 0 means the period has not been set yet.
     */
    private static final String SPINITIAL = "co.za.torvotix.thezar.ui.add_zar.initial";

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    private SQLiteDatabase db;
    private ZARHelper mZARHelper;
    private TextView total_income_text_view;
    private TextView total_expenses_text_view;

    /**
     * getSharedPreferences overwrites this in onCreate before any query uses it.
     */
    private int selectedMonth = 12;
    private int yearToWorkWith;

    /**
     * Running sums filled by getTotals; the constructor starts them at zero and they are only ever
     * added to.
     */
    private double totalIncome;
    private double totalExpenses;

    private ArrayList<ZAR> zarArrayList;

    public RecyclerViewActivity() {
        totalIncome = 0.0;
        totalExpenses = 0.0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);

        // Must run before fetchData, because the query filter compares each row with selectedMonth
        // and yearToWorkWith.
        getSharedPreferences();

        recyclerView = findViewById(R.id.recycler_view);
        /*Improves performance*/
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //get arraylist from database.
        fetchData();

        // Needs the list built by fetchData; the text views are set afterwards so they show the
        // summed values.
        getTotals();
        total_income_text_view = findViewById(R.id.total_income_text_view);
        total_expenses_text_view = findViewById(R.id.total_expenses_text_view);
        total_income_text_view.setText(String.valueOf(totalIncome));
        total_expenses_text_view.setText(String.valueOf(totalExpenses));

        // The adapter shares zarArrayList by reference, so onZARClick can index it with the
        // adapter's positions.
        mAdapter = new MyAdapter(zarArrayList, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sums the amounts in zarArrayList by type: incomeOrExpense 1 adds to totalIncome, 0 adds to
     * totalExpenses, and any other value is ignored. For amounts 500 (1), 250 (0) and 300 (1) the
     * totals become 800 income and 250 expenses. The fields are added to and never reset, so
     * calling this twice on one instance would count each entry twice.
     */
    private void getTotals() {
        if (!zarArrayList.isEmpty()) {
            if (zarArrayList.size() == 1) {
                double value = zarArrayList.get(0).getZarAmount();
                int incOrExp = zarArrayList.get(0).getIncomeOrExpense();
                switch (incOrExp) {
                    case 1:
                        totalIncome += value;
                        break;
                    case 0:
                        totalExpenses += value;
                        break;
                }
            } else {
                for (int i = 0; i < zarArrayList.size(); i++) {
                    double value = zarArrayList.get(i).getZarAmount();
                    int incOrExp = zarArrayList.get(i).getIncomeOrExpense();
                    switch (incOrExp) {
                        case 1:
                            totalIncome += value;
                            break;
                        case 0:
                            totalExpenses += value;
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onZARClick(int position) {
        Intent intent = new Intent(this, ZARDetailActivity.class);
        // position is the adapter position reported by MyAdapter, so it indexes the same list the
        // rows were bound from.
        String uuid = zarArrayList.get(position).getUUID().toString();
        intent.putExtra(ZARDetailActivity.ARG_ITEM_UUID, uuid);
        startActivity(intent);
    }

    /**
     * Picks the period to show: the current month and year while SPINITIAL is 0 or absent,
     * otherwise the stored SPMONTH and SPYEAR, each falling back to the current value if missing.
     */
    private void getSharedPreferences() {
        SharedPreferences sp = getSharedPreferences(SETTINGS, MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so January is 0 and December is 11; start_month values
        // match only if they use the same numbering.
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        //if it's the first time the user opens this activity (after installing the app),
        //set the selectedMonth variable to the current month and year.
        if ((sp.getInt(SPINITIAL, 0)) == 0) {
            selectedMonth = currentMonth;
            yearToWorkWith = currentYear;
        } else {
            selectedMonth = sp.getInt(SPMONTH, currentMonth);
            yearToWorkWith = sp.getInt(SPYEAR, currentYear);
        }
    }

    /**
     * Rebuilds zarArrayList from amounts_tbl, keeping only rows whose start_month and start_year
     * equal the selected period. The query has no filter, so every row is read and the filtering
     * happens here in Java.
     */
    void fetchData() {
        zarArrayList = new ArrayList<>();
        zarArrayList.clear();

        //open database and get data from it.
        mZARHelper = new ZARHelper(this);
        db = mZARHelper.getReadableDatabase();

        String[] projection = {"income_or_expense", "uuid", "title", "value", "start_month", "start_year"};
        try (Cursor cursor = db.query("amounts_tbl", projection, null, null, null, null, null)) {
            // getColumnIndex returns -1 for a column not in the projection; the names here must
            // match the projection above.
            int indexIncOrExp = cursor.getColumnIndex("income_or_expense");
            int indexUUID = cursor.getColumnIndex("uuid");
            int indexTitle = cursor.getColumnIndex("title");
            int indexValue = cursor.getColumnIndex("value");
            int indexStartMonth = cursor.getColumnIndex("start_month");
            int indexStartYear = cursor.getColumnIndex("start_year");

            while (cursor.moveToNext()) {
                int startMonth = cursor.getInt(indexStartMonth);
                int startYear = cursor.getInt(indexStartYear);

                if (startMonth == selectedMonth && startYear == yearToWorkWith) {
                    int incOrExp = cursor.getInt(indexIncOrExp);
                    // UUID.fromString throws IllegalArgumentException if the stored text is not a
                    // valid UUID, which would abort the load.
                    UUID uuid = UUID.fromString(cursor.getString(indexUUID));
                    String title = cursor.getString(indexTitle);
                    double value = cursor.getDouble(indexValue);

                    ZAR zar = new ZAR(title, value, uuid, incOrExp);

                    zarArrayList.add(zar);
                }
            }
        } finally {
            // The try-with-resources closes the cursor before this block runs, so the database is
            // closed only after the cursor is done with it.
            db.close();
        }
    }
}
