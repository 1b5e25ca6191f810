/*
 * Holds the hour, minute and second drawables, with the angles and needleSize that Zoom writes
 * before each frame. The fields are public and mutable, so drawing uses whatever values were set
 * last. They start at zero until set.
 */
package dial;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The three hands Zoom draws, with the angles and size it sets before each frame.
 */
public final class ClockHands {
    public final Drawable hourDrawable;
    public final Drawable minuteDrawable;
    public final Drawable secondDrawable;
    public float hourAngle;
    public float minuteAngle;
    public float secondAngle;
    public int needleSize;
    /** When set, the minute hand also moves with the seconds. */
    public boolean smoothMinute;

    public ClockHands(Context context, Drawable hourDrawable, Drawable minuteDrawable, Drawable secondDrawable) {
        this.hourDrawable = hourDrawable;
        this.minuteDrawable = minuteDrawable;
        this.secondDrawable = secondDrawable;
    }
}
