/*
 * Receives events for one native ad request and keeps NativeAdLoader's static state in step. Every
 * outcome except a click clears the loading flag, and an impression also drops the cached ad.
 * Failures are passed to the caller's callback and logged.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;

import adsdk.AdEventListener;

import callback.NativeAdCallback;

public final class NativeAdLoadListener extends AdEventListener {
    public final Activity activity;
    public final String adUnitId;
    public final NativeAdCallback callback;

    public NativeAdLoadListener(NativeAdCallback nativeAdCallback, String str, Activity activity) {
        this.callback = nativeAdCallback;
        this.adUnitId = str;
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(LoadAdError loadAdError) {
        this.callback.onAdFailed(loadAdError);
        if ("release".equals("debug")) {
            Snackbar.make(this.activity.getWindow().getDecorView().getRootView(), "AD Error Native: " + loadAdError.getMessage(), Snackbar.LENGTH_LONG).show();
        }
        Log.d("native_log", "failed native Ad  " + loadAdError.getMessage());
        // The flag is cleared only after the callback runs, so a loadAd call made from inside
        // onAdFailed still sees loading as true and returns early.
        NativeAdLoader.loading = false;
    }

    @Override
    public void onImpression() {
        // A displayed ad is not handed out again; the next loadAd call starts a new request
        // instead of reusing it.
        NativeAdLoader.loadedAd = null;
        Log.d("native_log", "onAdImpression native Ad");
        NativeAdLoader.loading = false;
    }

    @Override
    public void onLoaded() {
        NativeAdLoader.loading = false;
        Log.d("native_log", "onAdLoaded native Ad");
    }

    @Override
    public void onClicked() {
        Log.d("native_log", "onAdClicked native Ad");
    }
}
