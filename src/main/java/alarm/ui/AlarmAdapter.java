/*
 * Binds a list of Alarm records to RecyclerView rows: each row is inflated from item_alarm, filled
 * with the alarm's time, title and started state, and given fresh delete and toggle listeners that
 * carry the row's holder and alarm. The list field is read on every bind and count, so replacing
 * its contents changes what the next layout shows.
 */
package alarm.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import alarm.db.Alarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmViewHolder> {

    public List<Alarm> alarms = new ArrayList<>();
    /**
     * Handed to every holder created here; the row listeners later cast it to AlarmsListFragment.
     */
    public AlarmItemListener fragment;

    public AlarmAdapter(AlarmItemListener fragment) {
        super();
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.item_alarm, parent, false);

        return new AlarmViewHolder(itemView, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        final Alarm alarm = alarms.get(position);
        // Zero-pads both parts, so hour 7 and minute 5 show as 07:05.
        String alarmText = String.format("%02d:%02d", alarm.hour, alarm.minute);
        holder.timeText.setText(alarmText);
        holder.startedSwitch.setChecked(alarm.started);
        // Untitled alarms show a default label
        if (alarm.title.length() != 0) {
            holder.titleText.setText(String.format("%s ", alarm.title));
        } else {
            holder.titleText.setText(String.format("%s ", "Alarm"));
        }
        holder.deleteButton.setOnClickListener(new AlarmClickListener(holder, alarm));
        // Attached after setChecked above, so filling in the switch does not fire this alarm's
        // listener.
        holder.startedSwitch.setOnCheckedChangeListener(new AlarmCheckedListener(holder, alarm));
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @Override
    public void onViewRecycled(@NonNull AlarmViewHolder holder) {
        super.onViewRecycled(holder);
        // Dropping the listener keeps the next bind's setChecked from toggling the alarm this row
        // showed before.
        holder.startedSwitch.setOnCheckedChangeListener(null);
    }

}
