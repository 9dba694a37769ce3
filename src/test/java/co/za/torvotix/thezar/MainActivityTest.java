package co.za.torvotix.thezar;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.za.torvotix.thezar.ui.add_zar.DetailedAddExpensesFragment;
import co.za.torvotix.thezar.ui.add_zar.DetailedAddIncomeFragment;
import co.za.torvotix.thezar.ui.display_classes.RecyclerViewActivity;
import co.za.torvotix.thezar.ui.home_summary.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MainActivity started as the app starts it, with fragmentName when it is given. */
    static MainActivity open(String fragmentName) {
        Intent intent = new Intent(context(), MainActivity.class);
        if (fragmentName != null) {
            intent.putExtra("fragmentName", fragmentName);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen on top in nav_host_fragment. */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void fragmentNameChoosesTheScreen() {
        assertEquals(HomeFragment.class, screen(open(null)).getClass());
        assertEquals(HomeFragment.class, screen(open("HomeFragment")).getClass());
        assertEquals(DetailedAddIncomeFragment.class, screen(open("AddIncomeFragment")).getClass());
        assertEquals(DetailedAddExpensesFragment.class, screen(open("AddExpenseFragment")).getClass());
        started();

        open("SummaryFragment");
        assertEquals(RecyclerViewActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void drawerSummaryOpensTheSummary() {
        MainActivity activity = open(null);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        started();

        drawer.getMenu().performIdentifierAction(R.id.nav_display_zar, 0);
        idle();
        assertEquals(RecyclerViewActivity.class.getName(), started().getComponent().getClassName());
    }
}
