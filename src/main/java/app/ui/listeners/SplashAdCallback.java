/*
 * Ad listener for the launcher. When the splash interstitial is dismissed or unavailable, it picks
 * the next screen from two launcher flags and finishes the launcher. The show and failed-to-show
 * events are only logged.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.IntroScreen.intoMainActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.LauncherActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.PrivacyPolicyActivity;

import adcallback.FullScreenAdListener;

public final class SplashAdCallback implements FullScreenAdListener {
    public final LauncherActivity activity;

    public SplashAdCallback(LauncherActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void fullScreenAdDismissed() {
        Log.d("SplashAd", "  fullScreenAdDismissed ");
        // If the intro is not yet shown, this goes to intoMainActivity whatever policyAccepted is.
        // If the intro is shown but the policy is not accepted, it goes to PrivacyPolicyActivity.
        // If both are true, it goes to HomeActivity.
        Intent intent = activity.introShown ? activity.policyAccepted ? new Intent(activity, HomeActivity.class) : new Intent(activity, PrivacyPolicyActivity.class) : new Intent(activity, intoMainActivity.class);
        activity.startActivity(intent);
        // Finishing removes the launcher from the back stack, so Back from the next screen does
        // not return to the splash.
        activity.finish();
    }

    @Override
    public void fullScreenAdNotAvailable() {
        Log.d("SplashAd", "  fullScreenAdNotAvailable ");
        // Uses the same routing as on dismissal, so a missing ad still moves startup on to the
        // next screen.
        Intent intent = activity.introShown ? activity.policyAccepted ? new Intent(activity, HomeActivity.class) : new Intent(activity, PrivacyPolicyActivity.class) : new Intent(activity, intoMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void fullScreenAdShow() {
        Log.d("SplashAd", "  fullScreenAdShow ");
    }

    @Override
    public void fullScreenAdFailedToShow() {
        Log.d("SplashAd", "  fullScreenAdFailedToShow ");
    }
}
