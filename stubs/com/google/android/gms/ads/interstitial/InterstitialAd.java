package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;

import adsdk.ContentCallback;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an interstitial; a load is logged and answered on the main thread with no fill. */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, InterstitialAdLoadCallback callback) {
        Log.i("Ads", "Interstitial requested: " + adUnitId);
        // No network request is made; the SDK fetches an ad for the unit id.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public abstract void setFullScreenContentCallback(ContentCallback callback);

    public abstract void show(Activity activity);
}
