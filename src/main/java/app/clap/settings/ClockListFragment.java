/*
 * Shows the available clocks in a RecyclerView and writes the picked one into every clock-part
 * preference before opening the preview. The view model is created lazily and scoped to this
 * fragment. onCreateView builds the binding. onViewCreated passes the view model's clocks to a
 * ClockAdapter and registers this fragment as its selection listener. onSelect is therefore
 * reached only after both of those have run.
 */
package app.clap.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.adapters.ClockAdapter;
import app.ui.listeners.SelectionListener;
import app.viewmodels.ClockViewModel;
import databinding.ActivityClocksBinding;
import preferences.Prefs;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.activity.PreviewCanvasClock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClockListFragment extends Fragment implements SelectionListener {
    public ClockAdapter clocksAdapter;
    public ActivityClocksBinding binding;

    public final Lazy<ClockViewModel> viewModel;

    public ClockListFragment() {
        final class ClockViewModelInitializer extends Lambda<ClockViewModel> implements Function0<ClockViewModel> {
            ClockViewModelInitializer() {
                super(0);
            }

            @Override
            public ClockViewModel invoke() {
                return new ViewModelProvider(ClockListFragment.this).get(ClockViewModel.class);
            }
        }

        // The ViewModelProvider is built only on the first getValue call, which happens in
        // onViewCreated when the fragment is already attached.
        this.viewModel = LazyKt.lazy(new ClockViewModelInitializer());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(com.renvevel.watchapp.clocklivewallpaper.talking_clock.R.layout.fragment_clock, container, false);
        int i = com.renvevel.watchapp.clocklivewallpaper.talking_clock.R.id.rcv_clocks;
        // The list is looked up by ID inside the freshly inflated layout, not in the activity, so
        // the binding always refers to this fragment's own view.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
        if (recyclerView != null) {

            this.binding = new ActivityClocksBinding((ConstraintLayout) inflate, recyclerView);
            return (ConstraintLayout) this.binding.root;
        }

        // Fails at inflation and names the missing ID's resource, so a layout without the list
        // cannot produce a half-built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ClockAdapter clockAdapter = new ClockAdapter(((ClockViewModel) this.viewModel.getValue()).getClocks(), this.requireContext());
        this.clocksAdapter = clockAdapter;
        ActivityClocksBinding binding = this.binding;
        RecyclerView recyclerView = binding.rcvClocks;
        recyclerView.setAdapter(clockAdapter);

        // Set after the adapter is attached; taps on list items then reach onSelect below.
        this.clocksAdapter.listener = this;
    }

    @Override
    public void onSelect(int i) {
        Prefs prefs = new Prefs(requireContext());
        // Built-in clocks are stored after the first six indices.
        int index = i + 6;
        // Example: tapping list position 2 stores 8 here and in every part index below, so each
        // part of the clock uses the same set.
        prefs.putInt("POSITION", index);
        // The needle seek value is reset to 200 on every selection, whatever the position.
        prefs.putInt("seekBarNeedle", 200);
        prefs.putInt("setBoarderIndex", index);
        prefs.putInt("setClockBgIndex", index);
        prefs.putInt("setDialFrameIndex", index);
        prefs.putInt("setNumberFrameIndex", index);
        prefs.putInt("setHourNeedleIndex", index);
        prefs.putInt("setMinNeedleIndex", index);
        prefs.putInt("setSecNeedleIndex", index);
        prefs.putInt("setWallpaperIndex", index);
        // The preview receives the unshifted position, 2 in the example above, together with a
        // Clocks marker of OLD.
        startActivity(new Intent(requireContext(), PreviewCanvasClock.class).putExtra("pos", i).putExtra("Clocks", "OLD"));
    }
}
