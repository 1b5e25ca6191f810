/*
 * Serves as the Callable for the alarm list query, re-run on demand. call runs the stored
 * RoomSQLiteQuery against the DAO's database and maps every row to an Alarm, finding each column
 * by name. The query comes from the caller and is kept, so every call reads the current table.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import alarm.db.Alarm;
import alarm.db.AlarmDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the alarm list query each time the table changes and turns its rows into alarms.
 */
public final class AlarmListLoader implements Callable<List<Alarm>> {
    public final AlarmDaoImpl dao;
    public final RoomSQLiteQuery query;

    public AlarmListLoader(AlarmDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Alarm> call() {
        // The null cancellation signal means the query cannot be cancelled partway through.
        Cursor cursor = dao.__db.query(query, null);
        try {
            // Sized to the row count; an empty table gives an empty list, never null.
            List<Alarm> alarms = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                alarms.add(new Alarm(
                        cursor.getInt(cursor.getColumnIndexOrThrow("alarmId")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("hour")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("minute")),
                        cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("created")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("started")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("recurring")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("monday")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("tuesday")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("wednesday")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("thursday")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("friday")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("saturday")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("sunday")) != 0));
            }
            return alarms;
        } finally {
            // Closed in finally so that a missing column, which makes getColumnIndexOrThrow throw,
            // does not leak the cursor.
            cursor.close();
        }
    }
}
