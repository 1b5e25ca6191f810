package k6;

import android.content.Context;

import com.google.android.gms.internal.ads.w7_2;
import com.google.android.gms.internal.ads.wc_2;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: makes the app-open ad manager for one ad unit. */
public final class me {
    public final String adUnitId;

    public me(oe factory, Context context, fe adSize, String adUnitId, wc_2 adapterCreator, int format) {
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new w7_2();
    }
}
