package adinternal;

import com.google.android.gms.ads.appopen.AppOpenAd;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: wraps the app-open load callback for the ad manager. */
public final class AppOpenAdLoadCallbackWrapper {
    public final AppOpenAd.AppOpenAdLoadCallback callback;
    public final String adUnitId;

    public AppOpenAdLoadCallbackWrapper(AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}
