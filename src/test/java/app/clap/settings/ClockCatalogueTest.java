/*
 * Robolectric tests of Home's clocks page. setUp selects it in the bottom navigation and idles the
 * looper so the fragment transaction completes before MainFragment is taken from the home frame.
 * The tests check that tab clicks and swipes move the ViewPager and restyle both tabs. They also
 * check that picking one of the ten clocks stores its part indexes and opens PreviewCanvasClock,
 * and that ClocksActivity's own list opens the preview at the picked position.
 */
package app.clap.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.activity.ClocksActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.activity.PreviewCanvasClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clocks page of Home with its two tabs, the clock list and ClocksActivity. */
@RunWith(RobolectricTestRunner.class)
public class ClockCatalogueTest {
    HomeActivity home;
    MainFragment catalogue;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_clocks);
        shadowOf(Looper.getMainLooper()).idle();
        catalogue = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    static void assertSelected(TextView tab, boolean selected) {
        // A selected tab shows white text on the filled background, and an unselected one shows
        // 0xFF1976D2 text on the unfilled background. Colour and background are both checked, so a
        // style that is only half applied fails.
        assertEquals(selected ? 0xFFFFFFFF : 0xFF1976D2, tab.getCurrentTextColor());
        assertEquals(selected ? R.drawable.bg_main_buttons_filled : R.drawable.bg_main_button_unfilled,
                shadowOf(tab.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tabsAndSwipesSwitchThePageAndTheStyling() {
        catalogue.getBinding().btnMyVideos.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, catalogue.getBinding().viewPagerMain.getCurrentItem());
        assertTrue(catalogue.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SetWallpaperFragment));
        assertSelected(catalogue.getBinding().btnVideoTemplateText, true);
        assertSelected(catalogue.getBinding().btnMyClock, false);

        // setCurrentItem is called without any click, so the restyling must follow the page change
        // itself and not only the tab click.
        catalogue.getBinding().viewPagerMain.setCurrentItem(0);
        assertSelected(catalogue.getBinding().btnMyClock, true);
        assertSelected(catalogue.getBinding().btnVideoTemplateText, false);
    }

    @Test
    public void pickingAClockStoresItsPartsAndOpensThePreview() {
        // The first child fragment is the clock list on page zero, which exists already because
        // setUp idled the looper.
        Fragment list = catalogue.getChildFragmentManager().getFragments().get(0);
        RecyclerView clocks = list.requireView().findViewById(R.id.rcv_clocks);
        assertEquals(10, clocks.getAdapter().getItemCount());
        clocks.findViewHolderForAdapterPosition(2).itemView.performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        for (String key : new String[]{"POSITION", "setBoarderIndex", "setClockBgIndex", "setDialFrameIndex", "setNumberFrameIndex",
                "setHourNeedleIndex", "setMinNeedleIndex", "setSecNeedleIndex", "setWallpaperIndex"}) {
            // The key is passed as the assertion message, so a failure names it. The default of -1
            // makes a missing key fail. For the clock at position 2, all nine keys hold 8.
            assertEquals(key, 8, prefs.getInt(key, -1));
        }
        assertEquals(200, prefs.getInt("seekBarNeedle", -1));
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewCanvasClock.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("pos", -1));
        assertEquals("OLD", preview.getStringExtra("Clocks"));
    }

    @Test
    public void clocksActivityOpensThePreviewOfThePickedClock() {
        // ClocksActivity builds the same ten-clock list on its own. The clicked position 1 arrives
        // in the preview intent as the "pos" extra.
        ClocksActivity clocks = Robolectric.buildActivity(ClocksActivity.class).setup().get();
        RecyclerView list = clocks.findViewById(R.id.rcv_clocks);
        assertEquals(10, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, shadowOf(clocks).getNextStartedActivity().getIntExtra("pos", -1));
    }
}
