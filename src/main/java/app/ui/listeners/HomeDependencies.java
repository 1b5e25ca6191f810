/*
 * Listens for bottom navigation selections on the home screen and swaps the page shown inside
 * HomeActivity. Two pages open at once. Two others wait for an interstitial whose callback opens
 * the page when the ad closes or is not available. Every other item id opens the RenveVelFragment
 * page. The fragments are passed in once, so each tap reuses the same instances.
 */
package app.ui.listeners;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import ads.AdsManager;

import app.clap.settings.ClapSettingsFragment;
import app.clap.settings.MainFragment;
import app.clap.settings.RenveVelFragment;
import app.clap.settings.StopwatchFragment;
import app.clap.settings.TableClockFragment;

public final class HomeDependencies implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity activity;
    public final StopwatchFragment stopwatchFragment;
    public final MainFragment mainFragment;
    public final TableClockFragment tableClockFragment;
    public final ClapSettingsFragment clapSettingsFragment;
    public final RenveVelFragment renveVelFragment;

    /**
     * The constructor takes RenveVelFragment first and then the stopwatch, table clock, main and
     * clap settings fragments, an order that differs from the field order.
     */
    public HomeDependencies(HomeActivity activity, RenveVelFragment renveVelFragment, StopwatchFragment stopwatchFragment, TableClockFragment tableClockFragment, MainFragment mainFragment, ClapSettingsFragment clapSettingsFragment) {
        this.activity = activity;
        this.renveVelFragment = renveVelFragment;
        this.stopwatchFragment = stopwatchFragment;
        this.tableClockFragment = tableClockFragment;
        this.mainFragment = mainFragment;
        this.clapSettingsFragment = clapSettingsFragment;
    }

    /**
     * Opens the page of the tapped item. The clocks and the clap pages open after the
     * interstitial, through ActionAdCallback and ResultAdCallback.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_stopwatch:
                activity.openFragment(stopwatchFragment);
                break;
            case R.id.nav_table_clock:
                activity.openFragment(tableClockFragment);
                break;
            // Both ad branches use the HomeInterstitial ad unit id string and pass the activity
            // for both of its activity arguments. They differ only in the callback, which picks
            // the page to open.
            case R.id.nav_clocks:
                AdsManager.getInstance(activity).showInterstitialAd(activity, new ActionAdCallback(activity, mainFragment), activity.getString(R.string.HomeInterstitial), activity);
                break;
            case R.id.nav_clap:
                AdsManager.getInstance(activity).showInterstitialAd(activity, new ResultAdCallback(activity, clapSettingsFragment), activity.getString(R.string.HomeInterstitial), activity);
                break;
            // Any item id not listed above opens the RenveVelFragment page.
            default:
                activity.openFragment(renveVelFragment);
                break;
        }
        // Returns true for every id, so the tapped item is marked selected even on the ad
        // branches, where the page itself switches later.
        return true;
    }
}
