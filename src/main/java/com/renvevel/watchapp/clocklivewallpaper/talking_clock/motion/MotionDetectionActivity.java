/*
 * Shows the shake detection switch, restored from the MOTION_FEATURE preference that DetectService
 * also reads on start, and passes each flip to ToggleListener.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.motion;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.AppController;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import app.settings.ui.ToggleListener;
import databinding.ActivityMotionBinding;

/**
 * The shake detection switch; ToggleListener stores it and starts or stops DetectService.
 */
public class MotionDetectionActivity extends AppCompatActivity {
    public ActivityMotionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion);
        binding = new ActivityMotionBinding(findViewById(R.id.motionActivityLayout), findViewById(R.id.motionSwitch));
        // The stored state is applied before the listener is attached, so restoring it is not
        // taken for a flip.
        binding.motionSwitch.setChecked(AppController.preferences().getBoolean("MOTION_FEATURE", false));
        binding.motionSwitch.setOnCheckedChangeListener(new ToggleListener(this));
    }
}
