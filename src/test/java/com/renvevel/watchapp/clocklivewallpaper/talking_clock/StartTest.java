/*
 * Checks how the launcher routes on the "check" and "privacy" flags. routeFromLauncher starts the
 * launcher from the package's own launch intent and lets the splash delay pass. It then returns
 * the class that was started next. store sets one flag before the route is taken. No flags leads
 * to the intro, "check" alone leads to the policy screen, and both lead home.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.IntroScreen.intoMainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdsManager;
import ads.AdsManagerTest;

/** The launcher, started from its launcher intent, routes on the stored flags. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static String routeFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the first assertion also checks that
        // LauncherActivity is the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Idling for exactly the splash delay releases the delayed routing step; finishing and the
        // next activity are only checked after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherActivity.SPLASH_DELAY));
        assertTrue(launcher.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    static void store(String key) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, true).apply();
    }

    @Test
    public void freshInstallLeadsToTheIntro() {
        // The shared ad manager's loading flag is cleared so that the splash request below is
        // recorded.
        AdsManager.shared.loading = false;
        assertEquals(intoMainActivity.class.getName(), routeFromLauncher());
        // Exactly one ad request is expected on a fresh install, for the splash interstitial unit.
        assertEquals(List.of(RuntimeEnvironment.getApplication().getString(R.string.SplashInterstitial)), AdsManagerTest.requested());
    }

    @Test
    public void introLeftLeadsToThePolicy() {
        store("check");
        assertEquals(PrivacyPolicyActivity.class.getName(), routeFromLauncher());
    }

    @Test
    public void introLeftAndConsentGivenLeadHome() {
        store("check");
        store("privacy");
        assertEquals(HomeActivity.class.getName(), routeFromLauncher());
    }
}
