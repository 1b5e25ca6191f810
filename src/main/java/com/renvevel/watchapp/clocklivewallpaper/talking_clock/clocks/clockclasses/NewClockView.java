/*
 * Draws a fixed analog clock with no touch handling, using the face and hand images from styled
 * attributes, and repaints every millisecond while attached. Each onDraw recomputes the center and
 * radius from the current width and clips to that circle. It then draws the face and turns each
 * hand about the center by an angle from the current time. Milliseconds are included in that
 * angle, so the hands glide.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.clockclasses;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.ui.listeners.AttrIds;

import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.Calendar;

public final class NewClockView extends View {
    public final Drawable hourHand;
    public final Drawable minuteHand;
    public final Drawable secondHand;
    public final Drawable faceDrawable;

    public float centerX;
    public float centerY;

    /**
     * Center and radius come from the width alone. A view 300 pixels wide gets center (150, 150)
     * and radius 150, so the dial fills the top square whose side equals the width.
     */
    public float radius;
    /** The repaint loop this view posts, so that only it is removed on detach. */
    public Runnable repaint;

    public NewClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray sty_array = getContext().obtainStyledAttributes(attrs, AttrIds.styleAttrs);
        int backgroundColor = sty_array.getColor(0, -1);
        // TypedArray.getDrawable returns null for an attribute the layout does not set, and onDraw
        // skips any null image.
        hourHand = sty_array.getDrawable(4); // Hour hand image
        minuteHand = sty_array.getDrawable(6); // Minute hand image
        secondHand = sty_array.getDrawable(9); // Second hand image
        int scaleColor = sty_array.getColor(11, Color.BLACK);
        faceDrawable = sty_array.getDrawable(1);
        sty_array.recycle();
    }

    /**
     * Runs on every size change and at the start of every draw, so the geometry always matches the
     * current width.
     */
    public final void updateGeometry() {
        centerX = getWidth() / 2f / 1f;
        centerY = getWidth() / 2f / 1f;
        radius =   Math.min(getWidth() / 2f / 1f,  getWidth() / 2f / 1f );

    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Repaints every millisecond by re-posting itself, until onDetachedFromWindow removes it.
        getHandler().postDelayed(repaint = new Runnable() {
            @Override public void run() {

                postInvalidate();
                getHandler().postDelayed(this, 1);
            }
        }, 1);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window's handler is shared with other views, so only the repaint loop is removed.
        removeCallbacks(repaint);
    }

    @Override public void onDraw(Canvas canvas) {
        canvas.save();
        updateGeometry();
        canvas.translate(0,0);
        canvas.scale(1,1);
        Path path = new Path();
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // Face and hand images fill the width square, and the circular clip hides their corners.
        canvas.clipPath(path);
        canvas.save();
        if (faceDrawable != null) {
            faceDrawable.setBounds(0, 0, getWidth(), getWidth());
        }
        if (faceDrawable != null) {
            faceDrawable.draw(canvas);
        }
        int h, m, s, ms;

        // LocalDateTime needs API 26, so older devices read the same fields through Calendar and
        // the deprecated Date getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Get current time
            LocalDateTime now = LocalDateTime.now();
            h = now.getHour();
            m = now.getMinute();
            s = now.getSecond();
            ms = now.get(ChronoField.MILLI_OF_SECOND);
        } else {
            Calendar c = Calendar.getInstance();
            h = c.getTime().getHours();
            m = c.getTime().getMinutes();
            s = c.getTime().getSeconds();
            ms = c.get(Calendar.MILLISECOND);
        }

        // Calculate hand rotations using angle (360 degrees in a circle)

        if(h > 12){
            // Hours 13–23 become 1–11. Hours 0 and 12 give 0 and 360 degrees, which both point
            // straight up.
            h -= 12;
        }
        float hourAngle = h * 30f + m / 60f * 30f; // 30 degrees per hour + minute contribution
        float minuteAngle = m * 6f + s / 60f * 6f; // 6 degrees per minute + second contribution
        // At 9:45:30.250 the hour hand gets 270 + 22.5 = 292.5 degrees, the minute hand 270 + 3 =
        // 273 and the second hand 180 + 1.5 = 181.5.
        float secondAngle = s * 6f + ms / 1000f * 6f; // 6 degrees per second
        canvas.save();
        // Each hand image fills the width square and turns about that square's center. The image
        // therefore has its hand drawn pointing to twelve with its pivot at the middle.
        canvas.rotate(hourAngle,centerX,centerY) ;
        if (hourHand != null) {
            hourHand.setBounds(0, 0,   getWidth() , getWidth() );
        }
        if (hourHand != null) {
            hourHand.draw(canvas);
        }
        // Each hand turns from twelve o'clock on its own, so the rotation starts afresh.
        canvas.restore();
        canvas.save();
        canvas.rotate(minuteAngle ,centerX,centerY);
        if (minuteHand != null) {
            minuteHand.setBounds( 0, 0,  getWidth(), getWidth());
        }
        if (minuteHand != null) {
            minuteHand.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.rotate(secondAngle ,centerX,centerY);
        if (secondHand != null) {
            secondHand.setBounds(0, 0,  getWidth(), getWidth());
        }
        if (secondHand != null) {
            secondHand.draw(canvas);
        }

        super.onDraw(canvas);
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(getWidth() > 0  || getHeight() > 0){
            updateGeometry();
        }
    }
}
