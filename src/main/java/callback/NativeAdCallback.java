/*
 * Two-method outcome interface: it receives either the loaded NativeAd or the SDK's LoadAdError.
 */
package callback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Hears whether NativeAdLoader got a native ad.
 */
public interface NativeAdCallback {
    void onAdLoaded(NativeAd nativeAd);

    void onAdFailed(LoadAdError loadAdError);
}
