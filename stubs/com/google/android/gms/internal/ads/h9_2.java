package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;

import adinit.InitCompleteListener;
import adinit.InitStatus;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the SDK singleton: its lock, its context once initialized and its request settings. */
public final class h9_2 {
    public static final h9_2 INSTANCE = new h9_2();
    public final Object b = new Object();
    public Context c;
    public RequestConfiguration f;

    public static h9_2 b() {
        return INSTANCE;
    }

    public void d(Context context, String applicationCode, InitCompleteListener listener) {
        synchronized (b) {
            c = context.getApplicationContext();
        }
        if (listener != null) {
            listener.onComplete(new InitStatus());
        }
    }
}
