/*
 * Sets the static instance in onCreate so that preferences() works from anywhere. It also creates
 * the app-open ad manager with its unit id string.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.ADS.AdOpenApp;

/**
 * The application: it starts the app-open ad manager and serves the app's preferences.
 */
public class AppController extends Application {
    public static AppController instance;
    public AdOpenApp adOpenApp;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adOpenApp = new AdOpenApp(this, getString(R.string.AppOpenAd));
    }

    /** The default shared preferences, where every screen keeps its flags. */
    public static SharedPreferences preferences() {
        // Relies on instance, so a call before Application.onCreate has run fails.
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }
}
