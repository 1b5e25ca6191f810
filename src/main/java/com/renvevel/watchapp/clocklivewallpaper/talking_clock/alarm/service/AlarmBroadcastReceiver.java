/*
 * Handles alarm broadcasts. A boot broadcast hands over to RescheduleAlarmsService. A recurring
 * alarm rings only if today's flag in its DAYS array is set. A one-time alarm is marked stopped in
 * the database on the shared write executor. Ringing itself is left to AlarmService, which gets
 * the alarm's title.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.room.RoomDatabase;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmDatabase;

import alarm.db.AlarmDaoImpl;
import alarm.db.AlarmRepository;

import java.util.Calendar;

/**
 * Rings an alarm when AlarmManager fires it (a recurring one on its days only; a one-time one is
 * stored off), and after a reboot has the started alarms scheduled again.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
    public static final String TITLE = "TITLE";
    public static final String RECURRING = "RECURRING";
    public static final String ALARM_ID = "ALARM_ID";
    /** Sunday first, as Calendar.DAY_OF_WEEK counts from 1. */
    public static final String DAYS = "DAYS";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, RescheduleAlarmsService.class));
            return;
        }
        if (intent.getBooleanExtra(RECURRING, false)) {
            boolean[] days = intent.getBooleanArrayExtra(DAYS);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the
            // array index: on a Wednesday, 4 - 1 = 3.
            int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            // A recurring alarm without a DAYS array is skipped rather than rung.
            if (days == null || !days[today]) {
                return;
            }
        } else {
            // A one-time alarm is off once it rings, so nothing schedules it again.
            int alarmId = intent.getIntExtra(ALARM_ID, 0);
            Application app = (Application) context.getApplicationContext();
            // The update runs on databaseWriteExecutor because Room refuses transactions on the
            // main thread, where onReceive runs.
            AlarmDatabase.databaseWriteExecutor.execute(() -> {
                RoomDatabase db = ((AlarmDaoImpl) new AlarmRepository(app).dao).__db;
                db.runInTransaction(() -> db.getOpenHelper().getWritableDatabase()
                        .execSQL("UPDATE alarm_table SET started = 0 WHERE alarmId = ?", new Object[]{alarmId}));
            });
        }
        Intent ring = new Intent(context, AlarmService.class).putExtra(TITLE, intent.getStringExtra(TITLE));
        // From Android O a service started this way must be a foreground service, so AlarmService
        // has to call startForeground promptly after this start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(ring);
        } else {
            context.startService(ring);
        }
    }
}
