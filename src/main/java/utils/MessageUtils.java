/*
 * Static helper that the wallpaper callback uses to report success or failure as a short toast.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

public final class MessageUtils {
    /** Shows a short toast. */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
