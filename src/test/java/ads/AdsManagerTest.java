/*
 * Robolectric tests of AdsManager and NativeAdLoader in which no ad ever fills. Each listener
 * appends what it hears to one shared list, and requested reads the interstitial unit ids back
 * from the "Ads" log. setUp first clears the static loading flags and the cached native ad,
 * because they outlive a test and would block or satisfy the next load. The main looper is idled
 * between steps so queued load results arrive before the assertions.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adcallback.FullScreenAdListener;
import callback.NativeAdCallback;
import callbacks.AdLoadCallbacks;

/** With no ad to be had, every flow hears so and moves on; "inApp" asks nothing of the SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    final List<String> heard = new ArrayList<>();
    AppCompatActivity activity;

    @Before
    public void setUp() {
        NativeAdLoader.loading = false;
        NativeAdLoader.loadedAd = null;
        AdsManager.shared.loading = false;
        // setup creates, starts and resumes the activity before any ad call uses it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    final FullScreenAdListener listener = new FullScreenAdListener() {
        @Override public void fullScreenAdDismissed() { heard.add("dismissed"); }
        @Override public void fullScreenAdFailedToShow() { heard.add("failedToShow"); }
        @Override public void fullScreenAdNotAvailable() { heard.add("notAvailable"); }
        @Override public void fullScreenAdShow() { heard.add("show"); }
    };

    final AdLoadCallbacks loadCallbacks = new AdLoadCallbacks() {
        @Override public void adLoaded() { heard.add("loaded"); }
        @Override public void adAlreadyLoaded() { heard.add("alreadyLoaded"); }
        @Override public void adFailed() { heard.add("failed"); }
    };

    final NativeAdCallback nativeCallback = new NativeAdCallback() {
        @Override public void onAdLoaded(NativeAd nativeAd) { heard.add("nativeLoaded"); }
        @Override public void onAdFailed(LoadAdError loadAdError) { heard.add("nativeFailed " + loadAdError.getMessage()); }
    };

    /** The ad unit ids the ads SDK was asked for an interstitial, as its log tells. */
    public static List<String> requested() {
        List<String> ids = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith("Interstitial requested: ")) {
                ids.add(item.msg.substring("Interstitial requested: ".length()));
            }
        }
        return ids;
    }

    @Test
    public void anInterstitialFailsToLoadAndIsNotAvailableAndTheShowAsksForTheNext() {
        AdsManager ads = AdsManager.getInstance(activity);
        ads.loadInterstitialAd(activity, "unit", loadCallbacks);
        // A second load while the first is pending adds neither a request nor a callback. Only one
        // "failed" is heard, and the log shows a single "unit".
        ads.loadInterstitialAd(activity, "unit", loadCallbacks);
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing loaded, the show reports notAvailable at once and then requests the unit id
        // "next". That is why the log lists "unit" and then "next".
        ads.showInterstitialAd(activity, listener, "next", activity);
        assertEquals(List.of("failed", "notAvailable"), heard);
        assertNull(ads.interstitialAd);
        assertEquals(List.of("unit", "next"), requested());
        shadowOf(Looper.getMainLooper()).idle();
        // After "next" has failed, a show with an empty unit id adds no request, so the list stays
        // at two entries.
        ads.showInterstitialAd(activity, listener, "", activity);
        assertEquals(List.of("unit", "next"), requested());
    }

    @Test
    public void nativeLoadsFailOneAtATimeUnlessAdsAreRemoved() {
        NativeAdLoader.INSTANCE.loadAd(activity, "unit", nativeCallback);
        NativeAdLoader.INSTANCE.loadAd(activity, "unit", nativeCallback);
        // The second native load is dropped while the first is pending. loading stays true, and
        // after idling exactly one "nativeFailed No fill." is heard and loading is false again.
        assertTrue(NativeAdLoader.loading);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("nativeFailed No fill."), heard);
        assertFalse(NativeAdLoader.loading);

        heard.clear();
        // With "inApp" true in the default preferences, the interstitial side still reports failed
        // and notAvailable. The native callback hears nothing, and the log holds no interstitial
        // request.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("inApp", true).apply();
        NativeAdLoader.INSTANCE.loadAd(activity, "unit", nativeCallback);
        AdsManager.getInstance(activity).loadInterstitialAd(activity, "unit", loadCallbacks);
        AdsManager.getInstance(activity).showInterstitialAd(activity, listener, "unit", activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed", "notAvailable"), heard);
        assertEquals(List.of(), requested());
    }
}
