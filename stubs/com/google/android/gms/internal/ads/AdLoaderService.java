package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import adinternal.AdListenerWrapper;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the ad loading service; it has no ad, so it answers every load with no fill. */
public final class AdLoaderService {
    public final AdListenerWrapper listener;

    public AdLoaderService() {
        this(null);
    }

    public AdLoaderService(AdListenerWrapper listener) {
        this.listener = listener;
    }

    public void load(Object request) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }
}
