package app.ui.listeners;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.LauncherActivity;

import ads.AdsManager;
import l5.t_2;

/**
 * Shows the full-screen ad over the launcher; SplashAdCallback then moves on to the next screen
 * once the ad is dismissed or unavailable.
 */
public final class LoadAdsTask implements Runnable {
    public final AdsManager ads;
    public final LauncherActivity activity;

    public LoadAdsTask(AdsManager adsManager, LauncherActivity splashActivity) {
        ads = adsManager;
        activity = splashActivity;
    }

    @Override
    public final void run() {
        AdsManager adsManager = ads;
        LauncherActivity splashActivity = activity;
        int classInit = LauncherActivity.CLASS_INIT;
        t_2.e(adsManager, "$ads");
        t_2.e(splashActivity, "this$0");
        adsManager.getFullScreenAds().show(splashActivity, new SplashAdCallback(splashActivity), "", splashActivity);
    }
}
