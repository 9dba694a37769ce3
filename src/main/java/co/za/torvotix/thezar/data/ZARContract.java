/*
 * Holds the table and column names for the amounts table; the private constructor blocks
 * instances, and ZAREntry also inherits the _ID column name from BaseColumns, which ZARHelper uses
 * as the primary key.
 */
package co.za.torvotix.thezar.data;

import android.provider.BaseColumns;

/**
 *      Define the table schema
 */

public class ZARContract{

    private ZARContract(){

    }

    public static final class ZAREntry implements BaseColumns{
        public static final String TABLE_NAME = "amounts_tbl";
        public static final String COLUMN_UUID = "uuid";
        public static final String COLUMN_INCOME_EXPENSE = "income_or_expense";
        public static final String COLUMN_TITLE ="title";
        public static final String COLUMN_VALUE = "value";
        public static final String COLUMN_MONTH = "start_month";
        public static final String COLUMN_YEAR = "start_year";

    }
}
