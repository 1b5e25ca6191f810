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
    public final StopwatchFragment settings;
    public final MainFragment interstitial;
    public final TableClockFragment preferences;
    public final ClapSettingsFragment rewardAd;
    public final RenveVelFragment adLoader;

    /**
     * Only holds references, each assigned once. Argument order differs from field declaration
     * order, so callers should match arguments by type.
     */
    public HomeDependencies(HomeActivity activity, RenveVelFragment adLoader, StopwatchFragment settings, TableClockFragment preferences, MainFragment interstitial, ClapSettingsFragment rewardAd) {
        this.activity = activity;
        this.adLoader = adLoader;
        this.settings = settings;
        this.preferences = preferences;
        this.interstitial = interstitial;
        this.rewardAd = rewardAd;
    }

    /**
     * Opens the page of the tapped item. The clocks and the clap pages open after the
     * interstitial, through ActionAdCallback and ResultAdCallback.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_stopwatch:
                activity.openFragment(settings);
                break;
            case R.id.nav_table_clock:
                activity.openFragment(preferences);
                break;
            case R.id.nav_clocks:
                AdsManager.getInstance(activity).showInterstitialAd(activity, new ActionAdCallback(activity, interstitial), activity.getString(R.string.HomeInterstitial), activity);
                break;
            case R.id.nav_clap:
                AdsManager.getInstance(activity).showInterstitialAd(activity, new ResultAdCallback(activity, rewardAd), activity.getString(R.string.HomeInterstitial), activity);
                break;
            default:
                activity.openFragment(adLoader);
                break;
        }
        return true;
    }
}
