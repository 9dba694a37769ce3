/*
 * Opens amounts.db through SQLiteOpenHelper, which calls onCreate to build the amounts table the
 * first time the file is opened; clearDB empties that table but keeps it, and onUpgrade leaves the
 * schema as is.
 */
package co.za.torvotix.thezar.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZARHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "amounts.db";
    private static final int DATABASE_VERSION = 1;


    public ZARHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns left out of an insert take these defaults, such as income_or_expense 2, which
        // ZAR reports as "ERROR", and value 0.
        String SQL_CREATE_ZAR_TABLE = "CREATE TABLE " + ZARContract.ZAREntry.TABLE_NAME + " ("
                + ZARContract.ZAREntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ZARContract.ZAREntry.COLUMN_UUID + " TEXT DEFAULT 'UUID', "
                + ZARContract.ZAREntry.COLUMN_INCOME_EXPENSE + " INTEGER DEFAULT 2, "
                + ZARContract.ZAREntry.COLUMN_TITLE + " TEXT DEFAULT 'DESCRIPTION', "
                + ZARContract.ZAREntry.COLUMN_VALUE + " INTEGER DEFAULT 0, "
                + ZARContract.ZAREntry.COLUMN_MONTH + " INTEGER DEFAULT 0, "
                + ZARContract.ZAREntry.COLUMN_YEAR + " INTEGER DEFAULT 2020);";


        db.execSQL(SQL_CREATE_ZAR_TABLE);
    }

    /**
     * Static, so the caller must supply an open database.
     */
    public static void clearDB(SQLiteDatabase db) {
        db.execSQL("DELETE FROM " + ZARContract.ZAREntry.TABLE_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
