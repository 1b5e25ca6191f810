package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

import adinternal.AppOpenAdLoadCallbackWrapper;
import adinternal.AppOpenOrientation;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the app-open ad manager; it answers every load with no fill. */
public final class AppOpenAdManager {
    public AppOpenOrientation orientation;
    public AppOpenAdLoadCallbackWrapper loadCallback;

    public void setOrientation(AppOpenOrientation orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void setLoadCallback(AppOpenAdLoadCallbackWrapper callback) throws RemoteException {
        loadCallback = callback;
    }

    public void loadAd(Object request) throws RemoteException {
        AppOpenAdLoadCallbackWrapper callback = loadCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.callback.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }
}
