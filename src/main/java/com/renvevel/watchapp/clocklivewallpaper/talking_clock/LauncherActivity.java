/*
 * Copies two flags from the default preferences into fields and sets up the ads manager. It then
 * starts the splash interstitial request and schedules LoadAdsTask on the main looper after
 * SPLASH_DELAY. getInstance runs before the request, so on a cold start MobileAds is initialized
 * before the first load.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdsManager;
import app.ui.listeners.LoadAdsTask;

/**
 * The splash screen. It reads where the user got to and, after a short pause, LoadAdsTask shows
 * the splash ad; SplashAdCallback then opens the next screen.
 */
public class LauncherActivity extends AppCompatActivity {
    /**
     * 2000 ms, counted from onCreate; the splash ad request runs during this pause.
     */
    public static final long SPLASH_DELAY = 2000L;
    /** "check": the intro was left. */
    public boolean introShown;
    /** "privacy": the policy was accepted. */
    public boolean policyAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        introShown = prefs.getBoolean("check", false);
        policyAccepted = prefs.getBoolean("privacy", false);
        AdsManager ads = AdsManager.getInstance(this);
        // Requested now, so that LoadAdsTask can show it after the pause if it came in.
        ads.loadInterstitialAd(this, getString(R.string.SplashInterstitial), AdsManager.IGNORED);
        new Handler(Looper.getMainLooper()).postDelayed(new LoadAdsTask(ads, this), SPLASH_DELAY);
    }
}
