/*
 * Holds the talking clock's views: the root, a ViewPager of pages and four buttons. The tests
 * click these buttons to page through seven pages, speak the time and open the alarms.
 */
package databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of fragment_renvevel, the talking clock.
 */
public final class FragmentRenveVelBinding {
    public final ConstraintLayout root;
    public final ViewPager viewPager;
    /**
     * The four buttons are typed as plain View, so without a cast only View methods such as
     * setOnClickListener can be called on them.
     */
    public final View btnNext;
    public final View btnPrevious;
    public final View btnSetAlarm;
    public final View btnSpeak;

    public FragmentRenveVelBinding(ConstraintLayout root, ViewPager viewPager, View btnNext, View btnPrevious, View btnSetAlarm, View btnSpeak) {
        this.root = root;
        this.viewPager = viewPager;
        this.btnNext = btnNext;
        this.btnPrevious = btnPrevious;
        this.btnSetAlarm = btnSetAlarm;
        this.btnSpeak = btnSpeak;
    }
}
