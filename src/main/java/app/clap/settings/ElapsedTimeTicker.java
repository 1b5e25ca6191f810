/*
 * Drives the stopwatch's hours:minutes:seconds display by rescheduling itself on the given Handler
 * every 1000 ms, reading and advancing elapsedSeconds on the shared StopwatchFragment. It
 * reschedules itself both while paused and while running, so one post starts it and it keeps going
 * until it is removed from the handler.
 */
package app.clap.settings;

import android.os.Handler;
import android.widget.TextView;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// Shows the elapsed hours, minutes and seconds once per second while the stopwatch runs
public final class ElapsedTimeTicker implements Runnable {
    public final StopwatchFragment stopwatch;
    public final Handler handler;

    public ElapsedTimeTicker(StopwatchFragment stopwatch, Handler handler) {
        this.stopwatch = stopwatch;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Splits the total seconds: 3725 gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
        int hours = stopwatch.elapsedSeconds / 3600;
        int minutes = stopwatch.elapsedSeconds % 3600 / 60;
        int seconds = stopwatch.elapsedSeconds % 60;
        // While paused it only reschedules, leaving both the display and the count unchanged.
        if (!stopwatch.isRunning) {
            handler.postDelayed(this, 1000L);
        } else {
            Locale locale = Locale.getDefault();
            String pattern = "%02d:%02d:%02d";
            Object[] args = new Object[]{hours, minutes, seconds};
            String str = String.format(locale, pattern, args);

            TextView textView = stopwatch.timeView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timeView");
                throw null;
            } else {
                TextView it = textView;
                it.setText((CharSequence) str);
                // Incremented after the text is set, so each run shows the count from before its
                // own tick, and a count starting at zero first appears as 00:00:00.
                stopwatch.elapsedSeconds++;
                handler.postDelayed(this, 1000L);
            }

        }
    }
}
