/*
 * Checks the clock views from the clock page layouts. For CustomAnalogClock it covers hand angles,
 * face bounds and ticking only while attached to a window; for the drawn pages it covers their
 * colours and the position a drag stores. Each layout is inflated, measured and laid out at 400 ×
 * 400, and its first child is the clock under test. Drawing goes into ARGB bitmaps with native
 * graphics, and pixels are matched by colour within a tolerance rather than exactly.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.clockclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The clock views draw their face and hands and keep the user's placement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockViewsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    <T extends View> T page(int layout) {
        // Inflated without a parent, so the page takes its size only from the exact 400 × 400
        // measure and layout below. The cast to T is unchecked and fails at the caller if the
        // first child is of another type.
        ViewGroup page = (ViewGroup) LayoutInflater.from(activity).inflate(layout, null);
        page.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 400, 400);
        return (T) page.getChildAt(0);
    }

    static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size; a view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean shows(Bitmap bitmap, int red, int green, int blue) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel matches when every channel is within 39 of the wanted value. The scan
                // returns at the first match and returns false only after checking every pixel.
                if (Math.abs(Color.red(pixel) - red) < 40 && Math.abs(Color.green(pixel) - green) < 40 && Math.abs(Color.blue(pixel) - blue) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void analogClockTurnsItsHandsForTheTimeItIsGiven() {
        CustomAnalogClock clock = page(R.layout.clock_page_3);
        assertNotNull(clock.faceDrawable);
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 1, 15, 30, 30);
        // At 15:30:30 the hour hand is at 3 × 30 + 30 × 0.5 = 105°, the minute hand at 30.5 × 6 =
        // 183° and the second hand at 30 × 6 = 180°.
        clock.setTime(time);
        draw(clock);
        assertEquals(105f, clock.clockDrawable.hourAngle, 0.01f);
        assertEquals(183f, clock.clockDrawable.minuteAngle, 0.01f);
        assertEquals(180f, clock.clockDrawable.secondAngle, 0.01f);
        // A scale of zero is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> clock.setScale(0f));

        // At 300 × 300 the face keeps its 240 px side and stays centred, leaving (300 − 240) / 2 =
        // 30 px on each side.
        clock.layout(0, 0, 300, 300);
        draw(clock);
        assertEquals("the face stays centred at its own size", new Rect(30, 30, 270, 270), clock.faceDrawable.getBounds());
    }

    @Test
    public void analogClockTicksOnlyInItsWindow() {
        ViewGroup page = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.clock_page_3, null);
        // The page is put into the activity's window, so removing and re-adding the clock detaches
        // and attaches it.
        activity.setContentView(page);
        CustomAnalogClock clock = (CustomAnalogClock) page.getChildAt(0);
        clock.setAutoUpdate(true);
        // While detached the clock must not tick, so after 3 s it still holds the same Calendar
        // object.
        page.removeView(clock);
        Calendar shown = clock.calendar;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(shown, clock.calendar);

        // Once attached again, one second is enough for it to replace the Calendar.
        page.addView(clock);
        shown = clock.calendar;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(shown, clock.calendar);
    }

    @Test
    public void theAnalogClockPageDrawsInTheWindowAndTicks() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two Next clicks move the home pager on, after which the pager's child at index 1 holds
        // the analog clock page.
        home.findViewById(R.id.btnNext).performClick();
        home.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the pager's scroll moves on as the window is drawn
        View window = home.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        window.draw(new Canvas(screen));
        ViewGroup page = (ViewGroup) home.renveVelFragment.getBinding().viewPager.getChildAt(1);
        CustomAnalogClock clock = (CustomAnalogClock) page.getChildAt(0);
        Rect area = new Rect();
        // The visible rect is in window coordinates, so it crops the clock's area out of the
        // window bitmap, which must show the face colour.
        assertTrue(clock.getGlobalVisibleRect(area));
        assertTrue("the face in the clock's area", shows(Bitmap.createBitmap(screen, area.left, area.top, area.width(), area.height()), 33, 33, 33));

        // Real time passes alongside the idled looper, and the held time must move on by at least
        // 1000 ms.
        long shown = clock.calendar.getTimeInMillis();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(clock.calendar.getTimeInMillis() >= shown + 1000);
    }

    @Test
    public void drawnClocksShowTheFaceAndAllThreeHands() {
        // Both drawn clock pages must show the face colour and the minute-hand and second-hand
        // colours.
        for (int layout : new int[]{R.layout.clock_page_1, R.layout.clock_page_2}) {
            Bitmap bitmap = draw(page(layout));
            assertTrue(shows(bitmap, 33, 33, 33));
            assertTrue("minute hand", shows(bitmap, 21, 101, 192));
            assertTrue("second hand", shows(bitmap, 211, 47, 47));
        }
    }

    @Test
    public void drawnClocksLeaveTheWindowsOtherWorkWhenRemoved() {
        for (int layout : new int[]{R.layout.clock_page_1, R.layout.clock_page_2}) {
            ViewGroup page = (ViewGroup) LayoutInflater.from(activity).inflate(layout, null);
            activity.setContentView(page);
            boolean[] ran = {false};
            // The runnable is posted on the page before the clock is removed and must still run
            // afterwards, so removing the clock may cancel only its own pending work.
            page.postDelayed(() -> ran[0] = true, 100);
            page.removeViewAt(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(ran[0]);
        }
    }

    @Test
    public void draggingClockViewStoresItsPosition() {
        // The static translation outlives any one view, so it is zeroed to make the stored values
        // equal the drag.
        ClockView.translateX = 0;
        ClockView.translateY = 0;
        ClockView clock = page(R.layout.clock_page_1);
        long now = SystemClock.uptimeMillis();
        // A drag from (100,100) to (150,160) stores 50 and 60 under the keys postionx and
        // positiony, together with the current scale.
        clock.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        clock.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150, 160, 0));
        clock.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 150, 160, 0));
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(50f, prefs.getFloat("postionx", -1), 0.01f);
        assertEquals(60f, prefs.getFloat("positiony", -1), 0.01f);
        assertEquals(ClockView.scale, prefs.getFloat("positionscale", -1), 0.01f);
    }
}
