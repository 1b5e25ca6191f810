package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad error, its code and message. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
