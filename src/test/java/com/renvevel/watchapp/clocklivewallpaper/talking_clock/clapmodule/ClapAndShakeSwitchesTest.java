/*
 * Drives the clap settings page, the clap switch screen and the motion switch screen through
 * Robolectric. Each test checks what the switches leave behind: flags in the default
 * SharedPreferences, DetectService start and stop intents, and the live service's microphone and
 * accelerometer listening. Robolectric only records service intents, so the first test builds
 * DetectService itself from the last start intent. It then registers the service as running with
 * the ActivityManager shadow before flipping further switches. Every reopened settings page reads
 * its switch states back from the same preferences.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.motion.MotionDetectionActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.clap.settings.ClapSettingsFragment;
import databinding.SettingsFragmentBinding;

/** The clap settings page, the clap switch screen and the motion switch screen. */
@RunWith(RobolectricTestRunner.class)
public class ClapAndShakeSwitchesTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Default preferences of the test Application; the code under test writes here and the
     * assertions read the same store.
     */
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Builds a fresh HomeActivity, selects the clap tab and idles the main looper, so the fragment
     * change queued by the selection has run before home_frame is looked up.
     */
    ClapSettingsFragment clapSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_clap);
        shadowOf(Looper.getMainLooper()).idle();
        return (ClapSettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    void assertFlags(boolean on) {
        // The default is the opposite of the expected value, so a flag that was never written
        // fails the check just as a wrong one does.
        for (String flag : new String[]{"All_Enable", "MOTION_FEATURE", "MOTION_TAG", "CLAP_DETECTION_FEATURE_ON_OFF"}) {
            assertEquals(flag, on, prefs.getBoolean(flag, !on));
        }
    }

    Intent lastStarted() {
        // Returns the newest recorded start intent; with nothing started, get(-1) throws, so call
        // this only after something has started a service.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        return started.get(started.size() - 1);
    }

    @Test
    public void theFourSwitchesStoreTheirFlagsAndDriveDetection() {
        // Granted up front, so turning everything on goes straight through instead of stopping at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the page and the service come up, so there is a sensor
        // to register with.
        sensors.addSensor(accelerometer);
        SettingsFragmentBinding binding = clapSettings().binding;

        binding.imgEnable.performClick();
        assertFlags(true);
        assertTrue(binding.imgShake.isEnabled() && binding.imgClap.isEnabled() && binding.imgSpeak.isEnabled());
        assertTrue(binding.imgShake.isChecked() && binding.imgClap.isChecked() && binding.imgSpeak.isChecked());
        // Creates and starts DetectService with the exact intent the page sent, since the shadow
        // only records that intent.
        ServiceController<DetectService> controller = Robolectric.buildService(DetectService.class, lastStarted()).create().startCommand(0, 1);
        DetectService service = controller.get();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DetectService.class);
        // Lists DetectService among the running services, so a lookup of running services through
        // ActivityManager finds it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        // An x reading of 30 is a strong shake, and the service answers by speaking the time as
        // hh:mm followed by AM or PM.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0, 0}).build());
        assertTrue(shadowOf(service.tts).getLastSpokenText().matches("\\d\\d:\\d\\d [AP]M"));

        // Turning only the clap switch off releases the microphone but keeps the shake listener
        // and sends no stop; a second click turns clap detection back on.
        binding.imgClap.performClick();
        assertFalse("the microphone is let go", service.clapDetection);
        assertTrue("a shake is still felt", sensors.hasListener(service));
        assertNull(shadowOf(app).getNextStoppedService());
        binding.imgClap.performClick();
        assertTrue(service.clapDetection);

        // Shake off clears MOTION_FEATURE and unregisters the accelerometer listener, while clap
        // detection stays on and no stop is sent.
        binding.imgShake.performClick();
        assertFalse(prefs.getBoolean("MOTION_FEATURE", true));
        assertFalse(sensors.hasListener(service));
        assertTrue("a clap is still heard", service.clapDetection);
        assertNull(shadowOf(app).getNextStoppedService());
        // Clicking speak off and on again must leave clap detection and the service untouched.
        binding.imgSpeak.performClick();
        binding.imgSpeak.performClick();
        assertTrue("a clap is still heard", service.clapDetection);
        assertNull(shadowOf(app).getNextStoppedService());

        // A new page shows the stored state: everything on except shake, which is enabled but
        // unchecked.
        SettingsFragmentBinding reopened = clapSettings().binding;
        assertTrue(reopened.imgEnable.isChecked() && reopened.imgShake.isEnabled());
        assertFalse(reopened.imgShake.isChecked());
        assertTrue(reopened.imgClap.isChecked() && reopened.imgSpeak.isChecked());

        // The master switch off clears all four flags and ends clap detection on the live service.
        // It also sends a stop for DetectService and leaves the child switches disabled and
        // unchecked.
        reopened.imgEnable.performClick();
        assertFlags(false);
        assertFalse(service.clapDetection);
        assertEquals(DetectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(reopened.imgClap.isEnabled() || reopened.imgClap.isChecked() || reopened.imgShake.isChecked());
        // Destroyed by hand, because this test built the controller itself.
        controller.destroy();
    }

    @Test
    public void enableAllAsksForTheMicrophoneAndTheAnswerDecides() {
        // No microphone permission is granted here, so the clap switch starts disabled.
        ClapSettingsFragment fragment = clapSettings();
        assertFalse(fragment.binding.imgClap.isEnabled());
        // Without the permission, enabling asks for RECORD_AUDIO first.
        fragment.binding.imgEnable.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(fragment.requireActivity()).getLastRequestedPermission().requestedPermissions[0]);

        // The answer goes straight to the fragment with request code 1. A denial leaves every
        // switch and flag off, both on this page and on a freshly opened one.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(fragment.binding.imgEnable.isChecked() || fragment.binding.imgClap.isChecked());
        assertFlags(false);
        SettingsFragmentBinding reopened = clapSettings().binding;
        assertFalse(reopened.imgEnable.isChecked() || reopened.imgClap.isChecked() || reopened.imgShake.isChecked() || reopened.imgSpeak.isChecked());

        // A later grant turns clap, shake and speak on, stores the clap flag and starts the
        // service with the CLAP_TAG extra set to true.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(fragment.binding.imgClap.isChecked() && fragment.binding.imgShake.isChecked() && fragment.binding.imgSpeak.isChecked());
        assertTrue(prefs.getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false));
        assertTrue(lastStarted().getBooleanExtra("CLAP_TAG", false));
    }

    @Test
    public void theClapScreenSetsDetectionOnceTheMicrophoneIsGranted() {
        ClapsDetectionActivity screen = Robolectric.buildActivity(ClapsDetectionActivity.class).setup().get();
        // The first click only asks for RECORD_AUDIO; the clap flag stays false until the answer
        // arrives.
        screen.clapSwitch.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(prefs.getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false));

        // The permission is granted in the shadow as well as reported in the result, so any check
        // the screen makes afterwards also finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs.getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false));
        assertEquals(DetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theMotionSwitchStartsAndStopsTheService() {
        MotionDetectionActivity screen = Robolectric.buildActivity(MotionDetectionActivity.class).setup().get();
        // Turning the motion switch on stores MOTION_FEATURE and starts DetectService with the
        // action MOTION_TAG.
        screen.binding.motionSwitch.performClick();
        assertTrue(prefs.getBoolean("MOTION_FEATURE", false));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DetectService.class.getName(), started.getComponent().getClassName());
        assertEquals("MOTION_TAG", started.getAction());

        // DetectService is listed as running before the second click; that click then clears the
        // flag and sends a stop intent for it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DetectService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        screen.binding.motionSwitch.performClick();
        assertFalse(prefs.getBoolean("MOTION_FEATURE", true));
        assertEquals(DetectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
