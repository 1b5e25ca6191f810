package k6;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: turns a request into what the ad manager is sent. */
public final class ee {
    public static final ee a = new ee();

    public Object a(Context context, ye request) {
        return request;
    }
}
