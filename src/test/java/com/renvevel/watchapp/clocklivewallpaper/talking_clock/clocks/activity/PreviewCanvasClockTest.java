/*
 * Drives PreviewCanvasClock and its Zoom view with native graphics, so drawing and bitmaps are
 * real. The tests store part indexes and positions in default preferences and build the activity.
 * They then read back the chosen drawables, their bounds, the stored drag offsets, how often
 * Zoom.calendar ticks, and the wallpaper the Set button writes. Zoom.offsetX and offsetY are
 * static and outlive any one activity, so the position test zeroes them first.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.mehboobBhai.Zoom;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The clock preview and the clock wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewCanvasClockTest {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Sends a down at (100,100), a move by dx and dy and an up, then draws once so the view
     * applies whatever it stored.
     */
    static void drag(Zoom zoom, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        zoom.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        zoom.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        zoom.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        zoom.draw(new Canvas(Bitmap.createBitmap(zoom.getWidth(), zoom.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** How many times the shown time moves on in the next 2.5 s. */
    static int ticks(Zoom zoom) {
        int ticks = 0;
        // Steps the main looper 25 times by 100 ms and counts a step when zoom.calendar is a
        // different object afterwards. The count therefore relies on each tick replacing the
        // Calendar rather than changing it in place.
        for (int i = 0; i < 25; i++) {
            Calendar shown = zoom.calendar;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ticks += zoom.calendar == shown ? 0 : 1;
        }
        return ticks;
    }

    @Test
    public void thePreviewDrawsThePartsTheStoredIndexesName() {
        // Stores index 8 for each clock part and 3 for the wallpaper; the assertions pin the
        // resource each stored index resolves to.
        for (String key : new String[]{"setHourNeedleIndex", "setMinNeedleIndex", "setSecNeedleIndex", "setClockBgIndex"}) {
            prefs.edit().putInt(key, 8).apply();
        }
        prefs.edit().putInt("setWallpaperIndex", 3).apply();
        Zoom zoom = Robolectric.buildActivity(PreviewCanvasClock.class).setup().get().zoom;
        assertEquals(R.drawable.clockhour3, shadowOf(zoom.hourNeedleDrawable).getCreatedFromResId());
        assertEquals(R.drawable.clockmin3, shadowOf(zoom.minNeedleDrawable).getCreatedFromResId());
        assertEquals(R.drawable.clocksec3, shadowOf(zoom.secNeedleDrawable).getCreatedFromResId());
        assertEquals(R.drawable.clockdial3, shadowOf(zoom.clockBgDrawable).getCreatedFromResId());
        assertEquals(R.drawable.new_bg_eight, shadowOf(zoom.wallpaperDrawable).getCreatedFromResId());
    }

    @Test
    public void theHandsTurnAboutTheDialsCentre() {
        Zoom zoom = Robolectric.buildActivity(PreviewCanvasClock.class).setup().get().zoom;
        zoom.draw(new Canvas(Bitmap.createBitmap(zoom.getWidth(), zoom.getHeight(), Bitmap.Config.ARGB_8888)));
        // The dial must be wider than half the display, and the hour and second hands must share
        // its centre within 2 px on each axis.
        assertTrue(zoom.clockBgDrawable.getBounds().width() > zoom.displayWidth / 2);
        assertEquals(zoom.clockBgDrawable.getBounds().exactCenterX(), zoom.hourNeedleDrawable.getBounds().exactCenterX(), 2);
        assertEquals(zoom.clockBgDrawable.getBounds().exactCenterY(), zoom.secNeedleDrawable.getBounds().exactCenterY(), 2);
    }

    @Test
    public void aDragIsKeptWithinBoundsAndStored() {
        Zoom.offsetX = 0;
        Zoom.offsetY = 0;
        Zoom zoom = Robolectric.buildActivity(PreviewCanvasClock.class).setup().get().zoom;
        // Dragging left and up from 0,0 is clamped at 0, so 0 is stored on both axes.
        drag(zoom, -80, -40);
        assertEquals(0f, prefs.getFloat("scalePosX", -1), 0.01f);
        assertEquals(0f, prefs.getFloat("scalePosY", -1), 0.01f);
        // From 0,0 a drag of 50,60 stays inside the bounds and is stored as is.
        drag(zoom, 50, 60);
        assertEquals(50f, prefs.getFloat("scalePosX", -1), 0.01f);
        assertEquals(60f, prefs.getFloat("scalePosY", -1), 0.01f);
        // A huge drag right stops at displayWidth minus the clock width, where scale × 10 ×
        // (displayWidth / 10) reduces to scale × displayWidth. For example, a width of 720 and a
        // scale of 0.5 give 720 − 360 = 360.
        drag(zoom, 5000, 0);
        float maxX = prefs.getFloat("scalePosX", -1);
        assertEquals(zoom.displayWidth - (int) (Zoom.scale * 10 * (zoom.displayWidth / 5f / 2)), maxX, 0.01f);

        // A new preview restores the stored offset into the static field once it draws.
        Zoom again = Robolectric.buildActivity(PreviewCanvasClock.class).setup().get().zoom;
        again.draw(new Canvas(Bitmap.createBitmap(again.getWidth(), again.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(maxX, Zoom.offsetX, 0.01f);
    }

    @Test
    public void theTimeMovesOnOnceASecondWhileTheScreenShows() {
        ActivityController<PreviewCanvasClock> screen = Robolectric.buildActivity(PreviewCanvasClock.class).setup();
        Zoom zoom = screen.get().zoom;
        // Both drags draw the clock, 300 ms apart, before ticks are counted; while the screen
        // shows, the time moves on twice in the next 2.5 s.
        drag(zoom, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        drag(zoom, 0, 0);
        assertEquals(2, ticks(zoom));
        // After pause, stop and destroy, no further ticks run.
        screen.pause().stop().destroy();
        assertEquals(0, ticks(zoom));
    }

    @Test
    public void setMakesTheDrawnClockTheWallpaper() {
        PreviewCanvasClock preview = Robolectric.buildActivity(PreviewCanvasClock.class).setup().get();
        // Set writes the system wallpaper from the drawn clock, so the bitmap is exactly as wide
        // as the Zoom view.
        preview.findViewById(R.id.btnSetClock).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(preview.zoom.getWidth(), wallpaper.getWidth());
    }
}
