/*
 * Reacts to the result of a full-screen ad. When the ad is dismissed, or when none is available,
 * it opens AlarmActivity from the fragment passed in.
 */
package app.clap.settings;

import android.content.Intent;

import adcallback.FullScreenAdListener;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.AlarmActivity;

public final class AdCallbackHandler implements FullScreenAdListener {
    public final RenveVelFragment fragment;

    public AdCallbackHandler(RenveVelFragment renveVelFragment) {
        this.fragment = renveVelFragment;
    }

    @Override
    public void fullScreenAdDismissed() {
        this.fragment.startActivity(new Intent(this.fragment.getContext(), AlarmActivity.class));
        // Finishing after startActivity removes the fragment's activity from the back stack, so
        // Back from AlarmActivity does not return to it.
        this.fragment.requireActivity().finish();
    }

    @Override
    public void fullScreenAdFailedToShow() {
    }

    @Override
    public void fullScreenAdNotAvailable() {
        this.fragment.startActivity(new Intent(this.fragment.getContext(), AlarmActivity.class));
        this.fragment.requireActivity().finish();
    }

    @Override
    public void fullScreenAdShow() {
    }
}
