/*
 * Shows one stored amount, picked by the UUID string passed in the fragment arguments, and offers
 * buttons to delete it or move to other screens. onCreate reads the UUID, and onCreateView loads
 * the matching row from amounts_tbl through getZAR before filling the month, title, value and year
 * views. The delete button removes the row by the same UUID before opening ZARListActivity. Each
 * database method builds its own ZARHelper and closes the database when done. ZARListActivity's
 * adapter creates this fragment in two-pane layouts, with the UUID under ARG_ITEM_UUID.
 */
package co.za.torvotix.thezar.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.za.torvotix.thezar.MainActivity;
import co.za.torvotix.thezar.R;
import co.za.torvotix.thezar.data.ZARHelper;
import co.za.torvotix.thezar.objects.ZAR;
import co.za.torvotix.thezar.ui.display_classes.RecyclerViewActivity;

import java.util.UUID;

public class ZARDetailFragment extends Fragment {


    /**
     * Argument key for the UUID string; ZARListActivity reuses this constant so both sides agree
     * on the name.
     */
    public static final String ARG_ITEM_UUID = "item_uuid";
    /**
     * Set only when the arguments hold ARG_ITEM_UUID; it is both the lookup key in getZAR and the
     * WHERE value in deleteIndividualAmount.
     */
    private String mUUIDString;
    private SQLiteDatabase db;
    private ZARHelper mZARHelper;
    private ZAR zar;


    /**
     * Empty public constructor so the system can recreate the fragment; data arrives through
     * setArguments instead.
     */
    public ZARDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey(ARG_ITEM_UUID)) {
            // The default applies only when the value stored under the key is null.
            mUUIDString = getArguments().getString(ARG_ITEM_UUID, "UUID");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.zar_detail, container, false);
        // Loaded before any view is filled, since every field set below reads from it.
        zar = getZAR();

        //show the title and the month
        TextView titleTextView;
        // Layouts that include month_text_view show the month there; other layouts put the month
        // and the income or expense type in the activity title instead.
        if (rootView.findViewById(R.id.month_text_view) != null) {
            titleTextView = rootView.findViewById(R.id.month_text_view);
            titleTextView.setText(getMonth(zar.getMonth()));
        } else {
            getActivity().setTitle(getMonth(zar.getMonth()) + ": " + zar.getIncomeOrExpenseString());
        }

        TextView title = rootView.findViewById(R.id.zar_title);
        TextView value = rootView.findViewById(R.id.zar_value);
        TextView yearTextView = rootView.findViewById(R.id.yearTextView);

        //show the detail, value and year below the month
        title.setText(zar.getZarTitle());
        // The amount is shown as the raw double text, e.g. 250.0, with no currency formatting.
        value.setText(String.valueOf(zar.getZarAmount()));
        yearTextView.setText(String.valueOf(zar.getYear()));

        Button summary_button = rootView.findViewById(R.id.summary_button);
        summary_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecyclerViewActivity.class);
                startActivity(intent);
            }
        });

        Button delete_button = rootView.findViewById(R.id.delete_button);
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is deleted before the list activity starts, so the new list no longer
                // includes it.
                deleteIndividualAmount();
                Intent intent = new Intent(getActivity(), ZARListActivity.class);
                startActivity(intent);
            }
        });

        Button home_button = rootView.findViewById(R.id.home_button);
        home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("fragmentName", "HomeFragment");
                startActivity(intent);
            }
        });
        return rootView;
    }

    private void deleteIndividualAmount() {
        mZARHelper = new ZARHelper(getContext());
        db = mZARHelper.getWritableDatabase();
        // The UUID is bound as a parameter rather than written into the SQL text.
        db.execSQL("DELETE FROM amounts_tbl WHERE uuid=?;", new Object[]{mUUIDString});
        db.close();
    }

    /**
     * Reads every row and keeps the one whose uuid column equals mUUIDString. If several match,
     * the last one read wins; if none match it returns null. The database is closed in finally
     * even if a read throws, and the cursor is closed by the try-with-resources.
     */
    private ZAR getZAR() {
        ZAR zar = null;
        //open the database and find the amount with the matching uuid
        mZARHelper = new ZARHelper(getContext());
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
                String uuid = cursor.getString(uuidColIndex);
                if (uuid.equals(mUUIDString)) {
                    int startMonth = cursor.getInt(startMonthColIndex);
                    int startYear = cursor.getInt(startYearColIndex);
                    int incomeOrExpense = cursor.getInt(incomeOrExpenseColIndex);
                    String title = cursor.getString(titleColIndex);
                    double amount = cursor.getDouble(valueColIndex);
                    // Parses the stored text back into a UUID for the ZAR object, which here also
                    // carries the month and year.
                    UUID uuidOfAmount = UUID.fromString(uuid);
                    zar = new ZAR(title, amount, uuidOfAmount, incomeOrExpense, startMonth, startYear);
                }
            }
        } finally {
            db.close();
        }
        return zar;
    }

    /**
     * Maps a zero-based month, as Calendar.MONTH uses it (0 = January, 11 = December), to its
     * English name; any value outside 0 to 11 gives an empty string.
     */
    private String getMonth(int month) {
        String monthString;
        switch (month) {
            case 0:
                monthString = "January";
                break;
            case 1:
                monthString = "February";
                break;
            case 2:
                monthString = "March";
                break;
            case 3:
                monthString = "April";
                break;
            case 4:
                monthString = "May";
                break;
            case 5:
                monthString = "June";
                break;
            case 6:
                monthString = "July";
                break;
            case 7:
                monthString = "August";
                break;
            case 8:
                monthString = "September";
                break;
            case 9:
                monthString = "October";
                break;
            case 10:
                monthString = "November";
                break;
            case 11:
                monthString = "December";
                break;
            default:
                monthString = "";
                break;
        }
        return monthString;
    }

}
