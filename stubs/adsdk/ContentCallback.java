package adsdk;

import com.google.android.gms.ads.a_2;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: hears how a full-screen ad was shown. */
public abstract class ContentCallback {
    public void onShown() {
    }

    public void onShowFailed(a_2 adError) {
    }

    public void onDismissed() {
    }
}
