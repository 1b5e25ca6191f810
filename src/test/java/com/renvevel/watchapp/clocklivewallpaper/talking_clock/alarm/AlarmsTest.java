/*
 * Drives alarms end to end: the alarm screen writes them to Room, AlarmManager schedules them, the
 * broadcast receiver starts the ringing service, and a boot broadcast reschedules them. setUp
 * clears the database singleton so each test opens a fresh database. The test keeps the shadow
 * alarm manager, which records scheduled alarms and can fire them. Room works on background
 * threads, so await polls real time and the main looper together until a condition holds.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmDatabase;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service.AlarmBroadcastReceiver;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service.AlarmService;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service.RescheduleAlarmsService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import alarm.db.Alarm;
import alarm.db.AlarmDaoImpl;
import alarm.db.AlarmRepository;

/** Alarms stored in Room, scheduled with AlarmManager, rung by the receiver and the service. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    final Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarmManager;

    @Before
    public void setUp() {
        // Without this reset, alarms inserted by an earlier test would still be listed and
        // scheduled.
        AlarmDatabase.INSTANCE = null;
        alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Polls at most 300 times, 30 ms apart, about 9 s. The sleep gives background database threads
     * time to run, and idling delivers what they post to the main thread. The final assertion
     * fails the test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertTrue(done.getAsBoolean());
    }

    static Alarm alarm(int id, int hour, boolean started) {
        // Minute 30 and the id used twice. The boolean after the title is the started flag, and
        // the eight trailing flags are all false.
        return new Alarm(id, hour, 30, "Alarm " + id, id, started, false, false, false, false, false, false, false, false);
    }

    @Test
    public void anAddedAlarmIsListedScheduledSwitchedOffAndDeleted() throws Exception {
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TimePicker picker = screen.findViewById(R.id.time_picker);
        picker.setHour(7);
        picker.setMinute(5);
        ((EditText) screen.findViewById(R.id.alarm_title)).setText("Wake");
        // The picker's 07:05 and the title "Wake" are read when Add is tapped.
        screen.findViewById(R.id.btn_add_alarm).performClick();

        RecyclerView list = screen.findViewById(R.id.rcv_alarms);
        // The row appears only after the insert finishes in the background and the list is
        // delivered back.
        await(() -> list.getChildCount() == 1);
        assertEquals("07:05", ((TextView) list.getChildAt(0).findViewById(R.id.item_alarm_time)).getText().toString());
        // The row shows the title followed by a space.
        assertEquals("Wake ", ((TextView) list.getChildAt(0).findViewById(R.id.item_alarm_title)).getText().toString());
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(alarmManager.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, ring.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, ring.get(Calendar.MINUTE));
        // The trigger lies in the future, so 07:05 falls today or tomorrow depending on the
        // current time.
        assertTrue(ring.getTimeInMillis() > System.currentTimeMillis());

        list.getChildAt(0).findViewById(R.id.item_alarm_started).performClick();
        List<List<Alarm>> stored = new ArrayList<>();
        // Every emission of the stored list is recorded, and the check below looks only at the
        // latest one.
        new AlarmRepository(app).alarms.observeForever(stored::add);
        // Switching the alarm off must both cancel its schedule and store it as not started.
        await(() -> alarmManager.getScheduledAlarms().isEmpty() && !stored.isEmpty() && !stored.get(stored.size() - 1).get(0).started);

        list.getChildAt(0).findViewById(R.id.item_alarm_recurring_delete).performClick();
        await(() -> list.getChildCount() == 0);
    }

    @Test
    public void theReceiverRingsAndTheRingScreenSnoozesTenMinutesOn() {
        Alarm once = alarm(1, 6, false);
        // The saved intent is what the alarm's pending intent would deliver, so the receiver sees
        // it as a real ring.
        new AlarmBroadcastReceiver().onReceive(app, shadowOf(once.pendingIntent(app)).getSavedIntent());
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), ring.getComponent().getClassName());

        Robolectric.buildService(AlarmService.class, ring).create().startCommand(0, 1);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), screen.getComponent().getClassName());

        RingActivity ringing = Robolectric.buildActivity(RingActivity.class, screen).setup().get();
        // now is taken before the tap. The trigger must then fall within 10 minutes of it, and the
        // 9-minute lower bound leaves room for the time the tap takes.
        long now = System.currentTimeMillis();
        ringing.snooze.performClick();
        long snooze = alarmManager.getNextScheduledAlarm().getTriggerAtMs();
        assertTrue(snooze > now + 9 * 60_000 && snooze <= now + 10 * 60_000);
        // Snoozing stops the ringing service and closes the ring screen.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ringing.isFinishing());

        Alarm recurring = new Alarm(2, 6, 30, "", 2, true, true, false, false, false, false, false, false, false);
        new AlarmBroadcastReceiver().onReceive(app, shadowOf(recurring.pendingIntent(app)).getSavedIntent());
        // This alarm is started and recurring. The receiver starts no service for it, which the
        // message puts down to the alarm's days.
        assertNull("a recurring alarm rings on its days only", shadowOf(app).getNextStartedService());
    }

    @Test
    public void aOneTimeAlarmThatRangIsOffAndAfterABootOnlyTheStartedAlarmsAreScheduledAgain() throws Exception {
        AlarmRepository repository = new AlarmRepository(app);
        AlarmDaoImpl dao = (AlarmDaoImpl) repository.dao;
        Alarm once = alarm(1, 6, true);
        // The rows are inserted through Room's generated adapter on the write executor, and get()
        // waits for all three. They are a started one-time alarm at 6, a stopped one at 7, and a
        // started alarm at 8 with every later flag set.
        AlarmDatabase.databaseWriteExecutor.submit(() -> {
            dao.__insertionAdapterOfAlarm.insert(once);
            dao.__insertionAdapterOfAlarm.insert(alarm(2, 7, false));
            dao.__insertionAdapterOfAlarm.insert(new Alarm(3, 8, 30, "", 3, true, true, true, true, true, true, true, true, true));
        }).get();
        once.schedule(app);
        // Firing the scheduled 6 o'clock alarm delivers it to the receiver, which starts the
        // ringing service.
        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<List<Alarm>> stored = new ArrayList<>();
        repository.alarms.observeForever(stored::add);
        // Once it has rung, the one-time alarm, which is first in the stored list, is stored as no
        // longer started.
        await(() -> !stored.isEmpty() && !stored.get(stored.size() - 1).get(0).started);

        // The boot broadcast makes the receiver start the rescheduling service instead of ringing.
        new AlarmBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent reschedule = shadowOf(app).getNextStartedService();
        assertEquals(RescheduleAlarmsService.class.getName(), reschedule.getComponent().getClassName());
        Robolectric.buildService(RescheduleAlarmsService.class, reschedule).create().startCommand(0, 1);
        await(() -> !alarmManager.getScheduledAlarms().isEmpty());
        // The extra wait lets any further scheduling land before the count is checked, so a late
        // second alarm would still be counted.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the 8 o'clock alarm is scheduled again: the one-time alarm that rang and the
        // stopped alarm are skipped.
        assertEquals(1, alarmManager.getScheduledAlarms().size());
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(alarmManager.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(8, ring.get(Calendar.HOUR_OF_DAY));
    }
}
