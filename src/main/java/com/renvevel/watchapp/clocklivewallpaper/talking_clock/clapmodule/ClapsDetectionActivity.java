/*
 * Shows the clap detection switch, set from the stored preference, with ToggleListener handling
 * each flip. The result of the microphone request comes back to onRequestPermissionsResult.
 * setClapDetection stores the choice and then either tells the running DetectService through its
 * static instance or, when enabling with no service running, starts one.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.AppController;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import app.settings.ui.ToggleListener;

/**
 * The clap detection switch; ToggleListener asks for the microphone first.
 */
public class ClapsDetectionActivity extends AppCompatActivity {
    /**
     * Permission results carrying any other request code are ignored below.
     */
    public final int permissionRequestCode = 1;
    public SwitchCompat clapSwitch;
    public ToggleListener toggleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claps);
        clapSwitch = findViewById(R.id.clapSwitch);
        clapSwitch.setChecked(AppController.preferences().getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", false));
        toggleListener = new ToggleListener(this);
        clapSwitch.setOnCheckedChangeListener(toggleListener);
    }

    /** Stores the choice and starts DetectService, or tells the running one. */
    public void setClapDetection(boolean enabled) {
        AppController.preferences().edit().putBoolean("CLAP_DETECTION_FEATURE_ON_OFF", enabled).apply();
        // Disabling while no service is running only stores the preference, since there is nothing
        // to stop.
        DetectService service = DetectService.instance;
        if (service != null) {
            service.setClapDetectionEnabled(enabled);
        } else if (enabled) {
            // DetectService.onStartCommand lets this extra override the stored clap preference,
            // and it reads the motion switch there too.
            Intent intent = new Intent(this, DetectService.class).setAction("CLAP_TAG").putExtra("CLAP_TAG", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /** A grant applies the switch; a denial turns it back off without asking again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != permissionRequestCode) {
            return;
        }
        // An empty result array, as when the request is interrupted, is treated the same as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setClapDetection(clapSwitch.isChecked());
        } else {
            // Detaching the listener keeps this programmatic uncheck from reaching ToggleListener;
            // it is reattached for later taps.
            clapSwitch.setOnCheckedChangeListener(null);
            clapSwitch.setChecked(false);
            clapSwitch.setOnCheckedChangeListener(toggleListener);
        }
    }
}
