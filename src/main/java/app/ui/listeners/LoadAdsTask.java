package app.ui.listeners;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.LauncherActivity;

import ads.AdsManager;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(adsManager, "$ads");
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        adsManager.showInterstitialAd(splashActivity, new SplashAdCallback(splashActivity), "", splashActivity);
    }
}
