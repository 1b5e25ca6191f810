/*
 * Holds the hands CustomAnalogClock draws, with angles it sets each frame. The scale starts at 1,
 * so the hands draw at full size until it is set. The integer offset starts at zero.
 */
package hands;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The three hands CustomAnalogClock draws, with the angles, scale and offset it sets per frame.
 */
public final class ClockHands {
    public final Drawable hourHand;
    public final Drawable minuteHand;
    public final Drawable secondHand;
    public float hourAngle;
    public float minuteAngle;
    public float secondAngle;
    public float scale = 1f;
    public int offset;
    /** When set, the minute hand also moves with the seconds. */
    public boolean smoothSecond;

    public ClockHands(Context context, Drawable hourHand, Drawable minuteHand, Drawable secondHand) {
        this.hourHand = hourHand;
        this.minuteHand = minuteHand;
        this.secondHand = secondHand;
    }
}
