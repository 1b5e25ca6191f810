package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import adinternal.AdListenerWrapper;
import adinternal.NativeAdLoadedWrapper;
import adinternal.NativeAdOptionsParcel;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the native ad loader builder; it collects the listeners and options. */
public final class s7_2 {
    public final String adUnitId;
    public NativeAdLoadedWrapper loadedListener;
    public NativeAdOptionsParcel options;
    public AdListenerWrapper adListener;

    public s7_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void T2(NativeAdLoadedWrapper listener) throws RemoteException {
        loadedListener = listener;
    }

    public void B2(NativeAdOptionsParcel options) throws RemoteException {
        this.options = options;
    }

    public void x3(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public j9_2 b() throws RemoteException {
        return new j9_2(new k9_2(adListener));
    }
}
