/*
 * Ad listener that opens the main page in HomeActivity once the interstitial is dismissed or turns
 * out to be unavailable. The show and failed-to-show events do nothing here, so the page opens on
 * those two outcomes only.
 */
package app.ui.listeners;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;

import adcallback.FullScreenAdListener;
import app.clap.settings.MainFragment;

public final class ActionAdCallback implements FullScreenAdListener {
    public final HomeActivity activity;
    public final MainFragment target;

    public ActionAdCallback(HomeActivity homeActivity, MainFragment homeFragment) {
        activity = homeActivity;
        target = homeFragment;
    }

    @Override
    public void fullScreenAdDismissed() {
        activity.openFragment(target);
    }

    @Override
    public void fullScreenAdNotAvailable() {
        activity.openFragment(target);
    }

    @Override
    public void fullScreenAdShow() {}

    @Override
    public void fullScreenAdFailedToShow() {}
}
