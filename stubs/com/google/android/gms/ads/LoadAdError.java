package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: why an ad did not load. This SDK never has an ad, so every load ends in no fill. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
