/*
 * Checks the Do Not Disturb switch in DisturbActivity, which acts only when notification policy
 * access is granted. With access, it sets the interruption filter, stores its state under "Do Not
 * Disturb" in default preferences and shows a toast. Access is set through the NotificationManager
 * shadow before the activity is built. Without access, the switch changes nothing and opens the
 * access settings screen instead.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.donotdisturb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The Do Not Disturb switch. */
@RunWith(RobolectricTestRunner.class)
public class DisturbActivityTest {
    final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    final ShadowNotificationManager shadowManager = shadowOf(manager);

    static boolean stored(Context context) {
        // A missing key reads as off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Do Not Disturb", false);
    }

    @Test
    public void withAccessTheSwitchSetsTheFilterAndIsStored() {
        shadowManager.setNotificationPolicyAccessGranted(true);
        DisturbActivity screen = Robolectric.buildActivity(DisturbActivity.class).setup().get();
        // With nothing stored, the switch starts off.
        assertFalse(screen.getBinding().dndSwitch.isChecked());

        // On sets INTERRUPTION_FILTER_NONE, stores true and shows a toast, and a newly built
        // screen reads the stored value and shows the switch on.
        screen.getBinding().dndSwitch.performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, manager.getCurrentInterruptionFilter());
        assertTrue(stored(screen));
        assertEquals("Do Not Disturb turned on.", ShadowToast.getTextOfLatestToast());
        assertTrue(Robolectric.buildActivity(DisturbActivity.class).setup().get().getBinding().dndSwitch.isChecked());

        // Off restores INTERRUPTION_FILTER_ALL and stores false.
        screen.getBinding().dndSwitch.performClick();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, manager.getCurrentInterruptionFilter());
        assertFalse(stored(screen));
        assertEquals("Do Not Disturb turned off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAccessTurningItOnChangesNothingAndAsksForAccess() {
        shadowManager.setNotificationPolicyAccessGranted(false);
        DisturbActivity screen = Robolectric.buildActivity(DisturbActivity.class).setup().get();
        // The filter before the click is kept so the test can show the click leaves it unchanged.
        int before = manager.getCurrentInterruptionFilter();
        screen.getBinding().dndSwitch.performClick();
        assertEquals(before, manager.getCurrentInterruptionFilter());
        assertFalse(stored(screen));
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
