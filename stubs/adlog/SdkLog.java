package adlog;

import android.util.Log;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: its log. */
public final class SdkLog {
    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
