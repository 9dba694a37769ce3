/*
 * Reads and writes income and expense rows in the amounts table through ZARHelper. The constructor
 * reads the selected month, the year and the income-or-expense code from the shared settings
 * preferences once, so an existing instance does not see later changes to those preferences.
 * getAllZARs loads every row, keeps only those matching that month and year, and builds ZAR
 * objects from them. insertData adds one row and closes the database.
 */
package co.za.torvotix.thezar.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.za.torvotix.thezar.objects.ZAR;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public class CustomZARHelper {

    private static final String SETTINGS = "co.za.torvotix.thezar.ui.add_zar.settings";
    private static final String INCOME_OR_EXPENSE = "co.za.torvotix.thezar.ui.add_zar.incomeorexpense";
    private static final String SPMONTH = "co.za.torvotix.thezar.ui.add_zar.month";
    private static final String SPYEAR = "co.za.torvotix.thezar.ui.add_zar.year";
    ZARHelper mZARHelper;
    Context mContext;
    private int incomeOrExpenseInt;
    private int selectedMonth;
    private int yearToWorkWith;

    public CustomZARHelper(Context context) {
        mZARHelper = new ZARHelper(context);
        mContext = context;
        getSharedPreferences();
    }

    /**
     * Missing keys fall back to 1 for the income-or-expense code and to today's month and year;
     * Calendar.MONTH counts from 0, so in March with no stored month selectedMonth is 2 and only
     * rows whose start_month is 2 are returned.
     */
    private void getSharedPreferences(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        incomeOrExpenseInt = sharedPreferences.getInt(INCOME_OR_EXPENSE, 1);
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        selectedMonth = sharedPreferences.getInt(SPMONTH, currentMonth);
        yearToWorkWith = sharedPreferences.getInt(SPYEAR, currentYear);
    }

    /**
     * The query has no selection, so filtering is done row by row in Java: a row is kept only when
     * its start_month equals selectedMonth and its start_year equals yearToWorkWith; an empty
     * table or no match gives an empty list, never null.
     */
    public ArrayList<ZAR> getAllZARs() {
        SQLiteDatabase sqLiteDatabase = mZARHelper.getWritableDatabase();
        String[] projection = {ZARContract.ZAREntry.COLUMN_UUID,
                ZARContract.ZAREntry.COLUMN_INCOME_EXPENSE,
                ZARContract.ZAREntry.COLUMN_TITLE,
                ZARContract.ZAREntry.COLUMN_VALUE,
                ZARContract.ZAREntry.COLUMN_MONTH,
                ZARContract.ZAREntry.COLUMN_YEAR};
        Cursor cursor = sqLiteDatabase.query(
                ZARContract.ZAREntry.TABLE_NAME,
                projection,
                null,
                null,
                null,
                null,
                null
        );

        ArrayList<ZAR> myArray = new ArrayList<>();

        while (cursor.moveToNext()){
            // Each row must hold a parseable UUID string; UUID.fromString throws
            // IllegalArgumentException otherwise, and the column default text 'UUID' is not one.
            UUID uuid = UUID.fromString(cursor.getString(cursor.getColumnIndex(ZARContract.ZAREntry.COLUMN_UUID)));
            int incomeorexpense = cursor.getInt(cursor.getColumnIndex(ZARContract.ZAREntry.COLUMN_INCOME_EXPENSE));
            String title = cursor.getString(cursor.getColumnIndex(ZARContract.ZAREntry.COLUMN_TITLE));
            double value = cursor.getDouble(cursor.getColumnIndex(ZARContract.ZAREntry.COLUMN_VALUE));
            int month = cursor.getInt(cursor.getColumnIndex(ZARContract.ZAREntry.COLUMN_MONTH));
            int year = cursor.getInt(cursor.getColumnIndex(ZARContract.ZAREntry.COLUMN_YEAR));

            if(month == selectedMonth){
                if(year == yearToWorkWith){
                    myArray.add(new ZAR(title, value, uuid, incomeorexpense, month, year));
                }
            }

        }


        cursor.close();
        return myArray;

    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails; the database
     * is closed before returning, so the next call reopens it through ZARHelper.
     */
    public long insertData(String uuid, int income_or_expense, String title, int value, int month, int year){
        SQLiteDatabase sqLiteDatabase = mZARHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ZARContract.ZAREntry.COLUMN_UUID, uuid);
        contentValues.put(ZARContract.ZAREntry.COLUMN_INCOME_EXPENSE, income_or_expense);
        contentValues.put(ZARContract.ZAREntry.COLUMN_TITLE, title);
        contentValues.put(ZARContract.ZAREntry.COLUMN_VALUE, value);
        contentValues.put(ZARContract.ZAREntry.COLUMN_MONTH, month);
        contentValues.put(ZARContract.ZAREntry.COLUMN_YEAR, year);

        long newRowId = sqLiteDatabase.insert(ZARContract.ZAREntry.TABLE_NAME, null, contentValues);
        sqLiteDatabase.close();
        return newRowId;
    }

}
