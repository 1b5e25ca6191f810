package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import adinternal.AdListenerWrapper;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the ad loading service; it has no ad, so it answers every load with no fill. */
public final class k9_2 {
    public final AdListenerWrapper listener;

    public k9_2() {
        this(null);
    }

    public k9_2(AdListenerWrapper listener) {
        this.listener = listener;
    }

    public void load(Object request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }
}
