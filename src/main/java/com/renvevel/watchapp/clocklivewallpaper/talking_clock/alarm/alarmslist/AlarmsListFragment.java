/*
 * Gets AlarmsViewModel from an application factory and feeds its alarms LiveData into
 * AlarmAdapter. The add button creates an alarm from the picker and the title. Adding schedules
 * the system alarm first, then writes the row on AlarmDatabase's write executor inside a
 * transaction, using AlarmDaoImpl's database and insertion adapter fields. The observer is tied to
 * the view lifecycle, so observers do not pile up when the view is recreated.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.alarmslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.data.AlarmDatabase;

import alarm.db.Alarm;
import alarm.db.AlarmDaoImpl;
import alarm.ui.AlarmAdapter;
import alarm.ui.AlarmItemListener;
import alarm.ui.AlarmsViewModel;

import java.util.Random;

/**
 * The alarms, oldest first, under a time picker and a title to add one more.
 */
public class AlarmsListFragment extends Fragment implements AlarmItemListener {
    public AlarmsViewModel alarmsViewModel;
    public AlarmAdapter alarmAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alarms_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Scoped to this fragment, so the model and its LiveData survive view recreation.
        alarmsViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(requireActivity().getApplication())).get(AlarmsViewModel.class);
        alarmAdapter = new AlarmAdapter(this);
        RecyclerView list = view.findViewById(R.id.rcv_alarms);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(alarmAdapter);
        // The list follows the table.
        alarmsViewModel.alarms.observe(getViewLifecycleOwner(), alarms -> {
            // The whole list is swapped and redrawn, and the adapter keeps the list object it is
            // handed.
            alarmAdapter.alarms = alarms;
            alarmAdapter.notifyDataSetChanged();
        });
        TimePicker picker = view.findViewById(R.id.time_picker);
        EditText title = view.findViewById(R.id.alarm_title);
        view.findViewById(R.id.btn_add_alarm).setOnClickListener(v ->
                addAlarm(picker.getHour(), picker.getMinute(), title.getText().toString()));
    }

    /** Schedules a new one-time alarm and stores it through the DAO's insertion adapter. */
    public void addAlarm(int hour, int minute, String title) {
        // The id is random in 0 to Integer.MAX_VALUE - 1. It also serves as the PendingIntent
        // request code, so a repeated id shares the earlier alarm's system entry.
        Alarm alarm = new Alarm(new Random().nextInt(Integer.MAX_VALUE), hour, minute, title, System.currentTimeMillis(),
                true, false, false, false, false, false, false, false, false);
        // Runs on the calling thread before the insert is queued, so the system alarm exists even
        // if the insert later fails.
        alarm.schedule(requireContext());
        // The repository's dao must be an AlarmDaoImpl, or this cast throws ClassCastException.
        AlarmDaoImpl dao = (AlarmDaoImpl) alarmsViewModel.repository.dao;
        AlarmDatabase.databaseWriteExecutor.execute(() -> {
            // The order is begin, insert, mark successful, then end in finally. An exception
            // before setTransactionSuccessful makes endTransaction roll the insert back.
            dao.__db.beginTransaction();
            try {
                dao.__insertionAdapterOfAlarm.insert(alarm);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        });
    }
}
