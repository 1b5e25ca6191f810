/*
 * Handles a row's delete button: cancels the alarm's schedule if it is started, then queues
 * deletion of the record by its id on the database write executor.
 */
package alarm.ui;

import android.view.View;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.alarmslist.AlarmsListFragment;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmDatabase;
import alarm.db.Alarm;
import alarm.db.AlarmRepository;
import alarm.db.DeleteAlarmTask;

public class AlarmClickListener implements View.OnClickListener {
    public final AlarmViewHolder holder;
    public final Alarm alarm;

    public AlarmClickListener(AlarmViewHolder holder, Alarm alarm) {
        this.holder = holder;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View v) {
        AlarmItemListener listener = holder.fragment;
        // Same rule as the toggle listener: the holder's listener must be an AlarmsListFragment.
        AlarmsListFragment fragment = (AlarmsListFragment) listener;
        // A running alarm is cancelled before it is deleted
        if (alarm.started) {
            alarm.cancelAlarm(fragment.getContext());
        }
        AlarmsViewModel viewModel = fragment.alarmsViewModel;
        // Only the id reaches the delete task, not the Alarm object.
        int alarmId = alarm.alarmId;
        AlarmRepository repository = viewModel.repository;
        AlarmDatabase.databaseWriteExecutor.execute(new DeleteAlarmTask(repository, alarmId));
    }
}
