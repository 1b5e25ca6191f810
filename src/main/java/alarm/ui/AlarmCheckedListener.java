/*
 * Reacts to a row's switch by cancelling or scheduling the alarm according to its stored started
 * flag, not the switch's new state. It then queues a database update of that alarm on the write
 * executor.
 */
package alarm.ui;

import android.widget.CompoundButton;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.alarmslist.AlarmsListFragment;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmDatabase;
import alarm.db.Alarm;
import alarm.db.AlarmRepository;

import tasks.UpdateAlarmTask;

public class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmViewHolder holder;
    public final Alarm alarm;

    public AlarmCheckedListener(AlarmViewHolder holder, Alarm alarm) {
        this.holder = holder;
        this.alarm = alarm;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AlarmItemListener listener = holder.fragment;
        // The holder's listener must be an AlarmsListFragment, or this cast throws
        // ClassCastException.
        AlarmsListFragment fragment = (AlarmsListFragment) listener;
        // Toggle the alarm, then store its new state
        if (alarm.started) {
            alarm.cancelAlarm(fragment.getContext());
            AlarmRepository repository = fragment.alarmsViewModel.repository;
            // Both branches queue the same update task with the alarm object that cancelAlarm or
            // schedule was just called on.
            AlarmDatabase.databaseWriteExecutor.execute(new UpdateAlarmTask(repository, alarm));
        } else {
            alarm.schedule(fragment.getContext());
            AlarmRepository repository = fragment.alarmsViewModel.repository;
            AlarmDatabase.databaseWriteExecutor.execute(new UpdateAlarmTask(repository, alarm));
        }
    }
}
