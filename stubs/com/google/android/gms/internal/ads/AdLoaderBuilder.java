package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import adinternal.AdListenerWrapper;
import adinternal.NativeAdLoadedWrapper;
import adinternal.NativeAdOptionsParcel;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the native ad loader builder; it collects the listeners and options. */
public final class AdLoaderBuilder {
    public final String adUnitId;
    public NativeAdLoadedWrapper loadedListener;
    public NativeAdOptionsParcel options;
    public AdListenerWrapper adListener;

    public AdLoaderBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdLoadedListener(NativeAdLoadedWrapper listener) throws RemoteException {
        loadedListener = listener;
    }

    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
        this.options = options;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public AdLoaderClient build() throws RemoteException {
        return new AdLoaderClient(new AdLoaderService(adListener));
    }
}
