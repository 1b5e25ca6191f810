package com.google.android.gms.ads;

import android.content.Context;

import adinit.InitCompleteListener;

import com.google.android.gms.internal.ads.h9_2;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the SDK entry point; it keeps its state in h9_2. */
public final class MobileAds {
    public static void initialize(Context context, InitCompleteListener listener) {
        h9_2.b().d(context, null, listener);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        synchronized (h9_2.b().b) {
            h9_2.b().f = configuration;
        }
    }
}
