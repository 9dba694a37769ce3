package co.za.torvotix.thezar.ui.experiments;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.za.torvotix.thezar.data.ZARHelper;
import co.za.torvotix.thezar.objects.ZAR;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Opens its own ZARHelper; each call obtains the database and insertData closes it afterwards.
 */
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
        cv.put("value", value);
        cv.put("start_month", startMonth);
        cv.put("start_year", startYear);

        // insert returns the new row ID, or -1 if the insert failed.
        long l = db.insert("amounts_tbl", null, cv);
        db.close();
        return l;
    }

    public ArrayList<ZAR> getAllZARs() {
        // Column indexes are looked up again on every row; results are the same for the whole
        // cursor.
        SQLiteDatabase db = mZARHelper.getWritableDatabase();
        String[] args = {"uuid", "income_or_expense", "title", "value", "start_month", "start_year"};
        Cursor cursor = db.query("amounts_tbl", args, null, null, null, null, null);

        ArrayList<ZAR> zars = new ArrayList<>();
        while (cursor.moveToNext()) {
            int index1 = cursor.getColumnIndex("uuid");
            UUID uuid = UUID.fromString(cursor.getString(index1));
            int index2 = cursor.getColumnIndex("income_or_expense");
            int incorExp = cursor.getInt(index2);
            int index3 = cursor.getColumnIndex("title");
            String title = cursor.getString(index3);
            int index4 = cursor.getColumnIndex("value");
            double value = cursor.getDouble(index4);
            int index5 = cursor.getColumnIndex("start_month");
            int startMonth = cursor.getInt(index5);
            int index6 = cursor.getColumnIndex("start_year");
            int startYear = cursor.getInt(index6);

            ZAR zar = new ZAR(title, value, uuid, incorExp, startMonth, startYear);
            zars.add(zar);
        }
        cursor.close();
        return zars;
    }

}
