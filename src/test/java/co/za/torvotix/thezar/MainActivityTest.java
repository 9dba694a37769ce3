/*
 * Checks how MainActivity picks its first screen from the "fragmentName" extra, and how the
 * drawer's summary item leaves for RecyclerViewActivity. Each case builds the activity through
 * TestKit.openMain. It then reads the top fragment with screen, or reads the next recorded launch
 * with started.
 */
package co.za.torvotix.thezar;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

    @Test
    public void fragmentNameChoosesTheScreen() {
        // A missing extra lands on HomeFragment. So does an intent whose only extra is unrelated.
        assertEquals(HomeFragment.class, screen(openMain(null)).getClass());
        assertEquals(HomeFragment.class, screen(openMain("HomeFragment")).getClass());
        assertEquals(DetailedAddIncomeFragment.class, screen(openMain("AddIncomeFragment")).getClass());
        assertEquals(DetailedAddExpensesFragment.class, screen(openMain("AddExpenseFragment")).getClass());
        Intent otherExtra = new Intent(context(), MainActivity.class).putExtra("other", "");
        assertEquals(HomeFragment.class, screen(Robolectric.buildActivity(MainActivity.class, otherExtra).setup().get()).getClass());
        // Takes one recorded launch off the queue, if there is one, so the started() below reads
        // the launch made for SummaryFragment.
        started();

        // SummaryFragment is not hosted in the nav host; MainActivity is expected to start
        // RecyclerViewActivity instead.
        openMain("SummaryFragment");
        assertEquals(RecyclerViewActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void drawerSummaryOpensTheSummary() {
        MainActivity activity = openMain(null);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Clears a launch recorded while opening, so the assertion below reads the drawer's
        // launch.
        started();

        drawer.getMenu().performIdentifierAction(R.id.nav_display_zar, 0);
        // Runs what the menu action queued on the main thread before the launch is read.
        idle();
        assertEquals(RecyclerViewActivity.class.getName(), started().getComponent().getClassName());
    }
}
