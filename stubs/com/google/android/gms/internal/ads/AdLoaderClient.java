package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the built native ad loader; it hands each request to its service. */
public final class AdLoaderClient {
    public final AdLoaderService service;

    public AdLoaderClient(AdLoaderService service) {
        this.service = service;
    }

    public void loadAd(Object request) throws RemoteException {
        service.load(request);
    }
}
