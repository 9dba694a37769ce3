package co.za.torvotix.thezar;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import co.za.torvotix.thezar.data.ZARHelper;

import java.time.Duration;
import java.util.Calendar;
import java.util.UUID;

/**
 * For the tests: rows of amounts_tbl and the working month and year as the screens store them,
 * and what a user does and sees on a screen.
 */
public final class TestKit {
    public static final int INCOME = 1;
    public static final int EXPENSE = 0;
    public static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private TestKit() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Adds a row and gives its uuid. */
    public static String add(int incomeOrExpense, String title, double value, int month, int year) {
        String uuid = UUID.randomUUID().toString();
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("income_or_expense", incomeOrExpense);
        values.put("title", title);
        values.put("value", value);
        values.put("start_month", month);
        values.put("start_year", year);
        SQLiteDatabase db = new ZARHelper(context()).getWritableDatabase();
        db.insert("amounts_tbl", null, values);
        db.close();
        return uuid;
    }

    /** Each row as "income_or_expense title value month year", in insertion order. */
    public static String rows() {
        StringBuilder rows = new StringBuilder();
        SQLiteDatabase db = new ZARHelper(context()).getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT income_or_expense, title, value, start_month, start_year"
                + " FROM amounts_tbl ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getInt(0)).append(' ').append(cursor.getString(1)).append(' ')
                        .append(cursor.getInt(2)).append(' ').append(cursor.getInt(3)).append(' ')
                        .append(cursor.getInt(4)).append('\n');
            }
        }
        db.close();
        return rows.toString();
    }

    /** The month and year chosen on Home, as HomeFragment saves them. */
    public static void workWith(int month, int year) {
        context().getSharedPreferences("co.za.torvotix.thezar.ui.add_zar.settings", Context.MODE_PRIVATE).edit()
                .putInt("co.za.torvotix.thezar.ui.add_zar.month", month)
                .putInt("co.za.torvotix.thezar.ui.add_zar.year", year)
                .putInt("co.za.torvotix.thezar.ui.add_zar.initial", 1)
                .commit();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** MainActivity as the app starts it, with fragmentName when one is given. */
    public static MainActivity openMain(String fragmentName) {
        Intent intent = new Intent(context(), MainActivity.class);
        if (fragmentName != null) {
            intent.putExtra("fragmentName", fragmentName);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen on top in MainActivity's nav_host_fragment. */
    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** The next activity that the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs what the main thread has queued, layout and drawing included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
