/*
 * Handles a click for one of three screens: opening the privacy policy from PrivacyPolicyActivity,
 * showing the wallpaper interstitial from PreviewCanvasClock, and applying the Do Not Disturb
 * switch from DisturbActivity. The constructor overload fixes kind and stores the screen in
 * target. onClick casts target back according to kind, so the two always agree.
 */
package app.ui.listeners;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.PrivacyPolicyActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.activity.PreviewCanvasClock;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.donotdisturb.DisturbActivity;

import ads.AdsManager;
import kotlin.jvm.internal.Intrinsics;
import utils.MessageUtils;
import wallpaper.WallpaperAdCallback;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Stored as Object so that one field can hold any of the three screens; the constructor that
     * sets kind is the one that sets it.
     */
    public final Object target;
    public final int kind;

    public SettingsClickListener(PrivacyPolicyActivity activity) {
        kind = 0;
        target = activity;
    }

    public SettingsClickListener(PreviewCanvasClock activity) {
        kind = 1;
        target = activity;
    }

    public SettingsClickListener(DisturbActivity activity) {
        kind = 2;
        target = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                PrivacyPolicyActivity policyActivity = (PrivacyPolicyActivity) target;
                try {
                    policyActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy-policy.html")));
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            case 1:
                PreviewCanvasClock previewActivity = (PreviewCanvasClock) target;
                AdsManager adsManager = previewActivity.ads;
                // ads is a late-initialized property of the preview screen, so a click before it
                // is set throws UninitializedPropertyAccessException naming ads.
                if (adsManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ads");
                    throw null;
                }
                AdsManager fullScreenAds = adsManager;
                // WallpaperAdCallback receives the ad outcome for this preview screen. The ad unit
                // id comes from the SetClockWallpaperInterstitial string resource.
                WallpaperAdCallback listener = new WallpaperAdCallback(previewActivity);
                String string = previewActivity.getString(R.string.SetClockWallpaperInterstitial);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.SetClockWallpaperInterstitial)");
                fullScreenAds.showInterstitialAd(previewActivity, listener, string, previewActivity);
                return;
            default:
                DisturbActivity disturbActivity = (DisturbActivity) target;
                // The switch has already toggled when the click arrives, so checked means the user
                // is turning Do Not Disturb on.
                if (disturbActivity.getBinding().dndSwitch.isChecked()) {
                    NotificationManager notificationManager = disturbActivity.notificationManager;
                    // checkNotNull throws NullPointerException if the manager was never set on the
                    // activity.
                    Intrinsics.checkNotNull(notificationManager);
                    // Without notification policy access, turning it on changes nothing: no filter
                    // is set, no message is shown and no preference is saved.
                    if (disturbActivity.hasPolicyAccess(notificationManager)) {
                        NotificationManager notificationManager2 = disturbActivity.notificationManager;
                        Intrinsics.checkNotNull(notificationManager2);
                        // INTERRUPTION_FILTER_NONE silences all interruptions. The preference is
                        // saved as true only after the filter has been set.
                        notificationManager2.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
                        MessageUtils.showMessage(disturbActivity, "Do Not Disturb turned on.");
                        PreferenceManager.getDefaultSharedPreferences(disturbActivity).edit().putBoolean("Do Not Disturb", true).apply();
                        return;
                    }
                    return;
                }
                // Turning it off saves false before the access check, so the stored preference
                // reads off even when the filter cannot be changed.
                PreferenceManager.getDefaultSharedPreferences(disturbActivity).edit().putBoolean("Do Not Disturb", false).apply();
                NotificationManager notificationManager3 = disturbActivity.notificationManager;
                Intrinsics.checkNotNull(notificationManager3);
                if (disturbActivity.hasPolicyAccess(notificationManager3)) {
                    NotificationManager notificationManager4 = disturbActivity.notificationManager;
                    Intrinsics.checkNotNull(notificationManager4);
                    // INTERRUPTION_FILTER_ALL lets every interruption through again.
                    notificationManager4.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                    MessageUtils.showMessage(disturbActivity, "Do Not Disturb turned off");
                    return;
                }
                return;
        }
    }
}
