/*
 * Keeps one interstitial slot and a loading flag on the shared instance. loadInterstitialAd fills
 * the slot from the SDK callback. showInterstitialAd empties the slot before showing and then asks
 * for the next ad through loadNext. Each entry point checks the stored "inApp" flag first, so with
 * ads removed the call ends at a callback and no SDK request is made.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adcallback.FullScreenAdListener;
import adsdk.ContentCallback;
import callbacks.AdLoadCallbacks;

/**
 * The app's one ads manager: it holds at most one interstitial, hands out the native ad loader,
 * and asks nothing of the ads SDK once "inApp" (ads removed) is stored.
 */
public class AdsManager {
    /** Set on first use, from getInstance or by the screens that set the SDK up themselves. */
    public static AdsManager instance;
    /**
     * shared is the only instance made here, and getInstance hands it out, so every caller shares
     * one slot and one loading flag.
     */
    public static final AdsManager shared = new AdsManager();
    public InterstitialAd interstitialAd;
    /**
     * True from InterstitialAd.load until either SDK callback runs. While it is set, further load
     * requests return without calling any callback.
     */
    public boolean loading;
    /** For loads whose outcome no screen waits for. */
    public static final AdLoadCallbacks IGNORED = new AdLoadCallbacks() {
        @Override
        public void adLoaded() {
        }

        @Override
        public void adAlreadyLoaded() {
        }

        @Override
        public void adFailed() {
        }
    };

    /**
     * Only the call that finds instance null initializes MobileAds, using the application context.
     * When instance is already set, it is returned and MobileAds.initialize is not called.
     */
    public static AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = shared;
            MobileAds.initialize(context.getApplicationContext(), EmptyAdEventListener.INSTANCE);
        }
        return instance;
    }

    /**
     * Returns false when the key is absent. BillingListener writes it true after a matching
     * purchase.
     */
    public static boolean adsRemoved(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("inApp", false);
    }

    public NativeAdLoader nativeAdLoader() {
        return NativeAdLoader.INSTANCE;
    }

    /** Requests an interstitial unless one is held or loading; callbacks hears the outcome. */
    public void loadInterstitialAd(Activity activity, String adUnitId, AdLoadCallbacks callbacks) {
        if (adsRemoved(activity)) {
            callbacks.adFailed();
            return;
        }
        if (interstitialAd != null) {
            callbacks.adAlreadyLoaded();
            return;
        }
        // A load is already in flight, so this caller hears nothing. Only the first request's
        // callbacks learn the outcome.
        if (loading) {
            return;
        }
        loading = true;
        InterstitialAd.load(activity, adUnitId, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // loading is cleared before the callback runs, so a callback that requests again
                // is not dropped by the loading check.
                loading = false;
                interstitialAd = ad;
                callbacks.adLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                callbacks.adFailed();
            }
        });
    }

    /**
     * Shows the held interstitial over a started screen. With none held, ads removed, or the
     * screen in the background, the listener hears fullScreenAdNotAvailable at once. A non-empty
     * adUnitId requests the next interstitial, so that the next show has one.
     */
    public void showInterstitialAd(Activity activity, FullScreenAdListener listener, String adUnitId, LifecycleOwner owner) {
        // Copied to a local, so the slot can be cleared before show while the ad object is still
        // used.
        InterstitialAd ad = interstitialAd;
        // Example: a screen in CREATED state fails isAtLeast(STARTED) and hears
        // fullScreenAdNotAvailable even with an ad held. The ad stays in the slot, so loadNext
        // reaches adAlreadyLoaded on IGNORED.
        if (ad == null || adsRemoved(activity) || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            loadNext(activity, adUnitId);
            listener.fullScreenAdNotAvailable();
            return;
        }
        // Cleared before show, so an ad is shown at most once. It also lets loadNext below start a
        // fresh request instead of finding this ad.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new ContentCallback() {
            @Override
            public void onShown() {
                listener.fullScreenAdShow();
            }

            @Override
            public void onShowFailed(com.google.android.gms.ads.AdError adError) {
                listener.fullScreenAdFailedToShow();
            }

            @Override
            public void onDismissed() {
                listener.fullScreenAdDismissed();
            }
        });
        ad.show(activity);
        loadNext(activity, adUnitId);
    }

    /**
     * An empty adUnitId means no follow-up request. Any other id goes through loadInterstitialAd
     * with IGNORED, so the result only fills the slot. adUnitId must not be null.
     */
    void loadNext(Activity activity, String adUnitId) {
        if (!adUnitId.isEmpty()) {
            loadInterstitialAd(activity, adUnitId, IGNORED);
        }
    }
}
