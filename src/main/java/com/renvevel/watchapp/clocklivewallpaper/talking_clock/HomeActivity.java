/*
 * onCreate builds the binding from the drawer and the bottom navigation. It gives the navigation a
 * HomeDependencies holding one instance of each page fragment, and gives every drawer item a
 * HomeClickListener whose action is the item's index. openFragment swaps the frame's content. The
 * first page is set only on a fresh start, because after recreation the fragment manager restores
 * the frame itself.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.clap.settings.ClapSettingsFragment;
import app.clap.settings.MainFragment;
import app.clap.settings.RenveVelFragment;
import app.clap.settings.StopwatchFragment;
import app.clap.settings.TableClockFragment;
import app.ui.listeners.HomeClickListener;
import app.ui.listeners.HomeDependencies;
import billing.BillingActivity;
import databinding.ActivityHomeBinding;

/**
 * The main screen: a page frame with the bottom navigation under it, and the start drawer with
 * share, rate, feedback, remove ads, privacy, more apps and Do Not Disturb.
 */
public class HomeActivity extends BillingActivity {
    public static final int[] DRAWER_ITEMS = {R.id.nav_share, R.id.nav_rate, R.id.nav_feedback, R.id.nav_remove_ads,
            R.id.nav_privacy, R.id.nav_more_apps, R.id.menu_button, R.id.nav_dnd};
    public ActivityHomeBinding binding;
    /**
     * Created along with the activity and used both by the navigation and by the first
     * openFragment call, so both refer to the same talking clock page.
     */
    public final RenveVelFragment renveVelFragment = new RenveVelFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        binding = new ActivityHomeBinding(findViewById(R.id.drawer), findViewById(R.id.bottom_navigation));
        binding.bottomNavigation.setOnNavigationItemSelectedListener(new HomeDependencies(this, renveVelFragment,
                new StopwatchFragment(), new TableClockFragment(), new MainFragment(), new ClapSettingsFragment()));
        // The position in DRAWER_ITEMS is the HomeClickListener action; Do Not Disturb is its default.
        for (int i = 0; i < DRAWER_ITEMS.length; i++) {
            findViewById(DRAWER_ITEMS[i]).setOnClickListener(new HomeClickListener(this, i));
        }
        if (savedInstanceState == null) {
            openFragment(renveVelFragment);
        }
    }

    public final ActivityHomeBinding getBinding() {
        return binding;
    }

    /** Shows fragment in the page frame. */
    public void openFragment(Fragment fragment) {
        // replace removes whatever fragment is in home_frame. The transaction is not added to the
        // back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_frame, fragment).commit();
    }
}
