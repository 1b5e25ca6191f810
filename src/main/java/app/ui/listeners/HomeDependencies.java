package app.ui.listeners;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;

import app.clap.settings.ClapSettingsFragment;
import app.clap.settings.MainFragment;
import app.clap.settings.RenveVelFragment;
import app.clap.settings.StopwatchFragment;
import app.clap.settings.TableClockFragment;

public final class HomeDependencies implements w7.f_2.c_2 {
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
}
