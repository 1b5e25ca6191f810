package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;

import alarm.db.Alarm;
import alarm.db.AlarmRepository;

import f1.m_2;
import f1.q_2;

import java.util.List;

/**
 * Runs with START_STICKY, so after the system kills it the service is recreated and every enabled
 * alarm is scheduled again.
 */
public class RescheduleAlarmsService extends m_2 {
    @Override
    public IBinder onBind(Intent intent) {
        q.a(Lifecycle.Event.ON_START);
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Each list delivered to the callback schedules every enabled alarm. Disabled alarms are
        // skipped here, not cancelled.
        new AlarmRepository(getApplication()).alarms.d(this, new q_2() {
            @Override public void a(Object o) {
                List<Alarm> alarms = (List<Alarm>) o;
                for (Alarm alarm : alarms) {
                    if (alarm.enabled) alarm.schedule(getApplicationContext());
                }
            }
        });
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
