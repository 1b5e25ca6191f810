/*
 * Exercises HomeActivity's navigation with the activity started from an explicit intent. page()
 * and click() are the shared helpers. page() lets pending fragment work finish and returns the
 * fragment in the home frame. click() taps a view and returns the intent the activity started, or
 * null if it started none. The tests cover bottom-navigation pages, the drawer toggle, the
 * drawer's outgoing links and the rate fallback.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.donotdisturb.DisturbActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.clap.settings.ClapSettingsFragment;
import app.clap.settings.MainFragment;
import app.clap.settings.RenveVelFragment;
import app.clap.settings.StopwatchFragment;
import app.clap.settings.TableClockFragment;

/** The bottom navigation and the drawer, from HomeActivity's own intent. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    HomeActivity home;

    @Before
    public void setUp() {
        // The intent names HomeActivity inside the app's package, so the activity runs as if it
        // were started by that intent.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().setClassName(
                "com.renvevel.watchapp.clocklivewallpaper.talking_clock", HomeActivity.class.getName())).setup().get();
    }

    Fragment page() {
        // Fragment transactions commit on the main looper, so it is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachItemShowsItsPage() {
        // Before any tap, the talking clock page is shown.
        assertTrue(page() instanceof RenveVelFragment);
        // The last pair returns to the starting page, which also checks that a page already shown
        // once can be selected again.
        Object[][] items = {{R.id.nav_stopwatch, StopwatchFragment.class}, {R.id.nav_table_clock, TableClockFragment.class},
                {R.id.nav_clocks, MainFragment.class}, {R.id.nav_clap, ClapSettingsFragment.class},
                {R.id.nav_talking_clock, RenveVelFragment.class}};
        for (Object[] item : items) {
            // Selecting the item through the view notifies the activity's listener the same way a
            // tap would.
            home.getBinding().bottomNavigation.setSelectedItemId((Integer) item[0]);
            assertEquals(item[1], page().getClass());
        }
    }

    /** Runs the drawer's slide animation, which advances as the drawer is drawn. */
    void slide() {
        // 60 frames of 16 ms give about 960 ms of simulated time. computeScroll moves the drawer
        // one step per frame, and idling releases the callbacks due by then.
        for (int frame = 0; frame < 60; frame++) {
            home.getBinding().drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void menuButtonTogglesTheStartDrawer() {
        home.findViewById(R.id.menu_button).performClick();
        // Without the slide, the drawer would still be mid-animation and its open state would not
        // have changed yet.
        slide();
        assertTrue(home.getBinding().drawer.isDrawerOpen(8388611));
        home.findViewById(R.id.menu_button).performClick();
        slide();
        assertFalse(home.getBinding().drawer.isDrawerOpen(8388611));
    }

    @Test
    public void drawerItemsOpenTheirLinks() {
        String pkg = home.getPackageName();
        // Share and feedback go through a chooser, so the real intent is read from its
        // EXTRA_INTENT.
        Intent share = click(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent mail = click(R.id.nav_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Speaking Clock Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals("https://policy.example/privacy-policy.html", click(R.id.nav_privacy).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", click(R.id.nav_more_apps).getDataString());
        assertEquals(DisturbActivity.class.getName(), click(R.id.nav_dnd).getComponent().getClassName());
        // By default the rate item opens a market: link built from the package name.
        assertEquals("market://details?id=" + pkg, click(R.id.nav_rate).getDataString());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web link resolves, to a made-up browser activity.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With activity checking on, starting an intent that resolves to nothing throws. The
        // market link therefore fails, and the activity is expected to fall back to the http store
        // page.
        shadowOf(home.getApplication()).checkActivities(true);
        assertEquals(web, click(R.id.nav_rate).getData());
    }
}
