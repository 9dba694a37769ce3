/*
 * Hosts the app's toolbar and navigation drawer and decides which screen to show first. On a fresh
 * start it reads the "fragmentName" string extra from the launching intent. It then either swaps a
 * home, add-income or add-expense fragment into the nav_host_fragment container or opens
 * RecyclerViewActivity, and with no extra it shows the home fragment. It then wires the toolbar
 * and drawer menu to the NavController found in that same container. Every time the activity stops
 * it writes 0 under SPINITIAL in the shared settings file, which CustomZARHelper also opens.
 */
package co.za.torvotix.thezar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import co.za.torvotix.thezar.ui.add_zar.DetailedAddExpensesFragment;
import co.za.torvotix.thezar.ui.add_zar.DetailedAddIncomeFragment;
import co.za.torvotix.thezar.ui.display_classes.RecyclerViewActivity;
import co.za.torvotix.thezar.ui.home_summary.HomeFragment;

import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity {
    /**
     * Public key into the SETTINGS preferences file; resetSp stores 0 under it whenever the
     * activity stops.
     */
    public static final String SPINITIAL = "co.za.torvotix.thezar.ui.add_zar.initial";
    /**
     * Preference file name; it matches the one CustomZARHelper opens, so both classes share its
     * entries.
     */
    private static final String SETTINGS = "co.za.torvotix.thezar.ui.add_zar.settings";
    private AppBarConfiguration mAppBarConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs only on a fresh start: after recreation, such as a rotation, the fragment manager
        // restores its own fragments, so running this again would add a second copy and another
        // back-stack entry.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String fragmentStringName;
            // An intent without "fragmentName", with or without other extras, shows the home screen.
            if (intent.getStringExtra("fragmentName") != null) {
                fragmentStringName = intent.getStringExtra("fragmentName");

                FragmentManager fragmentManager = this.getSupportFragmentManager();
                Fragment detailedAddIncomeFragment;
                Fragment detailedAddExpensesFragment;
                Fragment homeFragment;

                // Only these four names act; any other value matches no case, so no fragment is
                // swapped in and no activity is started.
                switch (fragmentStringName) {
                    case "HomeFragment":
                        homeFragment = new HomeFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.nav_host_fragment, homeFragment)
                                .addToBackStack(null)
                                .commit();
                        break;
                    case "AddIncomeFragment":
                        detailedAddIncomeFragment = new DetailedAddIncomeFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.nav_host_fragment, detailedAddIncomeFragment)
                                .addToBackStack(null)
                                .commit();
                        break;
                    case "AddExpenseFragment":
                        detailedAddExpensesFragment = new DetailedAddExpensesFragment();
                        fragmentManager.beginTransaction()
                                .replace(R.id.nav_host_fragment, detailedAddExpensesFragment)
                                .addToBackStack(null)
                                .commit();
                        break;
                    // Opens the summary list as a separate activity on top of this one; this
                    // activity's container keeps whatever it already shows, and because this
                    // activity is then covered, its onStop resets SPINITIAL.
                    case "SummaryFragment":
                        Intent summaryActIntent = new Intent(this, RecyclerViewActivity.class);
                        startActivity(summaryActIntent);
                        break;
                }
            } else {
                Fragment homeFragment = new HomeFragment();
                this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, homeFragment)
                        .addToBackStack(null)
                        .commit();
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_add_income, R.id.nav_add_expense, R.id.nav_display_zar).setDrawerLayout(drawer).build();

        NavController navController =
                Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController,
                mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // navigateUp opens the drawer when the current destination is one of the top-level ids and
        // otherwise moves up to the parent; the superclass result is used only when navigateUp
        // returns false.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetSp();
    }

    /**
     * Sets SPINITIAL to 0 in the shared settings file; code that later reads that key from the
     * same file sees 0 until it is written again.
     */
    private void resetSp() {
        SharedPreferences sharedPreferences = getSharedPreferences(SETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SPINITIAL, 0);
        editor.commit();
        editor.apply();
    }
}
