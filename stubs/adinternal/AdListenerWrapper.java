package adinternal;

import com.google.android.gms.ads.LoadAdError;

import adsdk.AdEventListener;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: hands the service's ad events to the app's listener. */
public final class AdListenerWrapper {
    public final AdEventListener listener;

    public AdListenerWrapper(AdEventListener listener) {
        this.listener = listener;
    }

    public void onAdFailedToLoad(LoadAdError error) {
        listener.onLoadFailed(error);
    }
}
