package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;

import adinit.InitCompleteListener;
import adinit.InitStatus;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the SDK singleton: its lock, its context once initialized and its request settings. */
public final class MobileAdsSettings {
    public static final MobileAdsSettings INSTANCE = new MobileAdsSettings();
    public final Object lock = new Object();
    public Context context;
    public RequestConfiguration requestConfiguration;

    public static MobileAdsSettings getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String applicationCode, InitCompleteListener listener) {
        synchronized (lock) {
            this.context = context.getApplicationContext();
        }
        if (listener != null) {
            listener.onComplete(new InitStatus());
        }
    }
}
