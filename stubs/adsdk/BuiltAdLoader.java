package adsdk;

import android.content.Context;

import adinternal.RequestMapper;

import com.google.android.gms.internal.ads.j9_2;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: a built native ad loader: its context, service and request mapper. */
public final class BuiltAdLoader {
    public final Context context;
    public final j9_2 service;
    public final RequestMapper mapper;

    public BuiltAdLoader(Context context, j9_2 service, RequestMapper mapper) {
        this.context = context;
        this.service = service;
        this.mapper = mapper;
    }
}
