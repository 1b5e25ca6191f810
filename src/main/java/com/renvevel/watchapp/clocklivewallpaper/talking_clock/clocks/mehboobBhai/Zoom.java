/*
 * Draws a themed analog clock over a wallpaper, and lets the user drag the clock around and pinch
 * it to between 0.3 and 1 times its size. init turns theme indices stored in Prefs into drawables
 * and builds ClockHands. onDraw rereads colours, sizes, switches, pan offsets and zoom from Prefs
 * every frame, clamps and saves the offsets, then paints the wallpaper unscaled and the clock
 * layers and rotated hands on a translated, scaled canvas. Touch handling writes the static offset
 * fields and the scale listener writes scaleKey; the next draw picks up both. While autoUpdate is
 * set, a main-looper handler refreshes the calendar once a second; touch-down pauses it and
 * touch-up resumes it.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.mehboobBhai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.clockclasses.CustomAnalogClock;

import androidx.core.content.ContextCompat;

import dial.ClockHands;
import dial.ThemeOption;

import preferences.Prefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * init must run to its end, through a constructor or initDisplay, before the first draw, because
 * onDraw passes clockHands and calendar to Objects.requireNonNull and so throws if either is still
 * null.
 */
public final class Zoom extends View {
    /**
     * Prefs keys under which onDraw saves the clamped pan offsets each frame and then reads them
     * straight back.
     */
    public final String scalePosXKey;
    public final String scalePosYKey;
    /**
     * Built at the end of init from the three needle drawables; onDraw writes its three angles and
     * its needle size every frame.
     */
    public ClockHands clockHands;
    /**
     * Time the hands show. Each one-second tick replaces it, and setTime(long) changes it in
     * place.
     */
    public Calendar calendar;
    /**
     * While true, setTime keeps a one-second tick chain going. Touch-down clears it and touch-up
     * sets it again.
     */
    public boolean autoUpdate;
    /** Posts the once-per-second time updates; they are removed when the view leaves its window. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Source of every setting the view reads. init and initDisplay each replace it with a new
     * Prefs.
     */
    public Prefs prefs;
    /**
     * Receives every touch event first. While it reports a pinch in progress, finger moves do not
     * pan the clock.
     */
    public ScaleGestureDetector scaleDetector;
    public Paint clockBgPaint;
    public Paint strokePaint;
    public Paint wallpaperPaint;
    /**
     * onDraw reloads both from Prefs at the start of each frame, so values set in init or
     * initDisplay last only until the first draw.
     */
    public int displayWidth, displayHeight;
    /**
     * Static, so zoom, pan offset and last touch point are shared by every Zoom instance. A pinch
     * keeps scale within 0.3 to 1, but onDraw overwrites scale from scaleKey each frame.
     */
    public static float scale = 0.5f;
    public static float offsetX = 0f;
    public static float offsetY = 0f;
    /**
     * Last pointer position. Each move adds only the distance travelled since this point to the
     * offset.
     */
    public static float touchStartX = 0f;
    public static float touchStartY = 0f;
    /**
     * Handed out by getAdapterContext; the scale listener sets its scale on both axes to the
     * current zoom.
     */
    public final Matrix matrix;
    /**
     * Id of the pointer whose lift hands panning over to another finger; -1 means no pointer, as
     * after a cancel.
     */
    public int activePointerId;
    /**
     * Recomputed in every onDraw from the display width, dialSize and the seekBar prefs.
     */
    public int clockRadius, borderWidth, dialFrameOffset, numberFrameOffset;


    /**
     * Extra pixels added on every side of each hand's bounds; comes from seekBarNeedle, default
     * 200.
     */
    public int needleSize;
    /**
     * Set in init to twice the display width minus 10. A quarter of it is the point the hands
     * rotate about and the centre of the colour circles. A width of 1080 gives 2150 and a centre
     * of 537.
     */
    public int dialSize;

    public Drawable clockBgDrawable;
    public Drawable dialFrameDrawable;
    public Drawable numberFrameDrawable;
    public Drawable borderDrawable;
    public Drawable secNeedleDrawable;
    public Drawable minNeedleDrawable;
    public Drawable hourNeedleDrawable;
    public Drawable wallpaperDrawable;


    /**
     * Leaves displayWidth at 0 when init runs, so dialSize comes out as -10 until initDisplay runs
     * init again with a known width.
     */
    @SuppressLint("DrawAllocation")
    public Zoom(Context context) {
        super(context);
        this.scalePosXKey = "scalePosX";
        this.scalePosYKey = "scalePosY";
        this.matrix = new Matrix();
        this.activePointerId = -1;
        this.init(context);
    }


    /**
     * Constructor used when the view is inflated from layout XML; same setup as the one-argument
     * form.
     */
    public Zoom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scalePosXKey = "scalePosX";
        this.scalePosYKey = "scalePosY";
        this.matrix = new Matrix();
        this.activePointerId = -1;
        this.init(context);
    }


    /**
     * Resolves each stored theme index into a drawable, builds ClockHands and the scale detector,
     * and sets the calendar to now. Each stored index must lie in 0 to 15, the size of every
     * option list; a larger value makes ArrayList.get throw IndexOutOfBoundsException. If any
     * drawable lookup returns null, init returns at once and every field it would set after that
     * point keeps its earlier value.
     */
    public final void init(Context context) {
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Forces left-to-right layout direction. On API levels above 24 a new configuration
        // context carries it and is used for every resource load below; otherwise the shared
        // Resources are updated in place.
        configuration.setLayoutDirection(Locale.ENGLISH);
        if (Build.VERSION.SDK_INT > 24) {
            context = context.createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, displayMetrics);
        }

        // prefs is assigned a new object here, so it is never null for the rest of init and every
        // null branch below falls through to the stored value.
        this.prefs = new Prefs(context);
        this.strokePaint = new Paint();
        this.wallpaperPaint = new Paint();
        this.clockBgPaint = new Paint();
        // Uses displayWidth as it stands at this moment: 0 from a constructor gives -10, and a
        // width of 1080 after initDisplay gives 2150. onDraw never recomputes dialSize.
        this.dialSize = (Zoom.this.displayWidth * 2) - 10;

        Prefs prefs = this.prefs;

        // A missing key reads as 0, the first option in each list.
        final Integer borderIndex = prefs == null ? null : prefs.getInt("setBoarderIndex", 0);
        final Integer clockBgIndex = prefs == null ? null : prefs.getInt("setClockBgIndex", 0);
        final Integer dialFrameIndex = prefs == null ? null : prefs.getInt("setDialFrameIndex", 0);
        final Integer numberFrameIndex = prefs == null ? null : prefs.getInt("setNumberFrameIndex", 0);
        final Integer hourNeedleIndex = prefs == null ? null : prefs.getInt("setHourNeedleIndex", 0);
        final Integer minNeedleIndex = prefs == null ? null : prefs.getInt("setMinNeedleIndex", 0);
        final Integer secNeedleIndex = prefs == null ? null : prefs.getInt("setSecNeedleIndex", 0);
        final Integer wallpaperIndex = prefs == null ? null : prefs.getInt("setWallpaperIndex", 0);

        Log.e("init", "fullClock: " + hourNeedleIndex);
        Log.e("init", "fullClock: " + minNeedleIndex);
        Log.e("init", "fullClock: " + secNeedleIndex);

        Log.e("init", "fullClock: " + clockBgIndex);

        // get picks an entry by its position in the list, not by the ThemeOption's third argument,
        // so a stored 5 selects the sixth entry added.
        ArrayList<ThemeOption> dialFrameOptions = new ArrayList<>();
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 1", 0));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 1", 1));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 2", 2));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 3", 3));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 4", 4));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 5", 5));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 6", 6));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 7", 7));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 8", 8));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 9", 9));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 10", 10));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 11", 11));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 12", 12));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 12", 13));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 12", 14));
        dialFrameOptions.add(new ThemeOption(R.drawable.dotted_dial_1, "Dotted Dial 12", 15));

        int dialFramePosition = dialFrameIndex == null ? 0 : dialFrameIndex;
        int dialFrameRes = dialFrameOptions.get(dialFramePosition).drawableRes;

        Context mContext = context;
        // Loaded through the possibly reconfigured context, so the layout direction set above
        // applies to the drawable.
        Drawable dialFrame = ContextCompat.getDrawable(mContext, dialFrameRes);

        // Returning here skips building the scale detector, the calendar and clockHands, which
        // keep their earlier values (null on the first init).
        if (dialFrame == null) {
            return;
        }

        Zoom.this.dialFrameDrawable = dialFrame;

        ArrayList<ThemeOption> numberFrameOptions = new ArrayList<>();

        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 2", 0));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 2", 1));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 2", 2));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 3", 3));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 4", 4));

        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 1", 1));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 5", 5));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 6", 6));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 7", 7));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 8", 8));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 9", 9));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 10", 11));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 10", 12));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 10", 13));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 10", 14));
        numberFrameOptions.add(new ThemeOption(R.drawable.dial_number_1, "Dial Number 10", 15));

        int numberFramePosition = numberFrameIndex == null ? 0 : numberFrameIndex;
        int numberFrameRes = numberFrameOptions.get(numberFramePosition).drawableRes;

        Drawable numberFrame = ContextCompat.getDrawable(mContext, numberFrameRes);

        if (numberFrame == null) {
            return;
        }

        Zoom.this.numberFrameDrawable = numberFrame;

        ArrayList<ThemeOption> borderOptions = new ArrayList<>();

        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 1", 0));
        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 1", 1));
        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 2", 2));
        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 3", 3));
        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 4", 4));
        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 5", 5));
        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 6", 6));
        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 7", 7));
        borderOptions.add(new ThemeOption(R.drawable.border_1, "Border 8", 8));
        borderOptions.add(new ThemeOption(R.drawable.border_1,"Border 9", 9));
        borderOptions.add(new ThemeOption(R.drawable.border_1,"Border 10", 10));
        borderOptions.add(new ThemeOption(R.drawable.border_1,"Border 11", 11));
        borderOptions.add(new ThemeOption(R.drawable.border_1,"Border 12", 12));
        borderOptions.add(new ThemeOption(R.drawable.border_1,"Border 12", 13));
        borderOptions.add(new ThemeOption(R.drawable.border_1,"Border 12", 14));
        borderOptions.add(new ThemeOption(R.drawable.border_1,"Border 12", 15));

        int borderPosition = borderIndex == null ? 0 : borderIndex;
        int borderRes = borderOptions.get(borderPosition).drawableRes;
        Drawable border = ContextCompat.getDrawable(mContext, borderRes);

        if (border == null) {
            return;
        }

        Zoom.this.borderDrawable = border;

        ArrayList<ThemeOption> wallpaperOptions = new ArrayList<>();

        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 1", 0));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 1", 1));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 2", 2));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 3", 3));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 4", 4));

        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 5", 5));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 6", 6));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 7", 7));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 8", 8));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 9", 9));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 10", 10));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 10", 11));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 10", 12));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 10", 13));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 10", 14));
        wallpaperOptions.add(new ThemeOption(R.drawable.new_bg_eight, "Wallpaper 10", 15));

        int wallpaperPosition = wallpaperIndex == null ? 0 : wallpaperIndex;

        int wallpaperRes = wallpaperOptions.get(wallpaperPosition).drawableRes;

        Drawable wallpaper = ContextCompat.getDrawable(mContext, wallpaperRes);

        if (wallpaper == null) {
            return;
        }

        Zoom.this.wallpaperDrawable = wallpaper;

        // Positions 0 to 5 use mipmap needles and positions 6 to 15 use drawable ones. The minute,
        // second and clock background lists follow the same split.
        ArrayList<ThemeOption> hourNeedleOptions = new ArrayList<>();

        hourNeedleOptions.add(new ThemeOption(R.mipmap.h_clock1, "Needle Hour 1", 0));
        hourNeedleOptions.add(new ThemeOption(R.mipmap.h_clock2, "Needle Hour 2", 1));
        hourNeedleOptions.add(new ThemeOption(R.mipmap.h_clock3, "Needle Hour 3", 2));
        hourNeedleOptions.add(new ThemeOption(R.mipmap.h_clock4, "Needle Hour 4", 3));
        hourNeedleOptions.add(new ThemeOption(R.mipmap.h_clock5, "Needle Hour 5", 4));
        hourNeedleOptions.add(new ThemeOption(R.mipmap.h_clock6, "Needle Hour 6", 5));


        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour1, "Needle min 6", 6));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour2, "Needle min 6", 7));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour3, "Needle min 6", 8));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour4, "Needle min 6", 9));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour5, "Needle min 6", 10));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour6, "Needle min 6", 11));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour7, "Needle min 6", 12));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour8, "Needle min 6", 13));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour9, "Needle min 6", 14));
        hourNeedleOptions.add(new ThemeOption(R.drawable.clockhour10, "Needle min 6", 15));

        int hourNeedlePosition = hourNeedleIndex == null ? 0 : hourNeedleIndex;
        int hourNeedleRes = hourNeedleOptions.get(hourNeedlePosition).drawableRes;

        Drawable hourNeedle = ContextCompat.getDrawable(mContext, hourNeedleRes);

        if (hourNeedle == null) {
            return;
        }

        Zoom.this.hourNeedleDrawable = hourNeedle;

        ArrayList<ThemeOption> minNeedleOptions = new ArrayList<>();

        minNeedleOptions.add(new ThemeOption(R.mipmap.m_clock1, "Needle min 1", 0));
        minNeedleOptions.add(new ThemeOption(R.mipmap.m_clock2, "Needle min 2", 1));
        minNeedleOptions.add(new ThemeOption(R.mipmap.m_clock3, "Needle min 3", 2));
        minNeedleOptions.add(new ThemeOption(R.mipmap.m_clock4, "Needle min 4", 3));
        minNeedleOptions.add(new ThemeOption(R.mipmap.m_clock5, "Needle min 5", 4));
        minNeedleOptions.add(new ThemeOption(R.mipmap.m_clock6, "Needle min 6", 5));

        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin1, "Needle min 6", 6));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin2, "Needle min 6", 7));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin3, "Needle min 6", 8));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin4, "Needle min 6", 9));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin5, "Needle min 6", 10));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin6, "Needle min 6", 11));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin7, "Needle min 6", 12));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin8, "Needle min 6", 13));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin9, "Needle min 6", 14));
        minNeedleOptions.add(new ThemeOption(R.drawable.clockmin10, "Needle min 6", 15));

        int minNeedlePosition = minNeedleIndex == null ? 0 : minNeedleIndex;
        int minNeedleRes = minNeedleOptions.get(minNeedlePosition).drawableRes;
        Drawable minNeedle = ContextCompat.getDrawable(mContext, minNeedleRes);

        if (minNeedle == null) {
            return;
        }

        Zoom.this.minNeedleDrawable = minNeedle;

        ArrayList<ThemeOption> secNeedleOptions = new ArrayList<>();
        secNeedleOptions.add(new ThemeOption(R.mipmap.s_clock1, "Needle Sec 1", 0));
        secNeedleOptions.add(new ThemeOption(R.mipmap.s_clock2, "Needle Sec 2", 1));
        secNeedleOptions.add(new ThemeOption(R.mipmap.s_clock3, "Needle Sec 3", 2));
        secNeedleOptions.add(new ThemeOption(R.mipmap.s_clock4, "Needle Sec 4", 3));
        secNeedleOptions.add(new ThemeOption(R.mipmap.s_clock5, "Needle Sec 5", 4));
        secNeedleOptions.add(new ThemeOption(R.mipmap.s_clock6, "Needle Sec 6", 5));


        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec1, "Needle min 6", 6));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec2, "Needle min 6", 7));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec3, "Needle min 6", 8));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec4, "Needle min 6", 9));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec5, "Needle min 6", 10));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec6, "Needle min 6", 11));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec7, "Needle min 6", 12));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec8, "Needle min 6", 13));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec9, "Needle min 6", 14));
        secNeedleOptions.add(new ThemeOption(R.drawable.clocksec10, "Needle min 6", 15));

        int secNeedlePosition = secNeedleIndex == null ? 0 : secNeedleIndex;
        int secNeedleRes = secNeedleOptions.get(secNeedlePosition).drawableRes;
        Drawable secNeedle = ContextCompat.getDrawable(mContext, secNeedleRes);

        if (secNeedle == null) {
            return;
        }

        Zoom.this.secNeedleDrawable = secNeedle;

        ArrayList<ThemeOption> clockBgOptions = new ArrayList<>();
        clockBgOptions.add(new ThemeOption(R.mipmap.d_clock1, "dial_bg_1", 0));
        clockBgOptions.add(new ThemeOption(R.mipmap.d_clock2, "Dial Bg 2", 1));
        clockBgOptions.add(new ThemeOption(R.mipmap.d_clock3, "Dial Bg 6", 2));
        clockBgOptions.add(new ThemeOption(R.mipmap.d_clock4, "Dial Bg 8", 3));
        clockBgOptions.add(new ThemeOption(R.mipmap.d_clock5, "Dial Bg 9", 4));
        clockBgOptions.add(new ThemeOption(R.mipmap.d_clock6, "Dial Bg 10", 5));

        clockBgOptions.add(new ThemeOption(R.drawable.clockdial1, "Needle min 6", 6));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdial2, "Needle min 6", 7));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdial3, "Needle min 6", 8));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdial4, "Needle min 6", 9));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdial5, "Needle min 6", 10));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdial6, "Needle min 6", 11));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdial7, "Needle min 6", 12));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdail8, "Needle min 6", 13));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdial9, "Needle min 6", 14));
        clockBgOptions.add(new ThemeOption(R.drawable.clockdial10, "Needle min 6", 15));

        int clockBgPosition = clockBgIndex == null ? 0 : clockBgIndex;
        int clockBgRes = clockBgOptions.get(clockBgPosition).drawableRes;
        Drawable clockBg = ContextCompat.getDrawable(mContext, clockBgRes);

        if(clockBg==null){
            return;
        }

        Zoom.this.clockBgDrawable = clockBg;

        Log.d("clockDraw", " fullClock--> " + " " + clockBgIndex + " ");
        Log.d("clockDraw", " dottedDialFrame--> " + " " + dialFrameIndex + " ");
        Log.d("clockDraw", " numberDialFrame--> " + " " + numberFrameIndex + " ");
        Log.d("clockDraw", " borderDrawable--> " + " " + borderIndex + " ");
        Log.d("clockDraw", " hourHand--> " + " " + hourNeedleIndex + " ");
        Log.d("clockDraw", " minuteHand--> " + " " + minNeedleIndex + " ");
        Log.d("clockDraw", " secHand--> " + " " + secNeedleIndex + " ");

        Log.d("clockDraw", " wallpaperBackground--> " + " " + wallpaperIndex + " ");

        // Built with the view's own context rather than the reconfigured one.
        this.scaleDetector = new ScaleGestureDetector(Zoom.this.getContext(), new ScaleListener());
        // Starts the hands at the moment init runs; only setTime or the tick chain move them
        // afterwards.
        this.calendar = Calendar.getInstance();
        this.setFocusable(true);
        Prefs prefs1 = this.prefs;
        Objects.requireNonNull(prefs1);
        Drawable drawable;
        // Both branches build the same ClockHands from the three needles. A POSITION above 5 also
        // adds 200 to displayWidth and displayHeight, which lasts only until onDraw reloads both
        // from Prefs; dialSize was already fixed above.
        if (prefs1.getInt("POSITION", 0) > 5) {
            Log.e("clocke_check", "positio > 5");
            drawable = Zoom.this.hourNeedleDrawable;
            Drawable minuteNeedle = Zoom.this.minNeedleDrawable;
            Drawable secondNeedle = Zoom.this.secNeedleDrawable;
            ClockHands hands = new ClockHands(context, drawable, minuteNeedle, secondNeedle);
            Prefs mPrefs = Zoom.this.prefs;
            if (mPrefs != null) {
                mPrefs.getFloat("scaleKey", 0.2f);
            }
            Zoom.this.clockHands = hands;
            Zoom.this.displayHeight += 200;
            Zoom.this.displayWidth += 200;

        } else {
            Log.e("clocke_check", "positio < 5");
            drawable = Zoom.this.hourNeedleDrawable;
            Drawable minuteNeedle = Zoom.this.minNeedleDrawable;
            Drawable secondNeedle = Zoom.this.secNeedleDrawable;
            ClockHands hands = new ClockHands(context, drawable, minuteNeedle, secondNeedle);
            Prefs mPrefs1 = Zoom.this.prefs;
            if (mPrefs1 != null) {
                mPrefs1.getFloat("scaleKey", 1.0f);
            }
            Zoom.this.clockHands = hands;
        }

        ClockHands mClockHands = Zoom.this.clockHands;

        if (mClockHands != null) {
            // Makes the minute hand creep forward with the seconds instead of jumping once a
            // minute.
            mClockHands.smoothMinute = true;
        }

    }

    /**
     * Turns pinch gestures into the shared zoom factor and stores it where onDraw will read it.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ScaleListener() {
            super();
        }

        @Override  // android.view.ScaleGestureDetector$SimpleOnScaleGestureListener
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Multiplies rather than sets, so successive events compound, then clamps the result
            // to 0.3..1. From 0.8, a factor of 1.5 gives 1.2, clamped to 1.0; a factor of 0.25
            // gives 0.2, raised to 0.3.
            Zoom.scale *= scaleGestureDetector.getScaleFactor();
            Zoom.scale = Math.max(0.3f, Math.min(Zoom.scale, 1f));
            Zoom.this.getAdapterContext().setScale(Zoom.scale, Zoom.scale);
            Prefs mPrefs = Zoom.this.prefs;
            if (mPrefs != null) {
                // This write is what makes the pinch visible: onDraw reloads scale from scaleKey
                // each frame, so without it the zoom would snap back on the next draw.
                mPrefs.putFloat("scaleKey", Zoom.scale);
            }
            Zoom.this.invalidate();
            // Returning true tells the detector to keep accumulating the gesture from this event.
            return true;
        }
    }

    /**
     * Draws in two spaces: the wallpaper in plain view coordinates, then the clock background,
     * frames, border and hands after the canvas has been shifted by the pan offset and scaled.
     * Every size, colour and on/off switch is reread from Prefs each frame, and the closing
     * invalidate requests the next frame at once, so preference changes show without any further
     * call.
     */
    @Override  // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Prefs mPrefs = this.prefs;
        // Falls back to the view's own height and width only if no display size was ever stored.
        this.displayHeight = mPrefs == null ? 0 : mPrefs.getInt("displayHeight", this.getHeight());
        Prefs mPrefs1 = this.prefs;
        this.displayWidth = mPrefs1 == null ? 0 : mPrefs1.getInt("displayWidth", this.getWidth());


        Paint strokePaint = this.strokePaint;
        if (strokePaint != null) {
            Prefs mPrefs6 = this.prefs;
            // Stored colours must be strings that Color.parseColor accepts, such as #ffffff; any
            // other string makes it throw IllegalArgumentException.
            strokePaint.setColor(Color.parseColor(mPrefs6 == null ? null : mPrefs6.getString("BoarderColor", "#ffffff")));
        }

        Paint strokePaint6 = this.strokePaint;
        if (strokePaint6 != null) {
            strokePaint6.setStyle(Paint.Style.STROKE);
        }
        Paint strokePaint10 = this.strokePaint;
        if (strokePaint10 != null) {
            Prefs mPrefs11 = this.prefs;
            // The same seekBarStroke value later becomes borderWidth, so the stroked ring and the
            // border drawable's outset grow together.
            strokePaint10.setStrokeWidth(mPrefs11 == null ? 0.0f : (float) mPrefs11.getInt("seekBarStroke", 0));
        }

        Paint wallpaperPaint = this.wallpaperPaint;
        if (wallpaperPaint != null) {
            Prefs mPrefs7 = this.prefs;
            wallpaperPaint.setColor(Color.parseColor(mPrefs7 == null ? null : mPrefs7.getString("WallpaperColor", "#ffffff")));
        }
        Paint wallpaperPaint5 = this.wallpaperPaint;
        if (wallpaperPaint5 != null) {
            wallpaperPaint5.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        Paint wallpaperPaint10 = this.wallpaperPaint;
        if (wallpaperPaint10 != null) {
            Prefs mPrefs12 = this.prefs;
            wallpaperPaint10.setStrokeWidth(mPrefs12 == null ? 0.0f : (float) mPrefs12.getInt("seekBarWallpaper", 0));
        }

        Prefs mPrefs14 = this.prefs;
        // The wallpaper is drawn unless EnableWallpaper is stored as false. It goes down before
        // translate and scale, so it fills the whole view and does not move or zoom with the
        // clock.
        boolean wallpaperDisabled = mPrefs14 != null && !mPrefs14.getBoolean("EnableWallpaper", true);
        String wallpaperState;
        if (!wallpaperDisabled) {
            String wallpaper;
            Prefs mPrefs15 = this.prefs;
            if (mPrefs15 != null && mPrefs15.getBoolean("isWallpaperColor", false)) {
                // Colour mode fills the whole canvas with wallpaperPaint instead of drawing the
                // wallpaper image.
                int canvasWidth = canvas.getWidth();
                int canvasHeight = canvas.getHeight();
                Paint wallpaperPaint12 = this.wallpaperPaint;
                if (wallpaperPaint12 == null) {
                    return;
                }
                canvas.drawRect(0f, 0f, (float) canvasWidth, ((float) canvasHeight), wallpaperPaint12);
                wallpaper = "   drawCircle";
            } else {
                Drawable drawable = this.wallpaperDrawable;
                if (drawable != null) {
                    // Stretches the image to the canvas size whatever its own aspect ratio.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                }

                if (drawable != null) {
                    drawable.draw(canvas);
                }
                wallpaper = "   draw";
            }
            Log.d("setWallpaper", wallpaper);
            wallpaperState = "   enable";
        } else {
            wallpaperState = "   disable";
        }
        Log.d("setWallpaper", wallpaperState);

        Paint clockBgPaint = this.clockBgPaint;
        if (clockBgPaint != null) {
            Prefs mPrefs22 = this.prefs;
            clockBgPaint.setColor(Color.parseColor(mPrefs22 == null ? null : mPrefs22.getString("ClockBgColor", "#ffffff")));
        }
        Paint clockBgPaint2 = this.clockBgPaint;
        if (clockBgPaint2 != null) {
            clockBgPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        Paint clockBgPaint4 = this.clockBgPaint;
        if (clockBgPaint4 != null) {
            Prefs mPrefs23 = this.prefs;
            clockBgPaint4.setStrokeWidth(mPrefs23 == null ? 0.0f : (float) mPrefs23.getInt("seekBarClockBg", 0));
        }

        // With displayWidth 1080 and dialSize 2150, halfWidth is 540 and clockSize is 2150 / 4 +
        // 540 = 537 + 540 = 1077, using integer division.
        int halfWidth = this.displayWidth / 2;
        // Side length used for the dial drawables' bounds
        int clockSize = (this.dialSize / 4) + halfWidth;
        // The radius is half of clockSize less borderWidth. borderWidth still holds the previous
        // frame's value here (0 on the first draw), because it is reloaded just below. For
        // example, clockSize 1077 and a width of 20 give 1057 / 2 = 528.
        this.clockRadius = clockSize - this.borderWidth;
        this.clockRadius = Math.min(this.clockRadius, this.clockRadius) / 2;
        Prefs mPrefs33 = this.prefs;
        this.borderWidth = mPrefs33 == null ? 0 : mPrefs33.getInt("seekBarStroke", 0);

        Prefs mPrefs34 = this.prefs;
        if (mPrefs34 != null) {
            mPrefs34.getInt("seekBarClockBg", 0);
        }
        Prefs mPrefs36 = this.prefs;
        this.dialFrameOffset = mPrefs36 == null ? 0 : mPrefs36.getInt("seekBarDialFrame", 0);
        Prefs mPrefs37 = this.prefs;
        // A positive offset widens a frame's bounds on every side; the number frame's default of
        // -50 shrinks it instead. With clockSize 1077 that default gives bounds 50 to 1027.
        this.numberFrameOffset = mPrefs37 == null ? 0 : mPrefs37.getInt("seekBarNumberFrame", -50);
        Prefs mPrefs38 = this.prefs;
        this.needleSize = mPrefs38 != null ? mPrefs38.getInt("seekBarNeedle", 200) : 200;
        // Every layer uses the square 0..clockSize in the scaled space, so the layers stack on one
        // another; the frames and the border only grow or shrink that square by their offsets.
        Drawable clockBgDrawable = this.clockBgDrawable;
        if (clockBgDrawable != null) {
            clockBgDrawable.setBounds(0, 0, clockSize, clockSize);
        }
        Drawable dialFrameDrawable = this.dialFrameDrawable;
        if (dialFrameDrawable != null) {
            dialFrameDrawable.setBounds(0 - this.dialFrameOffset, 0 - this.dialFrameOffset, clockSize + this.dialFrameOffset, clockSize + this.dialFrameOffset);
        }
        Drawable numberFrameDrawable = this.numberFrameDrawable;
        if (numberFrameDrawable != null) {
            numberFrameDrawable.setBounds(0 - this.numberFrameOffset, 0 - this.numberFrameOffset, clockSize + this.numberFrameOffset, clockSize + this.numberFrameOffset);
        }
        Drawable borderDrawable = this.borderDrawable;
        if (borderDrawable != null) {
            borderDrawable.setBounds(0 - this.borderWidth, 0 - this.borderWidth, clockSize + this.borderWidth, clockSize + this.borderWidth);
        }
        Drawable borderDrawable2 = this.hourNeedleDrawable;
        if (borderDrawable2 != null) {
            borderDrawable2.setBounds(0, 0, clockSize, clockSize);
        }
        Drawable borderDrawable4 = this.minNeedleDrawable;
        if (borderDrawable4 != null) {
            borderDrawable4.setBounds(0, 0, clockSize, clockSize);
        }
        Drawable borderDrawable6 = this.secNeedleDrawable;
        if (borderDrawable6 != null) {
            borderDrawable6.setBounds(0, 0, clockSize, clockSize);
        }

        Log.d("points", "  displayWidth  X" + this.displayWidth);
        Log.d("points", "  displayHeight Y " + this.displayHeight);
        Log.d("points", "  pofImageX " + ((this.displayWidth / 2) + halfWidth));


        // scaleWidth works out to scale times displayWidth. With width 1080 and scale 0.5, origW
        // is 216 and scaleWidth is 0.5 * 10 * 108 = 540. scale here is the value from the last
        // pinch or frame, before the reload below.
        float origW = this.displayWidth / 5F;
        int scaleWidth = (int) (scale * 10 * (origW / 2));


        // Pan offsets are kept at 0 or more, so the clock cannot be dragged past the top or left
        // edge of the view.
        if (offsetX < 0) {
            offsetX = 0;
            Log.d("pointsEnd", "  reached left at X " + 0f);
        }
        if (offsetY < 0) {
            offsetY = 0;
            Log.d("pointsEnd", "  reached right at Y " + 0f);

        }

        // Right limit: with width 1080 and scaleWidth 540, the offset stops at 540.
        float maxX = this.displayWidth - scaleWidth;
        if (offsetX > maxX) {
            offsetX = maxX;
            Log.d("pointsEnd", "  reached right at X " + maxX);
        }
        // The bottom limit adds the rotation centre and half the width to half the height less
        // scaleWidth. With dialSize 2150, width 1080, height 2340 and scale 0.5 it is 537.5 + 540
        // + 630 = 1707.5.
        float maxY = this.dialSize / 4f + halfWidth + (this.displayHeight / 2f - scaleWidth);
        if (offsetY > maxY) {
            offsetY = maxY;
            Log.d("pointsEnd", "  reached right at1 Y >> " + this.displayHeight / 2);
            Log.d("pointsEnd", "  reached right at3 Y >> " + this.dialSize / 4);

        }

        
        Prefs mPrefs2 = this.prefs;
        if (mPrefs2 != null) {
            // The clamped offsets are saved here every frame and read back below, so the frame is
            // drawn with the stored values.
            mPrefs2.putFloat(this.scalePosXKey, offsetX);
        }
        Prefs mPrefs3 = this.prefs;
        if (mPrefs3 != null) {
            mPrefs3.putFloat(this.scalePosYKey, offsetY);
        }

        Log.d("pointsEnd", "  reached radius " + this.clockRadius);

        Prefs prefs2 = this.prefs;
        offsetX = prefs2 == null ? 0.0f : prefs2.getFloat(this.scalePosXKey, 0.0f);
        Prefs prefs3 = this.prefs;
        offsetY = prefs3 == null ? 0.0f : prefs3.getFloat(this.scalePosYKey, 0.0f);
        Prefs mPrefs4 = this.prefs;
        // Zoom comes from scaleKey, default 0.5, which the pinch listener writes on every scale
        // event.
        Zoom.scale = mPrefs4 != null ? mPrefs4.getFloat("scaleKey", 0.5f) : 0.5f;
        // Translating before scaling keeps the offset in view pixels regardless of zoom; scaling
        // first would multiply the offset by scale.
        canvas.translate(Zoom.offsetX, Zoom.offsetY);
        canvas.scale(Zoom.scale, Zoom.scale);

        Prefs mPrefs9 = this.prefs;
        // The string holds "true" when EnableClockBg is stored as false. The background is drawn
        // only when it reads "false", which covers a missing key.
        String enableFlag = mPrefs9 != null && !mPrefs9.getBoolean("EnableClockBg", true) ? "true" : "false";

        if (enableFlag.equals("false")) {
            Prefs mPrefs10 = this.prefs;
            if (mPrefs10 != null && mPrefs10.getBoolean("isClockBgColor", false)) {
                // Colour mode draws a filled circle of clockRadius around dialSize/4 instead of
                // the background image; with dialSize 2150 the centre is (537.5, 537.5).
                float centerX = this.dialSize / 4f;
                float clockRadius = (float) this.clockRadius;
                Paint clockBgPaint6 = this.clockBgPaint;
                if (clockBgPaint6 == null) {
                    return;
                }
                canvas.drawCircle(centerX, centerX, clockRadius, clockBgPaint6);
            } else {
                Drawable clockBgDrawable2 = this.clockBgDrawable;
                if (clockBgDrawable2 != null) {
                    clockBgDrawable2.draw(canvas);
                }
            }
        }

        Prefs preferences11 = this.prefs;

        // Same inverted flag as the clock background: "true" means EnableDialFrame is stored as
        // false, and the frame is skipped.
        String dialFrameEnable = "false";
        if (preferences11 != null) {
            if (!preferences11.getBoolean("EnableDialFrame", true)) {
                dialFrameEnable = "true";
            }
        }
        if (dialFrameEnable.equals("false")) {
            Drawable dialFrame = this.dialFrameDrawable;
            if (dialFrame != null) {
                dialFrame.draw(canvas);
            }
        }

        Prefs mPrefs18 = this.prefs;
        String numberFrameEnable = "false";
        if (mPrefs18 != null) {
            if (!mPrefs18.getBoolean("EnableNumberFrame", true)) {
                numberFrameEnable = "true";
            }
        }

        if (numberFrameEnable.equals("false")) {
            Drawable numberFrame = this.numberFrameDrawable;
            if (numberFrame != null) {
                numberFrame.draw(canvas);
            }
        }
        Prefs mPrefs25 = this.prefs;
        String borderEnable = "false";
        if (mPrefs25 != null) {
            if (!mPrefs25.getBoolean("EnableBoarder", true)) {
                borderEnable = "true";
            }
        }

        if (borderEnable.equals("false")) {
            Prefs preferences25 = this.prefs;
            if (preferences25 != null && preferences25.getBoolean("isBoarderColor", false)) {
                // The colour border is a stroked circle with the same centre and radius as the
                // colour background, drawn in strokePaint's colour and width.
                float centerX2 = this.dialSize / 4f;
                float clockRadius1 = (float) this.clockRadius;
                Paint strokePaint2 = this.strokePaint;
                if (strokePaint2 == null) {
                    return;
                }
                canvas.drawCircle(centerX2, centerX2, clockRadius1, strokePaint2);
            } else {
                Drawable borderDrawable3 = this.borderDrawable;
                if (borderDrawable3 != null) {
                    borderDrawable3.draw(canvas);
                }
            }
        }

        ClockHands clockHands = this.clockHands;
        Objects.requireNonNull(clockHands);
        // The hands rotate around this point in whole pixels, for example 537 when dialSize is
        // 2150.
        int centerX3 = (int) (this.dialSize/4);
        int needleSize = this.needleSize;
        Calendar calendar = this.calendar;
        Objects.requireNonNull(calendar);
        clockHands.needleSize = needleSize;
        // HOUR_OF_DAY gives 0 to 23 whatever the 12/24-hour flag says.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        boolean is24Hours = CustomAnalogClock.is24Hour;
        // Worked example in 12-hour mode at 15:30: hour12 is 27, 27 / 12 * 360 = 810 and 810 % 360
        // = 90; the minutes add 180 / 12 = 15, giving 105 degrees. The modulo applies only to the
        // hour term, because * and % share precedence and group left to right.
        float hour12 = hour + 12;
        float hoursPerTurn = is24Hours ? 24.0f : 12.0f;
        float fullTurn = 360;
        float minuteAngle = minute / 60.0f * fullTurn;
        clockHands.hourAngle = minuteAngle / hoursPerTurn + hour12 / hoursPerTurn * fullTurn % fullTurn;
        // With smoothMinute set, each second adds 0.1 degree, so 30 minutes 45 seconds gives 180 +
        // 4.5 = 184.5. The second hand moves 6 degrees per second.
        clockHands.minuteAngle = (clockHands.smoothMinute ? second / 60.0f * fullTurn / 60.0f : 0) + minuteAngle;
        clockHands.secondAngle = second * 6.0f;

        // Each hand is drawn between save and restore, so its rotation does not carry over to the
        // next hand.
        canvas.save();
        canvas.rotate(clockHands.hourAngle, (float) centerX3, (float) centerX3);

        Drawable hourDrawable = clockHands.hourDrawable;
        Objects.requireNonNull(hourDrawable);
        int w2 = hourDrawable.getIntrinsicWidth();
        int h2 = clockHands.hourDrawable.getIntrinsicHeight();
        Drawable hourDrawable2 = clockHands.hourDrawable;

        // Bounds are centred on the pivot, with half extents of a quarter of the intrinsic size
        // plus needleSize. A 400 by 400 image with needleSize 200 spans 237 to 837 around centre
        // 537.
        hourDrawable2.setBounds(centerX3 - (w2 / 4) - clockHands.needleSize, centerX3 - (h2 / 4) - clockHands.needleSize, centerX3 + (w2 / 4) + clockHands.needleSize, centerX3 + (h2 / 4) + clockHands.needleSize);
        clockHands.hourDrawable.draw(canvas);
        canvas.restore();

        canvas.save();

        Drawable minuteDrawable = clockHands.minuteDrawable;
        Objects.requireNonNull(minuteDrawable);

        int w5 = minuteDrawable.getIntrinsicWidth();
        int h3 = clockHands.minuteDrawable.getIntrinsicHeight();
        canvas.rotate(clockHands.minuteAngle, (float) centerX3, (float) centerX3);
        Drawable minuteDrawable2 = clockHands.minuteDrawable;

        minuteDrawable2.setBounds(centerX3 - (w5 / 4) - clockHands.needleSize, centerX3 - (h3 / 4) - clockHands.needleSize, centerX3 + (w5 / 4) + clockHands.needleSize, centerX3 + (h3 / 4) + clockHands.needleSize);
        clockHands.minuteDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        Drawable secondDrawable = clockHands.secondDrawable;
        Objects.requireNonNull(secondDrawable);
        int w3 = secondDrawable.getIntrinsicWidth();
        int h = clockHands.secondDrawable.getIntrinsicHeight();
        canvas.rotate(clockHands.secondAngle, (float) centerX3, (float) centerX3);
        clockHands.secondDrawable.setBounds(centerX3 - (w3 / 4) - clockHands.needleSize, centerX3 - (h / 4) - clockHands.needleSize, centerX3 + (w3 / 4) + clockHands.needleSize, centerX3 + (h / 4) + clockHands.needleSize);
        canvas.setDensity(300);
        clockHands.secondDrawable.draw(canvas);
        canvas.restore();
        // Requests another frame straight away, so the view keeps redrawing; the one-second tick
        // only changes which time is drawn.
        this.invalidate();
    }

    /**
     * Records the display size, then rebuilds everything through init. When view is true, context
     * must be an Activity, because it is cast to read the default display's metrics, and the
     * measured size is also stored in Prefs. When view is false, the stored size is used, with
     * height and width as defaults for missing keys.
     */
    public final void initDisplay(Context context, boolean view, int height, int width) {
        int widthPixels;

        Prefs newPrefs = this.prefs = new Prefs(context);

        if (view) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Prefs mPrefs1 = this.prefs;
            if (mPrefs1 != null) {
                mPrefs1.putInt("displayHeight", displayMetrics.heightPixels);
            }
            Prefs mPrefs2 = this.prefs;
            if (mPrefs2 != null) {
                mPrefs2.putInt("displayWidth", displayMetrics.widthPixels);
            }
            this.displayHeight = displayMetrics.heightPixels;
            widthPixels = displayMetrics.widthPixels;
        } else {
            this.displayHeight = newPrefs.getInt("displayHeight", height);
            Prefs mPrefs3 = this.prefs;
            widthPixels = mPrefs3 == null ? 0 : mPrefs3.getInt("displayWidth", width);
        }

        this.displayWidth = widthPixels;
        // The dial is sized from the display stored above.
        this.init(context);
    }

    /**
     * Returns the matrix whose scale ScaleListener keeps at the current zoom on both axes.
     */
    public final Matrix getAdapterContext() {
        return this.matrix;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Restarts the tick chain that onDetachedFromWindow cancelled, if auto-update was on.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.autoUpdate) {
            setTime(Calendar.getInstance());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each event goes to the scale detector first, then its action is handled. Down pauses ticking
     * and records the start point; move pans; up resumes ticking; cancel clears the active
     * pointer; a secondary pointer lift may hand the pan over to another finger. Always returns
     * true, so the view keeps receiving the rest of the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ScaleGestureDetector scaleGestureDetector = this.scaleDetector;
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(ev);
        }
        // Masking strips the pointer index bits, so ACTION_POINTER_UP compares equal whichever
        // finger was lifted.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action != MotionEvent.ACTION_CANCEL) {
                        if (action == MotionEvent.ACTION_POINTER_UP) {
                            // Index of the lifted pointer, taken from the bits above the action
                            // code.
                            int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                            if (ev.getPointerId(pointerIndex) != this.activePointerId) {
                                return true;
                            }
                            // Picks the other of the first two pointers as the new anchor and
                            // resets the start point to it, so the next move does not jump the
                            // clock by the distance between the fingers.
                            int index = pointerIndex == 0 ? 1 : 0;
                            Zoom.touchStartX = ev.getX(index);
                            Zoom.touchStartY = ev.getY(index);
                            activePointerId = ev.getPointerId(index);
                        }
                    } else {
                        activePointerId = -1;
                    }
                } else {
                    // Reads the first pointer's position, whichever pointer is active.
                    float x = ev.getX();
                    float y = ev.getY();

                    ScaleGestureDetector scaleGestureDetector2 = this.scaleDetector;
                    Boolean inProgress = scaleGestureDetector2 == null ? null : scaleGestureDetector2.isInProgress();
                    Objects.requireNonNull(inProgress);

                    // No panning happens during a pinch, but the start point is still updated
                    // below, so panning resumes from where the fingers are once the pinch ends.
                    if (!inProgress.booleanValue()) {

                        float dx = (x - Zoom.touchStartX);
                        float dy = (y - Zoom.touchStartY);
                        Zoom.offsetX = (Zoom.offsetX + dx);
                        Zoom.offsetY += dy;
                        this.invalidate();
                    }

                    Zoom.touchStartX = x;
                    Zoom.touchStartY = y;
                }
            } else {
                // Lifting the last finger turns ticking back on; setAutoUpdate posts the first
                // tick.
                setAutoUpdate(true);
            }
        } else {
            float x = ev.getX();
            float y = ev.getY();
            Zoom.touchStartX = x;
            Zoom.touchStartY = y;
            this.activePointerId = ev.getPointerId(0);
            // Pauses ticking. A tick that is already posted still runs once, then posts no
            // successor because the flag is false.
            this.setAutoUpdate(false);
        }
        return true;
    }


    /**
     * Stores the flag before calling setTime, because setTime posts a tick only when the flag is
     * already true. In both cases the hands jump to the current time.
     */
    public final void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        Calendar now = Calendar.getInstance();
        this.setTime(now);
    }

    /**
     * Moves the existing calendar to the given instant instead of replacing it, so init must
     * already have set calendar. With auto-update on, the next tick swaps in a fresh Calendar at
     * the current time.
     */
    public final void setTime(long timeInMillis) {
        Calendar current = this.calendar;
        Objects.requireNonNull(current);
        current.setTimeInMillis(timeInMillis);
        this.invalidate();
    }

    /**
     * Keeps the caller's Calendar object itself. While autoUpdate is true, each call posts the
     * next one a second later on the main looper, in place of the one still pending. The chain
     * ends at the first tick after the flag is cleared, or when the view leaves its window.
     */
    public final void setTime(Calendar time) {
        this.calendar = time;
        this.invalidate();
        if (this.autoUpdate) {
            // Clearing first means repeated calls, such as several setAutoUpdate(true) in a row,
            // never leave two tick chains running side by side.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                Calendar calendar = Calendar.getInstance();
                Zoom.this.setTime(calendar);
            }, 1000L);
        }
    }

}
