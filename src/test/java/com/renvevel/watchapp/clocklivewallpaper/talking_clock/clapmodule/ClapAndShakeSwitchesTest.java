package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Looper;
import android.preference.PreferenceManager;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.motion.MotionDetectionActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clap.settings.ClapSettingsFragment;
import databinding.SettingsFragmentBinding;

/** J14: the clap settings page, the clap switch screen and the motion switch screen. */
@RunWith(RobolectricTestRunner.class)
public class ClapAndShakeSwitchesTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    ClapSettingsFragment clapSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_clap);
        shadowOf(Looper.getMainLooper()).idle();
        return (ClapSettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_frame);
    }

    @Test
    public void theSwitchesStartFromTheStoredFlags() {
        prefs.edit().putBoolean("All_Enable", true).putBoolean("MOTION_FEATURE", true).putBoolean("MOTION_TAG", false).apply();
        SettingsFragmentBinding binding = clapSettings().binding;
        assertTrue(binding.imgEnable.isChecked());
        assertTrue(binding.imgClap.isEnabled());
        assertTrue(binding.imgShake.isChecked());
        assertFalse(binding.imgSpeak.isChecked());
        assertFalse(binding.imgClap.isChecked());
    }

    @Test
    public void clapAsksForTheMicrophoneAndTheAnswerDecides() {
        prefs.edit().putBoolean("All_Enable", true).apply();
        ClapSettingsFragment fragment = clapSettings();
        fragment.binding.imgClap.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(fragment.requireActivity()).getLastRequestedPermission().requestedPermissions[0]);
        // the reconcile step: clap alone clears enable and speak
        assertFalse(fragment.binding.imgEnable.isChecked());

        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(fragment.binding.imgClap.isChecked());
        assertFalse(prefs.getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", true));

        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(fragment.binding.imgClap.isChecked() && fragment.binding.imgShake.isChecked() && fragment.binding.imgSpeak.isChecked());
        assertTrue(prefs.getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false));
        Intent detect = shadowOf(app).getNextStartedService();
        assertEquals(DetectService.class.getName(), detect.getComponent().getClassName());
        assertTrue(detect.getBooleanExtra("CLAP_TAG", false));
    }

    @Test
    public void theClapScreenSetsDetectionOnceTheMicrophoneIsGranted() {
        ClapsDetectionActivity screen = Robolectric.buildActivity(ClapsDetectionActivity.class).setup().get();
        screen.clapSwitch.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(prefs.getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs.getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false));
        assertEquals(DetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theMotionSwitchStartsAndStopsTheService() {
        MotionDetectionActivity screen = Robolectric.buildActivity(MotionDetectionActivity.class).setup().get();
        screen.binding.motionSwitch.performClick();
        assertTrue(prefs.getBoolean("MOTION_FEATURE", false));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DetectService.class.getName(), started.getComponent().getClassName());
        assertEquals("MOTION_TAG", started.getAction());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DetectService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        screen.binding.motionSwitch.performClick();
        assertFalse(prefs.getBoolean("MOTION_FEATURE", true));
        assertEquals(DetectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
