/*
 * Tracks display events for one AdOpenApp's app-open ad and keeps the static isShowingAd flag in
 * step with whether that ad is on screen.
 */
package ads;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.ADS.AdOpenApp;

import adsdk.ContentCallback;

public final class AdOpenAppListener extends ContentCallback {
    public final AdOpenApp app;

    public AdOpenAppListener(AdOpenApp adOpenApp) {
        this.app = adOpenApp;
    }

    @Override
    public void onShown() {
        AdOpenApp.isShowingAd = true;
    }

    @Override
    public void onShowFailed(com.google.android.gms.ads.AdError adError) {
    }

    @Override
    public void onDismissed() {
        // Each ad is shown once: the held ad is cleared before loadAd is asked for the next one.
        this.app.appOpenAd = null;
        AdOpenApp.isShowingAd = false;
        this.app.loadAd();
    }
}
