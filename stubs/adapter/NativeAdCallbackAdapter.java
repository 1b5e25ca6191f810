package adapter;

import com.google.android.gms.ads.nativead.NativeAd;

import callback.NativeAdCallback;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: hands a loaded native ad to the app's NativeAdCallback. */
public final class NativeAdCallbackAdapter {
    public final NativeAdCallback callback;

    public NativeAdCallbackAdapter(NativeAdCallback callback) {
        this.callback = callback;
    }

    public void onNativeAdLoaded(NativeAd ad) {
        callback.onAdLoaded(ad);
    }
}
