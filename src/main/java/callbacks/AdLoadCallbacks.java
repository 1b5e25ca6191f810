/*
 * AdsManager.loadInterstitialAd reports through it, and adAlreadyLoaded means an ad is already
 * held.
 */
package callbacks;

/**
 * Hears how an interstitial load went.
 */
public interface AdLoadCallbacks {
    void adLoaded();

    void adAlreadyLoaded();

    void adFailed();
}
