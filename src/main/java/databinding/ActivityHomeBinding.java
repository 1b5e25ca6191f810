/*
 * Holds the home layout's drawer and bottom navigation. The tests pick a page by setting the
 * navigation's selected item id, which puts that page's fragment into the home frame.
 */
package databinding;

import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of activity_home: the drawer around the page frame and the bottom navigation.
 */
public final class ActivityHomeBinding {
    public final DrawerLayout drawer;
    public final BottomNavigationView bottomNavigation;

    public ActivityHomeBinding(DrawerLayout drawer, BottomNavigationView bottomNavigation) {
        this.drawer = drawer;
        this.bottomNavigation = bottomNavigation;
    }
}
