package com.google.android.gms.internal.ads;

import android.content.Context;

import adinternal.ClientFactory;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: makes the native ad loader builder for one ad unit. */
public final class AdLoaderBuilderCreator {
    public final ClientFactory clientFactory;
    public final String adUnitId;

    public AdLoaderBuilderCreator(ClientFactory clientFactory, Context context, String adUnitId, AdapterCreator adapterCreator) {
        this.clientFactory = clientFactory;
        this.adUnitId = adUnitId;
    }

    public AdLoaderBuilder create(Context context, boolean remote) {
        return new AdLoaderBuilder(adUnitId);
    }
}
