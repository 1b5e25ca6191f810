/*
 * Covers the intro: its four-page pager with one dot per page, the Next and Skip buttons, back
 * handling, and the open counter kept in default preferences. activeDot and nextScreen read the
 * visible dot and the next started activity. They are how the tests observe the activity without
 * touching its logic. "check" marks the intro as done, and "privacy" decides whether leaving it
 * goes to the policy or straight home.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.IntroScreen.intoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The intro's slides, dots, Next, Skip, Back and the open counter. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Returns the index of the last dot drawn from the blue drawable, or -1 if none is. An index
     * equal to the pager's page means the dots follow the pager.
     */
    static int activeDot(intoMainActivity intro) {
        int blue = -1;
        for (int i = 0; i < intro.dotsContainer.getChildCount(); i++) {
            ImageView dot = (ImageView) intro.dotsContainer.getChildAt(i);
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.ic_blue_dot) {
                blue = i;
            }
        }
        return blue;
    }

    static String nextScreen() {
        // Read from the application shadow, which records every started activity, including ones
        // the intro starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nextWalksTheFourSlidesThenLeavesForThePolicy() {
        intoMainActivity intro = Robolectric.buildActivity(intoMainActivity.class).setup().get();
        assertEquals(4, intro.viewPager.getAdapter().getCount());
        assertEquals(4, intro.dotsContainer.getChildCount());
        assertEquals(0, activeDot(intro));
        // Three Next taps move from page 0 to pages 1, 2 and 3, and the blue dot follows each
        // time.
        for (int page = 1; page <= 3; page++) {
            intro.findViewById(R.id.Nextapp).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, intro.viewPager.getCurrentItem());
            assertEquals(page, activeDot(intro));
        }
        assertFalse(prefs.getBoolean("check", false));
        // A Next tap on the last page leaves: it sets "check", starts the policy screen because
        // consent is not stored, and finishes the intro.
        intro.findViewById(R.id.Nextapp).performClick();
        assertTrue(prefs.getBoolean("check", false));
        assertEquals(PrivacyPolicyActivity.class.getName(), nextScreen());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void skipLeavesAtOnceAndBackStays() {
        // Consent is stored beforehand, so leaving the intro should go home instead of to the
        // policy screen.
        prefs.edit().putBoolean("privacy", true).apply();
        intoMainActivity intro = Robolectric.buildActivity(intoMainActivity.class).setup().get();
        // Back is consumed: the intro does not finish.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());
        intro.findViewById(R.id.Preapp).performClick();
        assertTrue(prefs.getBoolean("check", false));
        assertEquals(HomeActivity.class.getName(), nextScreen());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void eachResumeCountsTheOpensUpToThree() {
        ActivityController<intoMainActivity> controller = Robolectric.buildActivity(intoMainActivity.class).setup();
        // The first setup counts one open.
        assertEquals(1, prefs.getInt("appOpen", -1));
        // Each pause and resume counts one more, and after 3 the counter returns to 0: 1, 2, 3,
        // then 0.
        for (int expected : new int[]{2, 3, 0}) {
            controller.pause().resume();
            assertEquals(expected, prefs.getInt("appOpen", -1));
        }
    }
}
