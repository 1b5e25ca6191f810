package adsdk;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: hears the events of an ad. */
public abstract class AdEventListener {
    public void onLoadFailed(LoadAdError loadAdError) {
    }

    public void onImpression() {
    }

    public void onLoaded() {
    }

    public void onClicked() {
    }
}
