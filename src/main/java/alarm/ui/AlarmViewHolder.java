/*
 * Holds one alarm row's views, looked up once from the item_alarm layout when the row is created,
 * plus the listener that the delete and toggle handlers reach through it.
 */
package alarm.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

public class AlarmViewHolder extends RecyclerView.ViewHolder {

    public TextView timeText;
    public Switch startedSwitch;
    public ImageButton deleteButton;
    public TextView titleText;
    /**
     * Read by AlarmClickListener and AlarmCheckedListener rather than by the adapter.
     */
    public AlarmItemListener fragment;

    public AlarmViewHolder(final View v, AlarmItemListener fragment) {
        super(v);
        timeText = v.findViewById(R.id.item_alarm_time);
        startedSwitch = v.findViewById(R.id.item_alarm_started);
        deleteButton = v.findViewById(R.id.item_alarm_recurring_delete);
        titleText = v.findViewById(R.id.item_alarm_title);
        this.fragment = fragment;
    }

}
