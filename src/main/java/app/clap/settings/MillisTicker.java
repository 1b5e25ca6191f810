/*
 * Updates the stopwatch's two-digit fraction display by rescheduling itself on the given Handler,
 * sharing the millis counter and the isRunning flag with StopwatchFragment. It polls every 1 ms
 * while paused and redraws every 10 ms while running, throwing if timeViewms was never set.
 */
package app.clap.settings;

import android.os.Handler;
import android.widget.TextView;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// Cycles the two-digit sub-second counter from 0 to 98 while the stopwatch runs
public final class MillisTicker implements Runnable {
    public final StopwatchFragment stopwatch;
    public final Handler handler;

    public MillisTicker(StopwatchFragment stopwatch, Handler handler) {
        this.stopwatch = stopwatch;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Wraps before formatting, so 99 is never shown: once 98 has been displayed the counter
        // becomes 99, and the next run resets it to 0 and shows 00.
        if (stopwatch.millis >= 99) {
            stopwatch.millis = 0;
        }

        if (!stopwatch.isRunning) {
            handler.postDelayed(this, 1L);
        } else {
            Locale locale = Locale.getDefault();
            String pattern = "%02d";
            Object[] args = new Object[]{stopwatch.millis};
            String str = String.format(locale, pattern, args);

            TextView textView = stopwatch.timeViewms;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timeViewms");
                throw null;
            } else {
                TextView it = textView;
                it.setText((CharSequence) str);
                // Advances once per run, one run every 10 ms: a hundredth of a second.
                stopwatch.millis++;
                handler.postDelayed(this, 10L);
            }

        }
    }

}
