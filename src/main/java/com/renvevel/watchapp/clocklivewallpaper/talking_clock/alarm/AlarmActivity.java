/*
 * Inflates activity_alarm and adds the list fragment to alarm_frame only on a fresh start. After
 * recreation the fragment manager restores the fragment, and adding it again would stack two
 * lists.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.alarmslist.AlarmsListFragment;

/**
 * The alarms screen: it hosts AlarmsListFragment.
 */
public class AlarmActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.alarm_frame, new AlarmsListFragment()).commit();
        }
    }
}
