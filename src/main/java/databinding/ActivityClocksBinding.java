/*
 * Holds the two views of a clock list layout, the root and the RecyclerView of clocks, as final
 * fields that the constructor sets once.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the clock list layouts (activity_clocks and fragment_clock).
 */
public final class ActivityClocksBinding {
    public final ConstraintLayout root;
    public final RecyclerView rcvClocks;

    public ActivityClocksBinding(ConstraintLayout root, RecyclerView rcvClocks) {
        this.root = root;
        this.rcvClocks = rcvClocks;
    }
}
