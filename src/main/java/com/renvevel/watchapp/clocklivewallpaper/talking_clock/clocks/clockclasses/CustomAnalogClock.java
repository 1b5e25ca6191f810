/*
 * Draws an analog clock on a SurfaceView's window canvas, from a face drawable and a ClockHands
 * holder of three hand drawables. setDrawables loads the images and builds the hands. onMeasure
 * sizes the view as a square from the face size times scaleFactor, and onLayout records the
 * bounds. onDraw centers the face, shrinks it if needed, and turns each hand according to the
 * stored calendar. With autoUpdate on, setTime posts a tick every second that stores the current
 * time; attaching or setAutoUpdate starts this chain and detaching clears it. The 24-hour flag is
 * static, so the latest setDrawables call sets it for all instances.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.clockclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import hands.ClockHands;
import app.ui.listeners.AttrIds;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.Calendar;

public final class CustomAnalogClock extends SurfaceView {
    /**
     * Null until setDrawables runs. onDraw and setScale use it without a check, so setDrawables
     * must run before either of them.
     */
    public ClockHands clockDrawable;
    public Drawable faceDrawable;
    public int faceWidth;
    public int faceHeight;
    public int suggestedSize;
    public Calendar calendar;
    public boolean autoUpdate;
    public int right;
    public int left;
    public int top;
    public int bottom;
    public float scaleFactor = 2.0F;
    /**
     * setFace and onSizeChanged set this flag. onDraw recomputes the face bounds only while it is
     * set, then clears it.
     */
    public boolean needsRedraw;
    /** Posts the once-per-second ticks; they are removed when the view leaves its window. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public static boolean is24Hour;

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setDrawables(Context context, int face,
                                   int hourHand, int minHand, int secondHand,
                                   int handAlpha, boolean is24Hrs, boolean autoUpdate) {
        is24Hour = is24Hrs;
        this.autoUpdate = autoUpdate;
        // Each resource id must resolve to a drawable, because the following calls use the results
        // without null checks.
        this.setFace(AppCompatResources.getDrawable(context, face));
        Drawable hrDrawable = AppCompatResources.getDrawable(context, hourHand);
        Drawable minDrawable = AppCompatResources.getDrawable(context, minHand);
        Drawable secDrawable = AppCompatResources.getDrawable(context, secondHand);
        // A handAlpha of 0 or less leaves the drawables' own alpha unchanged.
        if (handAlpha > 0) {
            hrDrawable.setAlpha(handAlpha);
            minDrawable.setAlpha(handAlpha);
            secDrawable.setAlpha(handAlpha);
        }

        this.calendar = Calendar.getInstance();
        ClockHands hands = new ClockHands(context, hrDrawable, minDrawable, secDrawable);
        // The hands start with the view's scale factor, and setScale keeps the two equal
        // afterwards.
        hands.scale = this.scaleFactor;
        this.clockDrawable = hands;
        // With smoothSecond set, the minute hand also moves a little with each second.
        hands.smoothSecond = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean invalidate = this.needsRedraw;
        this.needsRedraw = false;
        int availWidth = this.right - this.left;
        int availHeight = this.bottom - this.top;
        int halfAvailWidth = availWidth / 2;
        int halfAvailHeight = availHeight / 2;
        // For example, a 200 by 200 face at scaleFactor 2 needs 400 by 400.
        int newWidth = (int) ((float) this.faceWidth * this.scaleFactor);
        int newHeight = (int) ((float) this.faceHeight * this.scaleFactor);
        boolean scale = false;
        float scalable;
        // Shrink the drawing when the face does not fit the available space
        if (availWidth < newWidth || availHeight < newHeight) {
            scale = true;
            scalable = (float) availWidth / (float) newWidth;
            float s2 = (float) availHeight / (float) newHeight;
            if (scalable > s2) {
                scalable = s2;
            }

            canvas.save();
            canvas.scale(scalable, scalable, (float) halfAvailWidth, (float) halfAvailHeight);
        }

        // The bounds center the scaled face in the available area. With 600 by 600 available and
        // 400 by 400 needed, the face spans 100 to 500 on both axes.
        if (invalidate) {
            Drawable drawable = this.faceDrawable;
            int halfNewWidth = newWidth / 2;
            int halfNewHeight = newHeight / 2;
            drawable.setBounds(halfAvailWidth - halfNewWidth, halfAvailHeight - halfNewHeight,
                    halfAvailWidth + halfNewWidth, halfAvailHeight + halfNewHeight);
        }
        Drawable drawable = this.faceDrawable;
        drawable.draw(canvas);
        ClockHands hands = this.clockDrawable;
        Calendar calendar = this.calendar;
        hands.offset = 0;
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        int base = is24Hour ? 24 : 12;
        float minuteBase = (float) m / 60.0F * 360;
        // Java evaluates 360 * ((h + 12) / base) % 360 before adding the minute share. At 15:30
        // with base 12 this is 360·2.25 % 360 = 90, plus 180 / 12 = 15, giving 105 degrees. With
        // base 24 the added 12 hours make half a turn, so 12:00 points up and 0:00 points down.
        hands.hourAngle = minuteBase / (float) base + (float) 360 * ((float) (h + 12) / (float) base) % (float) 360;
        // With smoothSecond on, each second adds a tenth of a degree. At 30 minutes 15 seconds
        // this gives 180 + 1.5 = 181.5.
        hands.minuteAngle = minuteBase + ((float) s / 60.0F * (float) 360) / (float) 60 * (float) (hands.smoothSecond ? 1 : 0);
        // Unlike the minute hand, the second hand jumps a whole 6 degrees per second.
        hands.secondAngle = (float) s * 6.0F;
        canvas.save();
        canvas.rotate(hands.hourAngle, (float) halfAvailWidth, (float) halfAvailHeight);
        drawable = hands.hourHand;
        int hourWidth = (int) ((float) drawable.getIntrinsicWidth() * hands.scale);
        int hourHeight = (int) ((float) hands.hourHand.getIntrinsicHeight() * hands.scale);
        // Each hand's box reaches a third of its scaled size on each side of the center, so the
        // hand is drawn at two thirds of that size. For example, a 30 by 300 image at scale 2
        // becomes a 40 by 400 box centered on the view and turned about that center.
        hands.hourHand.setBounds(halfAvailWidth - hourWidth / 3 - hands.offset, halfAvailHeight - hourHeight / 3 - hands.offset,
                halfAvailWidth + hourWidth / 3 + hands.offset, halfAvailHeight + hourHeight / 3 + hands.offset);
        hands.hourHand.draw(canvas);
        canvas.restore();
        canvas.save();
        drawable = hands.minuteHand;
        int minWidth = (int) ((float) drawable.getIntrinsicWidth() * hands.scale);
        int minHeight = (int) ((float) hands.minuteHand.getIntrinsicHeight() * hands.scale);
        canvas.rotate(hands.minuteAngle, (float) halfAvailWidth, (float) halfAvailHeight);
        hands.minuteHand.setBounds(halfAvailWidth - minWidth / 3 - hands.offset, halfAvailHeight - minHeight / 3 - hands.offset,
                halfAvailWidth + minWidth / 3 + hands.offset, halfAvailHeight + minHeight / 3 + hands.offset);
        hands.minuteHand.draw(canvas);
        canvas.restore();
        canvas.save();
        drawable = hands.secondHand;
        int sw = (int) ((float) drawable.getIntrinsicWidth() * hands.scale);
        int sh = (int) ((float) hands.secondHand.getIntrinsicHeight() * hands.scale);
        canvas.rotate(hands.secondAngle, (float) halfAvailWidth, (float) halfAvailHeight);
        hands.secondHand.setBounds(halfAvailWidth - sw / 3 - hands.offset, halfAvailHeight - sh / 3 - hands.offset,
                halfAvailWidth + sw / 3 + hands.offset, halfAvailHeight + sh / 3 + hands.offset);
        canvas.setDensity(300);
        hands.secondHand.draw(canvas);
        canvas.restore();
        // Undoes the extra save from the shrink step, which was made only when scale is true.
        if (scale) {
            canvas.restore();
        }
        // Asks for the next frame at once, so the view redraws continuously. The time shown
        // changes only when setTime stores a new calendar.
        this.invalidate();
    }


    /**
     * With autoUpdate set, each call posts a tick one second later that calls setTime again, in
     * place of the tick still pending. This forms one once-per-second chain that stops at the
     * first call made after autoUpdate becomes false, or when the view leaves its window.
     */
    public final void setTime(Calendar time) {
        this.calendar = time;
        this.invalidate();
        if (this.autoUpdate) {
            // Clearing every pending message first keeps at most one tick queued, however often
            // setTime is called.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> tick(this), 1000L);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.autoUpdate) {
            // Starts the tick chain again after a detach has cleared it.
            setTime(Calendar.getInstance());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    public final void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        // Updates the time at once. When autoUpdate turns on, this call also starts the tick
        // chain.
        setTime(Calendar.getInstance());
    }

    public static void tick(CustomAnalogClock clock) {
       setTimeNow(clock);
    }

    private final void setFace(Drawable face) {
        this.faceDrawable = face;
        this.needsRedraw = true;
        // The face must not be null, because its size is read here.
        this.faceHeight = face.getIntrinsicHeight();
        this.faceWidth = this.faceDrawable.getIntrinsicWidth();
        // suggestedSize takes the larger side so the square view holds the whole face. For
        // example, a 200 by 250 face gives 250.
        if (this.faceHeight >= this.faceWidth) {
            this.suggestedSize = this.faceHeight;
        } else {
            this.suggestedSize = this.faceWidth;
        }

        this.invalidate();
    }

public final void setScale(float scale) {
        // The test is written in negated form so that NaN is rejected along with zero and negative
        // values.
        if (!(scale > 0.0F)) {
        throw new IllegalArgumentException("Scale must be bigger than 0");
        }
        this.scaleFactor = scale;
        ClockHands hands = this.clockDrawable;
        hands.scale = this.scaleFactor;
        // The measured size follows the scale.
        this.requestLayout();
        this.invalidate();
        }


    private static final void setTimeNow(CustomAnalogClock clock) {
        clock.setTime( Calendar.getInstance());
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return (int) (this.faceHeight * this.scaleFactor);
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return (int) (this.faceWidth * this.scaleFactor);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // onDraw uses only the differences right − left and bottom − top, that is, the view's own
        // width and height.
        this.right = r;
        this.left = l;
        this.top = t;
        this.bottom = b;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always a square of suggestedSize times
        // scaleFactor. For example, 250·2 gives 500 pixels per side.
        int size = (int)((float)this.suggestedSize * this.scaleFactor);
        this.setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.needsRedraw = true;
    }

    public CustomAnalogClock(Context context, AttributeSet attr) {
        super(context, attr);
        // A SurfaceView skips onDraw unless told otherwise; this one draws in its window.
        setWillNotDraw(false);
        new ArrayList();
        this.scaleFactor = 2.0F;
        TypedArray style = this.getContext().obtainStyledAttributes(attr, AttrIds.clockAttrs, 0, 0);
        boolean autoUpdate = true;
        // The default images load when attribute 0 is absent or true. They use 12-hour mode and
        // their own alpha, and autoUpdate is off, so nothing ticks until setAutoUpdate(true). When
        // the attribute is false, setDrawables must be called before the view draws.
        if (!style.hasValue(0) || style.getBoolean(0, autoUpdate)) {
            setDrawables(context, R.drawable.clockdial1, R.drawable.clockhour1, R.drawable.clockmin1, R.drawable.clocksec1, 0, false, false);
        }
        style.recycle();

}
}
