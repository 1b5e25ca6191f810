/*
 * Shows the Do Not Disturb switch, checked from the stored preference, and passes taps to
 * SettingsClickListener. getBinding exposes the switch, and hasPolicyAccess holds back changes
 * until notification policy access is granted.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.donotdisturb;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import app.ui.listeners.SettingsClickListener;
import databinding.ActivityDisturbBinding;

/**
 * The Do Not Disturb switch; SettingsClickListener sets the interruption filter.
 */
public class DisturbActivity extends AppCompatActivity {
    public ActivityDisturbBinding binding;
    public NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disturb);
        binding = new ActivityDisturbBinding(findViewById(R.id.disturb_root), findViewById(R.id.dndSwitch));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        binding.dndSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Do Not Disturb", false));
        // A click listener rather than a checked-change listener, so setting the initial state
        // above does not fire it.
        binding.dndSwitch.setOnClickListener(new SettingsClickListener(this));
    }

    public final ActivityDisturbBinding getBinding() {
        return binding;
    }

    /** Without notification policy access, this opens the screen where the user can grant it. */
    public final boolean hasPolicyAccess(NotificationManager manager) {
        if (manager.isNotificationPolicyAccessGranted()) {
            return true;
        }
        // The settings screen opens every time access is missing, and false is returned at once; a
        // grant made there only counts the next time this is asked.
        startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        return false;
    }
}
