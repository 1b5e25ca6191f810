package k6;

import g5.a_2;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: wraps the app-open load callback for the ad manager. */
public final class mb_2 {
    public final a_2.a_3 callback;
    public final String adUnitId;

    public mb_2(a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}
