package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.Observer;

import alarm.db.Alarm;
import alarm.db.AlarmRepository;

import java.util.List;

/**
 * Runs with START_STICKY, so after the system kills it the service is recreated and every enabled
 * alarm is scheduled again. Once they are scheduled it stops itself, which removes its observer.
 */
public class RescheduleAlarmsService extends LifecycleService {
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Each list delivered to the callback schedules every enabled alarm. Disabled alarms are
        // skipped here, not cancelled.
        new AlarmRepository(getApplication()).alarms.observe(this, new Observer<List<Alarm>>() {
            @Override public void onChanged(List<Alarm> o) {
                List<Alarm> alarms = (List<Alarm>) o;
                for (Alarm alarm : alarms) {
                    if (alarm.started) alarm.schedule(getApplicationContext());
                }
                stopSelf();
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
