package co.za.torvotix.thezar.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import co.za.torvotix.thezar.R;

/**
 * Shows one entry's detail (ZARDetailFragment) for the uuid it was started with, on screens too
 * narrow for ZARListActivity's two panes.
 */
public class ZARDetailActivity extends AppCompatActivity {

    public static final String ARG_ITEM_UUID = ZARDetailFragment.ARG_ITEM_UUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zar_detail);

        // On recreation the fragment manager restores the fragment already shown.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString(ARG_ITEM_UUID, getIntent().getStringExtra(ARG_ITEM_UUID));
            ZARDetailFragment fragment = new ZARDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.zar_detail_container, fragment)
                    .commit();
        }
    }
}
