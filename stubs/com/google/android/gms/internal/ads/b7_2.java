package com.google.android.gms.internal.ads;

import android.content.Context;

import adinternal.ClientFactory;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: makes the native ad loader builder for one ad unit. */
public final class b7_2 {
    public final ClientFactory clientFactory;
    public final String adUnitId;

    public b7_2(ClientFactory clientFactory, Context context, String adUnitId, wc_2 adapterCreator) {
        this.clientFactory = clientFactory;
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new s7_2(adUnitId);
    }
}
