package adsdk;

import android.content.Context;

import adinternal.RequestMapper;

import com.google.android.gms.internal.ads.AdLoaderClient;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: a built native ad loader: its context, service and request mapper. */
public final class BuiltAdLoader {
    public final Context context;
    public final AdLoaderClient service;
    public final RequestMapper mapper;

    public BuiltAdLoader(Context context, AdLoaderClient service, RequestMapper mapper) {
        this.context = context;
        this.service = service;
        this.mapper = mapper;
    }
}
