/*
 * Robolectric tests that open Home's stopwatch and table clock pages through the bottom navigation
 * and move the main looper's fake clock forward with run. The stopwatch test starts, pauses,
 * resumes and resets the counter, checking both the seconds view and the hundredths view. The
 * table clock test fakes a 57 percent battery, then checks the label, the hidden ad card and the
 * clock formats.
 */
package app.clap.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The stopwatch and the table clock pages of Home. */
@RunWith(RobolectricTestRunner.class)
public class StopwatchAndTableClockTest {
    /**
     * idleFor advances the looper's fake clock and runs every task that falls due in that span, so
     * posted ticks fire as if the time had really passed.
     */
    static void run(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void stopwatchCountsPausesAndResets() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_stopwatch);
        run(Duration.ofSeconds(2));
        StopwatchFragment watch = (StopwatchFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_frame);
        assertEquals("00:00:00", watch.timeView.getText().toString());

        home.findViewById(R.id.btnStart).performClick();
        run(Duration.ofMillis(3500));
        // After 3.5 s the display reads 2 or 3 seconds, depending on where the last tick fell,
        // while millis stays a count of hundredths below 99.
        assertTrue(watch.timeView.getText().toString().matches("00:00:0[23]"));
        assertTrue(watch.timeViewms.getText().toString().matches("\\d\\d"));
        assertTrue(watch.millis < 99);

        home.findViewById(R.id.btnPause).performClick();
        String paused = watch.timeView.getText().toString();
        run(Duration.ofSeconds(3));
        assertEquals(paused, watch.timeView.getText().toString());

        home.findViewById(R.id.btnStart).performClick();
        run(Duration.ofSeconds(2));
        // The zero-padded hh:mm:ss strings sort in time order, so after two more seconds of
        // running the text compares greater than the paused value.
        assertTrue(watch.timeView.getText().toString().compareTo(paused) > 0);

        home.findViewById(R.id.btnReset).performClick();
        assertEquals("00:00:00", watch.timeView.getText().toString());
        assertEquals("00", watch.timeViewms.getText().toString());
        // frames come at once, so the counter keeps its own pace
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        home.findViewById(R.id.btnStart).performClick();
        run(Duration.ofMillis(500));
        // At zero frame delay, 500 ms should give 50 hundredths, allowing a difference of 1.
        assertEquals("hundredths of a second", 50, watch.millis, 1);
    }

    @Test
    public void tableClockShowsTheBatteryAndHidesTheFailedAd() {
        BatteryManager battery = (BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE);
        // The capacity is faked before the activity is built, so the page reads 57 when it first
        // shows. The expected label has two spaces after the colon.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_table_clock);
        run(Duration.ofSeconds(1));
        TableClockFragment table = (TableClockFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_frame);
        assertEquals("Battery :  57%", table.battery.getText().toString());
        // No ad fills under the tests, so the ad card must end up GONE.
        assertEquals(View.GONE, table.cardLayoutAD.getVisibility());
        assertEquals("hh:mm:ss a", table.time.getFormat12Hour().toString());
        assertEquals("EEEE", table.day.getFormat12Hour().toString());
    }
}
