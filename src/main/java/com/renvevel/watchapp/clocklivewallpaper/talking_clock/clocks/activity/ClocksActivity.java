/*
 * Shows a list of clocks from a view model in a RecyclerView and opens a preview screen for the
 * one the user taps. The view model is created lazily on first use. onCreate inflates the layout
 * and builds the binding by hand. The adapter reports taps back through onSelect, which passes the
 * tapped position on to the preview activity.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import app.adapters.ClockAdapter;
import databinding.ActivityClocksBinding;
import app.ui.listeners.SelectionListener;
import app.viewmodels.ClockViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClocksActivity extends AppCompatActivity implements SelectionListener {
    public ActivityClocksBinding binding;
    public final Lazy<ClockViewModel> viewModel;

    public ClockAdapter clocksAdapter;

    /**
     * The lazy holder is created with the activity, but its initializer runs only on the first
     * getValue call. That call comes in onCreate, when the activity can already back a
     * ViewModelProvider.
     */
    public ClocksActivity() {
        // Creates the view model lazily on first access
        final class ViewModelInitializer extends Lambda<ClockViewModel> implements Function0<ClockViewModel> {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public ClockViewModel invoke() {
                return new ViewModelProvider(ClocksActivity.this).get(ClockViewModel.class);
            }
        }
        viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_clocks, null, false);
        // The list is the only child the binding holds, so a layout without this id fails here
        // with an exception that names the missing resource.
        RecyclerView rcvClocks = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcv_clocks);
        if (rcvClocks == null) {
            String resourceName = view.getResources().getResourceName(R.id.rcv_clocks);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new ActivityClocksBinding((ConstraintLayout) view, rcvClocks);
        setContentView((ConstraintLayout) binding.root);
        // The adapter is built with the view model's clocks and with this activity as the
        // listener, which is why onSelect receives the taps.
        clocksAdapter = new ClockAdapter(viewModel.getValue()
                .getClocks(), this);
        ((RecyclerView) binding.rcvClocks).setAdapter(clocksAdapter);

        clocksAdapter.listener = this;

    }

    @Override
    public void onSelect(int position) {
        Intent i = new Intent(ClocksActivity.this, PreviewCanvasClock.class);
        // The tapped list position is sent under the extra key "pos".
        i.putExtra("pos", position);
        startActivity(i);
    }

}
