/*
 * Room entity for one alarm that also drives AlarmManager. schedule works out the next matching
 * wall-clock time and registers a broadcast to AlarmBroadcastReceiver, and cancelAlarm removes it.
 * Both build the broadcast through pendingIntent, whose request code is alarmId, so the intent
 * that cancel builds matches the one schedule registered. Both methods change started only in
 * memory and write nothing to the table.
 */
package alarm.db;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service.AlarmBroadcastReceiver;

import java.util.Calendar;

/**
 * One alarm, a row of alarm_table. started tells whether it is scheduled.
 */
@Entity(tableName = "alarm_table")
public class Alarm {
    /**
     * The primary key is also the PendingIntent request code. Two alarms with the same id
     * therefore share one system alarm, and the later one replaces the earlier.
     */
    @PrimaryKey
    public int alarmId;
    public int hour;
    public int minute;
    public boolean started;
    public boolean recurring;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;
    public String title;
    /**
     * Creation time in epoch milliseconds. AlarmsListFragment passes System.currentTimeMillis().
     */
    public long created;

    public Alarm(int alarmId, int hour, int minute, String title, long created, boolean started, boolean recurring,
                 boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
        this.alarmId = alarmId;
        this.hour = hour;
        this.minute = minute;
        this.title = title;
        this.created = created;
        this.started = started;
        this.recurring = recurring;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

    /**
     * Sets an exact alarm for the next hour:minute (tomorrow when that time has passed today); a
     * recurring alarm repeats daily and the receiver rings it on its days only.
     */
    public void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Gives today at hour:minute:00.000 in the default time zone. Seconds and milliseconds are
        // zeroed so that the check below works on whole minutes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 09:30, an alarm for 09:30 or for 08:00 is due now or already past, so it
        // moves to tomorrow. One for 10:15 stays today. Counting equal as past keeps the first
        // fire from landing at the current instant.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (recurring) {
            // The first fire is the next hour:minute whatever the weekday, and later fires follow
            // in INTERVAL_DAY steps.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent(context));
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent(context));
        }
        started = true;
    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context));
        started = false;
    }

    /** The broadcast that rings this alarm; its request code is the alarm id. */
    public PendingIntent pendingIntent(Context context) {
        // DAYS lists the days Sunday first, which is the order of Calendar.DAY_OF_WEEK and not the
        // field order of this class.
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class)
                .putExtra(AlarmBroadcastReceiver.ALARM_ID, alarmId)
                .putExtra(AlarmBroadcastReceiver.TITLE, title)
                .putExtra(AlarmBroadcastReceiver.RECURRING, recurring)
                .putExtra(AlarmBroadcastReceiver.DAYS, new boolean[]{sunday, monday, tuesday, wednesday, thursday, friday, saturday});
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing broadcast with this request
        // code, so a rescheduled alarm carries its current title, recurring flag and days.
        // FLAG_IMMUTABLE keeps the receiving side from changing them.
        return PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
