package g5;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;

import adsdk.ContentCallback;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an app-open ad. None is ever loaded. */
public abstract class a_2 {
    public abstract void b(Activity activity);

    public abstract void a(ContentCallback callback);

    /** Hears how an app-open load went: b with the ad, or a with the error. */
    public abstract static class a_3 {
        public abstract void b(Object ad);

        public abstract void a(LoadAdError loadAdError);
    }
}
