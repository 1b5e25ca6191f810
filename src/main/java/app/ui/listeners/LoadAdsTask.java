/*
 * Runnable that, when run, shows an interstitial from the launcher with a SplashAdCallback. That
 * callback starts the next screen and finishes the launcher once the ad is dismissed or
 * unavailable.
 */
package app.ui.listeners;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.LauncherActivity;

import ads.AdsManager;

public final class LoadAdsTask implements Runnable {
    public final AdsManager ads;
    public final LauncherActivity activity;

    public LoadAdsTask(AdsManager adsManager, LauncherActivity splashActivity) {
        ads = adsManager;
        activity = splashActivity;
    }

    @Override
    public final void run() {
        ads.showInterstitialAd(activity, new SplashAdCallback(activity), "", activity);
    }
}
