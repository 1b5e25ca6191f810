/*
 * Draws an analog clock that can be dragged and pinch-zoomed, using face and hand images read from
 * styled attributes. Once attached, a runnable posts itself again every millisecond to invalidate
 * the view. Each onDraw reads the current time and clamps the drag offset, then translates, scales
 * and clips the canvas to a circle before it draws the face and turns each hand about the center.
 * Touch events feed a ScaleGestureDetector that changes the zoom, and a drag handler that moves
 * the offset and saves position and zoom to preferences. The offset, zoom and last touch point are
 * static, so every instance shares them.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.clockclasses;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.ui.listeners.AttrIds;
import preferences.Prefs;

import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.Calendar;

public final class ClockView extends View {
    public final Drawable hourHand;
    public final Drawable minuteHand;
    public final Drawable secondHand;
    public final Drawable faceDrawable;
    /**
     * onSizeChanged sets these from the width alone. A view 400 pixels wide gets center (200, 200)
     * and radius 200, so the dial fills the top square whose side equals the width.
     */
    public float centerX,centerY,radius;
    public Prefs preferences;
    /** The repaint loop this view posts, so that only it is removed on detach. */
    public Runnable repaint;

    public ClockView(Context context, AttributeSet attrs) {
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
     * Id of the finger that drives dragging, or INVALID_POINTER_ID while no finger is down.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        @Override public boolean onScale(ScaleGestureDetector detector) {
            // The zoom multiplies rather than adds and is then clamped to 0.3–1.0. For example,
            // scale 0.5 with a factor of 2.5 gives 1.25, which is stored as 1.0. onDraw applies
            // this static scale through canvas.scale.
            scale *= detector.getScaleFactor();
            scale = Math.max(0.3f, Math.min(scale, 1.0f)); // Limit zoom range
            Matrix matrix = getMatrix();
            matrix.setScale(scale,scale);
            invalidate();
            return true;
        }

    }
    public final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The geometry is updated when either dimension is positive.
        if(getWidth() > 0  || getHeight() > 0){
            centerX = getWidth() / 2f / 1f;
            centerY = getWidth() / 2f / 1f;
            radius =   Math.min(getWidth() / 2f / 1f,  getWidth() / 2f / 1f );
        }
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Repaints every millisecond by re-posting itself. Only the removal in
        // onDetachedFromWindow stops it.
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
    public static float translateX,
            translateY;

    @Override public void onDraw(Canvas canvas) {
        canvas.save();

        // These offsets set how far the clock may be dragged. With width 400 and scale 0.5,
        // offset_x = 0.5·10·40 = 200 and offset_y = 0.5·10·41.67, truncated to 208.
        int offset_x = (int) (scale * 10 * (getWidth() / 5f / 2));
        int offset_y = (int) (scale * 10 * (getWidth() / 4.8f / 2));

        // Keep the dragged clock within the view
        if(translateX < 0){
            translateX = 0;
        }
        if(translateY < 0){
            translateY = 0;
        }
       Log.e("TAG",offset_x + "-" + offset_y);
        // With those numbers, translateX is capped at 400 − 200 = 200 and translateY at height −
        // 208 + 66, where 66 is the integer width / 6.
        if(translateX > getWidth() - offset_x){
            translateX = getWidth() - offset_x;
        }
        if(translateY > getHeight() - offset_y + getWidth()/6){
            translateY  = getHeight() - offset_y + getWidth()/6;
        }
        // Translation comes before scaling, so the offset is in view pixels and the zoom acts
        // about the translated origin.
        canvas.translate(translateX,translateY);
        canvas.scale(scale,scale);
        Path path = new Path();
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // The clip keeps the square face and hand images visible only inside the dial circle.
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
        // At 3:30:15.500 the hour hand gets 90 + 15 = 105 degrees, the minute hand 180 + 1.5 =
        // 181.5 and the second hand 90 + 3 = 93. All three glide between ticks instead of jumping.
        float hourAngle = h * 30f + m / 60f * 30f; // 30 degrees per hour + minute contribution
        float minuteAngle = m * 6f + s / 60f * 6f; // 6 degrees per minute + second contribution
        float secondAngle = s * 6f + ms / 1000f * 6f; // 6 degrees per second
        canvas.save();
        canvas.rotate(hourAngle,centerX,centerY) ;
        if (hourHand != null) {
            // Each hand image fills the width square and turns about that square's center. The
            // image therefore has its pivot at its center and its hand drawn pointing to twelve.
            hourHand.setBounds(0, 0, getWidth() , getWidth() );
        }
        if (hourHand != null) {
            hourHand.draw(canvas);
        }
        // Each hand turns from twelve o'clock on its own, so the rotation starts afresh.
        canvas.restore();
        canvas.save();
        canvas.rotate(minuteAngle ,centerX,centerY);
        if (minuteHand != null) {
            minuteHand.setBounds( 0, 0, getWidth(), getWidth());
        }
        if (minuteHand != null) {
            minuteHand.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.rotate(secondAngle ,centerX,centerY);
        if (secondHand != null) {
            secondHand.setBounds(0, 0, getWidth(), getWidth());
        }
        if (secondHand != null) {
            secondHand.draw(canvas);
        }
        super.onDraw(canvas);
    }
    /**
     * The zoom starts at half size. Because it is static, a zoom made in one ClockView shows in
     * every other.
     */
    public static float scale = 0.5f;
    public static float lastTouchX;
    public static float lastTouchY;
    @Override public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event first, so isInProgress is up to date when the move case
        // below checks it.
        scaleDetector.onTouchEvent(ev);
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();

                lastTouchX = x;
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;

                // Only move if the ScaleGestureDetector isn't processing a gesture
                if (!scaleDetector.isInProgress()) {
                    // Each move adds the distance the finger travelled since the last event. For
                    // example, last x 100 and new x 130 add 30. onDraw clamps the result on the
                    // next frame.
                    translateX += dx;
                    translateY += dy;
                    Log.e("ContentValues", "onDraw:Clock " + translateX);
                    // Position and zoom are written to preferences on every move event, not only
                    // when the drag ends.
                    preferences = new Prefs(getContext());
                    preferences.putFloat("postionx", translateX);
                    preferences.putFloat("positiony",translateY);
                    preferences.putFloat("positionscale", scale);
                    invalidate();
                }
                // The reference point is updated even during a pinch, so dragging resumes from
                // where the finger is now, with no jump.
                lastTouchX = x;
                lastTouchY = y;
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The action's index bits tell which pointer went up.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }

        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }
}
