/*
 * Reads and writes amounts_tbl through a ZARHelper and opens a database for each call. insertData
 * stores one entry with its period and returns the new row id. getAllZARs returns every row as a
 * ZAR, including its start month and year, with no filtering by period.
 */
package co.za.torvotix.thezar.ui.experiments;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.za.torvotix.thezar.data.ZARHelper;
import co.za.torvotix.thezar.objects.ZAR;

import java.util.ArrayList;
import java.util.UUID;

public class ZAR_DB_HelperAdapter {
    ZARHelper mZARHelper;

    public ZAR_DB_HelperAdapter(Context context) {
        this.mZARHelper = new ZARHelper(context);
    }

    public long insertData(String uuid, int incOrExp, String title, int value, int startMonth, int startYear) {
        SQLiteDatabase db = mZARHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("uuid", uuid);
        cv.put("income_or_expense", incOrExp);
        cv.put("title", title);
        // value is taken as an int here but read back as a double by getAllZARs.
        cv.put("value", value);
        cv.put("start_month", startMonth);
        cv.put("start_year", startYear);

        // SQLiteDatabase.insert returns -1 when the row could not be inserted, and that value is
        // passed back unchanged.
        long newRowId = db.insert("amounts_tbl", null, cv);
        db.close();
        return newRowId;
    }

    public ArrayList<ZAR> getAllZARs() {
        SQLiteDatabase db = mZARHelper.getWritableDatabase();
        String[] projection = {"uuid", "income_or_expense", "title", "value", "start_month", "start_year"};
        Cursor cursor = db.query("amounts_tbl", projection, null, null, null, null, null);

        ArrayList<ZAR> zars = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column indexes are looked up by name on each row; each name must appear in the
            // projection above, or getColumnIndex returns -1.
            UUID uuid = UUID.fromString(cursor.getString(cursor.getColumnIndex("uuid")));
            int incOrExp = cursor.getInt(cursor.getColumnIndex("income_or_expense"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            double value = cursor.getDouble(cursor.getColumnIndex("value"));
            int startMonth = cursor.getInt(cursor.getColumnIndex("start_month"));
            int startYear = cursor.getInt(cursor.getColumnIndex("start_year"));

            // Uses the six-argument ZAR constructor, so start month and year are kept, unlike
            // RecyclerViewActivity, which uses them only to filter.
            ZAR zar = new ZAR(title, value, uuid, incOrExp, startMonth, startYear);
            zars.add(zar);
        }
        cursor.close();
        return zars;
    }

}
