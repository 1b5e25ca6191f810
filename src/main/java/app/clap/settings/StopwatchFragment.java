/*
 * Keeps the stopwatch state in fields that it shares with two Runnables posted to one main-looper
 * Handler when the view is created. The buttons only flip isRunning, or zero the counters and both
 * texts. The tickers do the counting by reading and writing elapsedSeconds and millis.
 * onDestroyView removes every pending post of the handler, so neither ticker runs after the view
 * is gone.
 */
package app.clap.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

/**
 * The stopwatch: Start, Pause and Reset over hh:mm:ss (ElapsedTimeTicker) and a two-digit counter
 * (MillisTicker). The tickers run from the start and count only while isRunning is set.
 */
public class StopwatchFragment extends Fragment {
    public int elapsedSeconds;
    public int millis;
    public boolean isRunning;
    public TextView timeView;
    public TextView timeViewms;
    public Handler handler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stopwatch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        timeView = view.findViewById(R.id.timeView);
        timeViewms = view.findViewById(R.id.timeViewms);
        view.findViewById(R.id.btnStart).setOnClickListener(v -> isRunning = true);
        view.findViewById(R.id.btnPause).setOnClickListener(v -> isRunning = false);
        // Reset also stops counting. The texts are set straight to the zero strings, so the
        // display is cleared without waiting for a tick.
        view.findViewById(R.id.btnReset).setOnClickListener(v -> {
            isRunning = false;
            elapsedSeconds = 0;
            millis = 0;
            timeView.setText(R.string.stopwatch_zero);
            timeViewms.setText(R.string.stopwatch_zero_ms);
        });
        // The tickers and the button handlers all run on the main thread, so the shared fields are
        // never touched by two threads at once.
        handler = new Handler(Looper.getMainLooper());
        handler.post(new ElapsedTimeTicker(this, handler));
        handler.post(new MillisTicker(this, handler));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
