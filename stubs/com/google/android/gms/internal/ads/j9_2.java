package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the built native ad loader; it hands each request to its service. */
public final class j9_2 {
    public final k9_2 service;

    public j9_2(k9_2 service) {
        this.service = service;
    }

    public void L0(Object request) throws RemoteException {
        service.load(request);
    }
}
