package adinternal;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: turns a request into what the service is sent. */
public final class RequestMapper {
    public static final RequestMapper INSTANCE = new RequestMapper();

    public Object map(Context context, RequestData request) {
        return request;
    }
}
