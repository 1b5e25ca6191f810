package adinternal;

import android.content.Context;

import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.AppOpenAdManager;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: makes the app-open ad manager for one ad unit. */
public final class AppOpenAdManagerCreator {
    public final String adUnitId;

    public AppOpenAdManagerCreator(ClientFactory factory, Context context, AdSizeParcel adSize, String adUnitId, AdapterCreator adapterCreator, int format) {
        this.adUnitId = adUnitId;
    }

    public AppOpenAdManager create(Context context, boolean remote) {
        return new AppOpenAdManager();
    }
}
