/*
 * RecyclerView adapter that shows each drawable id in clocks as an item_clock row and reports taps
 * to an optional SelectionListener. The list is held by reference, so changes to it appear after a
 * notify call. The listener is read when a tap happens, so it can be set or replaced at any time.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.SelectionListener;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import java.util.List;

/**
 * One row per clock dial; a tap hands the row's position to the listener.
 */
public final class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.ClockHolder> {
    public final List<Integer> clocks;
    public final Context context;
    public SelectionListener listener;

    public ClockAdapter(List<Integer> clocks, Context context) {
        this.clocks = clocks;
        this.context = context;
    }

    @NonNull
    @Override
    public ClockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClockHolder(LayoutInflater.from(context).inflate(R.layout.item_clock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClockHolder holder, int position) {
        holder.image.setImageResource(clocks.get(position));
        // The position is read at tap time instead of captured at bind time, so a row that moved
        // still reports where it is now. A row being removed reports -1 (NO_POSITION). With a null
        // listener, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return clocks.size();
    }

    public static final class ClockHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ClockHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgClock);
        }
    }
}
