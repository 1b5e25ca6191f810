/*
 * Holds the clock catalogue's views: a header card, two tab cards each with a text view, and the
 * ViewPager the tabs switch between. The root is a LinearLayout kept as rootView.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Views of fragment_wallpaper, the clock catalogue with its two tabs.
 */
public final class WallpaperBinding {
    public final LinearLayout rootView;
    /**
     * Clicking btnMyVideos goes to page one and marks btnVideoTemplateText as selected. btnMyClock
     * shows as selected on page zero, as the catalogue test checks.
     */
    public final TextView btnMyClock;
    public final CardView btnMyVideos;
    public final TextView btnVideoTemplateText;
    public final CardView btnVideoTemplates;
    public final CardView top;
    public final ViewPager viewPagerMain;

    public WallpaperBinding(LinearLayout rootView, TextView btnMyClock, CardView btnMyVideos, TextView btnVideoTemplateText, CardView btnVideoTemplates, CardView top, ViewPager viewPagerMain) {
        this.rootView = rootView;
        this.btnMyClock = btnMyClock;
        this.btnMyVideos = btnMyVideos;
        this.btnVideoTemplateText = btnVideoTemplateText;
        this.btnVideoTemplates = btnVideoTemplates;
        this.top = top;
        this.viewPagerMain = viewPagerMain;
    }
}
