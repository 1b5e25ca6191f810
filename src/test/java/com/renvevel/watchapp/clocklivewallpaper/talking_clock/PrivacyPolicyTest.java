/*
 * Tests PrivacyPolicyActivity through its view binding. The start button records consent and moves
 * home in a cleared task, and the policy text opens the policy link. The ad frame's visibility
 * follows the network state that the connectivity shadow reports.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.NativeAdLoader;

/** Consent, the policy link and the ad frame. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    @Test
    public void startGivesConsentAndOpensHomeInAFreshTask() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Back is ignored here as well, so consent cannot be skipped.
        policy.onBackPressed();
        assertFalse(policy.isFinishing());
        policy.binding.startButton.performClick();

        // The tap also ticks the consent box, so the stored flag and the checkbox agree.
        assertTrue(policy.binding.privacyCheck.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(policy).getBoolean("privacy", false));
        Intent home = shadowOf(policy).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals on the whole flag set means no other flags may be set: a new task that
        // clears the old one and the top.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void policyTextOpensThePolicyLink() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        policy.binding.privacyText.performClick();
        Intent view = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://policy.example/privacy-policy.html", view.getDataString());
    }

    @Test
    public void adFrameShowsOnlineKeepsItsPlaceholderAndHidesOffline() {
        // The static loading flag is reset so that the assertion below reflects only this
        // activity's setup.
        NativeAdLoader.loading = false;
        PrivacyPolicyActivity online = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the default active network, the frame and its placeholder text stay visible, no
        // native ad view is added, and loading stays false.
        assertEquals(View.VISIBLE, online.binding.adsFrame.getVisibility());
        assertEquals(View.VISIBLE, online.binding.adsText.getVisibility());
        assertEquals(0, online.binding.nativeAdForPrivacy.getChildCount());
        assertFalse(NativeAdLoader.loading);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next activity treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrivacyPolicyActivity offline = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The offline activity hides the whole ad frame at setup, with no looper idling needed.
        assertEquals(View.GONE, offline.binding.adsFrame.getVisibility());
    }
}
