package com.google.android.gms.ads;

import android.content.Context;

import adinit.InitCompleteListener;

import com.google.android.gms.internal.ads.MobileAdsSettings;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the SDK entry point; it keeps its state in MobileAdsSettings. */
public final class MobileAds {
    public static void initialize(Context context, InitCompleteListener listener) {
        // Calls the listener at once; the SDK calls it when initialization finishes.
        MobileAdsSettings.getInstance().initialize(context, null, listener);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        synchronized (MobileAdsSettings.getInstance().lock) {
            MobileAdsSettings.getInstance().requestConfiguration = configuration;
        }
    }
}
