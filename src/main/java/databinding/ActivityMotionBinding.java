/*
 * Holds the shake screen's root layout and its on/off switch as final fields set by the
 * constructor. The root is kept under the name motionActivityLayout rather than root.
 */
package databinding;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_motion, the shake detection screen.
 */
public final class ActivityMotionBinding {
    public final ConstraintLayout motionActivityLayout;
    public final SwitchCompat motionSwitch;

    public ActivityMotionBinding(ConstraintLayout motionActivityLayout, SwitchCompat motionSwitch) {
        this.motionActivityLayout = motionActivityLayout;
        this.motionSwitch = motionSwitch;
    }
}
