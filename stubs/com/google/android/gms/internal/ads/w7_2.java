package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

import k6.ke;
import k6.mb_2;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the app-open ad manager; it answers every load with no fill. */
public final class w7_2 {
    public ke orientation;
    public mb_2 loadCallback;

    public void E2(ke orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void k3(mb_2 callback) throws RemoteException {
        loadCallback = callback;
    }

    public void t2(Object request) throws RemoteException {
        mb_2 callback = loadCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.callback.a(LoadAdError.noFill()));
        }
    }
}
