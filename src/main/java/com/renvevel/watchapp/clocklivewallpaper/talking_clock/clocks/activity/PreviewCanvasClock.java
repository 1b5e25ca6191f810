/*
 * Shows a preview of the configured clock in the Zoom view, which is sized to the full display.
 * The Set button is wired to SettingsClickListener, which applies the clock, and the shared
 * AdsManager instance is fetched when the screen is created.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.mehboobBhai.Zoom;

import ads.AdsManager;
import app.ui.listeners.SettingsClickListener;

/**
 * Shows the chosen clock (Zoom reads its parts from the preferences); Set makes it the wallpaper.
 */
public class PreviewCanvasClock extends AppCompatActivity {
    public AdsManager ads;
    public Zoom zoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_canvas_clock);
        zoom = findViewById(R.id.zoom);
        // Zoom keeps the screen size for its bounds.
        zoom.initDisplay(this, true, 0, 0);
        ads = AdsManager.getInstance(this);
        // Only the activity itself is handed to the listener.
        findViewById(R.id.btnSetClock).setOnClickListener(new SettingsClickListener(this));
    }
}
