package com.google.android.gms.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;

import adsdk.ContentCallback;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an app-open ad. None is ever loaded. */
public abstract class AppOpenAd {
    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(ContentCallback callback);

    /** Hears how an app-open load went: the ad, or the error. */
    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(LoadAdError loadAdError);
    }
}
