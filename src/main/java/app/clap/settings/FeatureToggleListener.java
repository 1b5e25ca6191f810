/*
 * Handles taps on the switches of the clap-and-motion settings screen, and the action field picks
 * the branch. Each branch reads the switch's new checked state and writes the matching boolean
 * flags to default SharedPreferences. It then pushes the change to ClapSettingsFragment helpers
 * and, for motion, to the running DetectService when there is one. The master switch writes all
 * four flags together and syncs the three sub-switches, while each other switch touches one flag.
 */
package app.clap.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule.DetectService;

public final class FeatureToggleListener implements View.OnClickListener {
    /** Switch handled: 0 all features, 1 motion tag, 2 motion, otherwise clap detection. */
    public final int action;
    /**
     * Host screen whose binding, helpers and context every branch uses; it must be attached,
     * because requireContext throws otherwise.
     */
    public final ClapSettingsFragment fragment;

    public FeatureToggleListener(ClapSettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DetectService detectService;
        // A switch toggles itself before its click listener runs, so each isChecked read below
        // gives the state the user just chose.
        switch (this.action) {
            case 0:
                ClapSettingsFragment clapSettingsFragment = this.fragment;
                if (clapSettingsFragment.getBinding().imgEnable.isChecked()) {
                    // Each flag gets its own editor and asynchronous apply, so the four writes are
                    // separate changes and not one atomic commit.
                    PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment.requireContext()).edit().putBoolean("All_Enable", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment.requireContext()).edit().putBoolean("MOTION_FEATURE", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment.requireContext()).edit().putBoolean("CLAP_DETECTION_FEATURE_ON_OFF", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment.requireContext()).edit().putBoolean("MOTION_TAG", true).apply();
                    // The motion-tag service is updated through the fragment's helper under the
                    // same key as the stored flag.
                    clapSettingsFragment.updateMotionService("MOTION_TAG", true);
                    // DetectService.instance is null when the service is not running; in that case
                    // only the stored MOTION_FEATURE flag records the choice.
                    DetectService detectService2 = DetectService.instance;
                    if (detectService2 != null) {
                        detectService2.setEnabled(true);
                    }
                    // With audio permission, clap detection starts and the three sub-switches are
                    // enabled and checked, as a grant from the permission dialog does. Without it,
                    // only a permission request is made. Clap detection is not started, and the
                    // sub-switches keep their current state.
                    if (clapSettingsFragment.hasAudioPermission()) {
                        clapSettingsFragment.updateClapDetection(true);
                        clapSettingsFragment.getBinding().imgClap.setEnabled(true);
                        clapSettingsFragment.getBinding().imgShake.setEnabled(true);
                        clapSettingsFragment.getBinding().imgSpeak.setEnabled(true);
                        clapSettingsFragment.getBinding().imgClap.setChecked(true);
                        clapSettingsFragment.getBinding().imgShake.setChecked(true);
                        clapSettingsFragment.getBinding().imgSpeak.setChecked(true);
                        return;
                    }
                    clapSettingsFragment.requestAudioPermission();
                    return;
                }
                // Turning the master switch off writes false to the same four flags in the same
                // order as turning it on.
                PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment.requireContext()).edit().putBoolean("All_Enable", false).apply();
                PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment.requireContext()).edit().putBoolean("MOTION_FEATURE", false).apply();
                PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment.requireContext()).edit().putBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false).apply();
                PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment.requireContext()).edit().putBoolean("MOTION_TAG", false).apply();
                // The motion-tag service and the detect service are turned off before the clap
                // branch, whatever the audio permission state.
                clapSettingsFragment.updateMotionService("MOTION_TAG", false);
                DetectService detectService3 = DetectService.instance;
                if (detectService3 != null) {
                    detectService3.setEnabled(false);
                }
                // Even when the master switch is turned off, a missing audio permission leads to a
                // permission request instead of a call to updateClapDetection(false).
                if (clapSettingsFragment.hasAudioPermission()) {
                    clapSettingsFragment.updateClapDetection(false);
                } else {
                    clapSettingsFragment.requestAudioPermission();
                }
                // Unlike the on path, the sub-switches are disabled and unchecked here whatever
                // the permission state, so they cannot be toggled while the master switch is off.
                clapSettingsFragment.getBinding().imgClap.setEnabled(false);
                clapSettingsFragment.getBinding().imgShake.setEnabled(false);
                clapSettingsFragment.getBinding().imgSpeak.setEnabled(false);
                clapSettingsFragment.getBinding().imgClap.setChecked(false);
                clapSettingsFragment.getBinding().imgShake.setChecked(false);
                clapSettingsFragment.getBinding().imgSpeak.setChecked(false);
                return;
            case 1:
                ClapSettingsFragment clapSettingsFragment2 = this.fragment;
                // Motion-tag switch: mirrors the speak switch into MOTION_TAG and into the service
                // helper, and this branch needs no permission.
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment2.requireContext()).edit();
                boolean isChecked = clapSettingsFragment2.getBinding().imgSpeak.isChecked();
                edit.putBoolean("MOTION_TAG", isChecked).apply();
                clapSettingsFragment2.updateMotionService("MOTION_TAG", isChecked);
                return;
            case 2:
                ClapSettingsFragment clapSettingsFragment3 = this.fragment;
                // Motion switch: only MOTION_FEATURE and the live detect service change, and no
                // fragment helper is called.
                boolean isChecked2 = clapSettingsFragment3.getBinding().imgShake.isChecked();
                Context requireContext = clapSettingsFragment3.requireContext();
                if (isChecked2) {
                    // The flag is written before the service is told, so a service started later
                    // can read the new value.
                    PreferenceManager.getDefaultSharedPreferences(requireContext).edit().putBoolean("MOTION_FEATURE", true).apply();
                    detectService = DetectService.instance;
                    if (detectService != null) {
                        detectService.setEnabled(true);
                        return;
                    }
                    return;
                }
                PreferenceManager.getDefaultSharedPreferences(requireContext).edit().putBoolean("MOTION_FEATURE", false).apply();
                detectService = DetectService.instance;
                if (detectService != null) {
                    detectService.setEnabled(false);
                    return;
                }
                return;
            // Clap switch, and also any action value other than 0 to 2. Turning it on needs audio
            // permission: without it the flag is left unchanged and permission is requested, while
            // nothing here unchecks the switch. Turning it off clears the flag and stops listening.
            default:
                ClapSettingsFragment clapSettingsFragment4 = this.fragment;
                if (clapSettingsFragment4.getBinding().imgClap.isChecked()) {
                    if (clapSettingsFragment4.hasAudioPermission()) {
                        PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment4.requireContext()).edit().putBoolean("CLAP_DETECTION_FEATURE_ON_OFF", true).apply();
                        clapSettingsFragment4.updateClapDetection(true);
                        return;
                    }
                    clapSettingsFragment4.requestAudioPermission();
                    return;
                }
                // Turning clap detection off needs no permission check. The flag is cleared and
                // listening is stopped in every case.
                PreferenceManager.getDefaultSharedPreferences(clapSettingsFragment4.requireContext()).edit().putBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false).apply();
                clapSettingsFragment4.updateClapDetection(false);
                return;
        }
    }
}
