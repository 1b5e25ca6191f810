package com.google.android.gms.internal.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the mediation adapter creator; this SDK has no adapters. */
public final class AdapterCreator {
}
