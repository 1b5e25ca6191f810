/*
 * The ViewModel holds a fixed list of ten dial drawable ids for the life of its screen.
 * Arrays.asList makes a fixed-size list, so add and remove throw while set is allowed.
 */
package app.viewmodels;

import androidx.lifecycle.ViewModel;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import java.util.Arrays;
import java.util.List;

/**
 * The built-in clocks: the dials of the drawable half of Zoom's part lists (positions 6 to 15),
 * in that order, so row i is position i + 6.
 */
public final class ClockViewModel extends ViewModel {
    public final List<Integer> clocks = Arrays.asList(R.drawable.clockdial1, R.drawable.clockdial2,
            R.drawable.clockdial3, R.drawable.clockdial4, R.drawable.clockdial5, R.drawable.clockdial6,
            R.drawable.clockdial7, R.drawable.clockdail8, R.drawable.clockdial9, R.drawable.clockdial10);

    public List<Integer> getClocks() {
        return clocks;
    }
}
