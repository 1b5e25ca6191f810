/*
 * Holds the Do Not Disturb screen's root layout and its switch as final fields, which the
 * constructor fills once and nothing reassigns.
 */
package databinding;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_disturb, the Do Not Disturb screen.
 */
public final class ActivityDisturbBinding {
    public final ConstraintLayout root;
    public final SwitchCompat dndSwitch;

    public ActivityDisturbBinding(ConstraintLayout root, SwitchCompat dndSwitch) {
        this.root = root;
        this.dndSwitch = dndSwitch;
    }
}
