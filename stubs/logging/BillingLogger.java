package logging;

import android.util.Log;

/** Stand-in for Google Play Billing, which no registry serves: its log. */
public final class BillingLogger {
    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
