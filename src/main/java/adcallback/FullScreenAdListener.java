/*
 * AdsManager.showInterstitialAd reports through this interface whether an interstitial was shown,
 * failed, was dismissed or was unavailable.
 */
package adcallback;

/**
 * Hears how a full-screen (interstitial) ad went. Flows that wait on an ad move on from
 * fullScreenAdDismissed or fullScreenAdNotAvailable.
 */
public interface FullScreenAdListener {
    void fullScreenAdDismissed();

    void fullScreenAdFailedToShow();

    void fullScreenAdNotAvailable();

    void fullScreenAdShow();
}
