/*
 * Declares the Room database over the Alarm entity at schema version 1. It keeps a shared holder
 * for one instance and a two-thread pool for running writes off the main thread.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import alarm.db.Alarm;
import alarm.db.AlarmDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The alarms' Room database, "alarm_database". Writes go through databaseWriteExecutor.
 */
@Database(entities = {Alarm.class}, version = 1, exportSchema = false)
public abstract class AlarmDatabase extends RoomDatabase {
    public static volatile AlarmDatabase INSTANCE;
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(2);

    public abstract AlarmDao alarmDao();
}
