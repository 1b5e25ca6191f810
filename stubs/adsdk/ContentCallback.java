package adsdk;

import com.google.android.gms.ads.AdError;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: hears how a full-screen ad was shown. */
public abstract class ContentCallback {
    public void onShown() {
    }

    public void onShowFailed(AdError adError) {
    }

    public void onDismissed() {
    }
}
