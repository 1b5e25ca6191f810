package adinternal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad request. */
public final class RequestData {
    public final List<String> deviceIds;

    public RequestData(RequestBuilderData builder) {
        deviceIds = new ArrayList<>(builder.deviceIds);
    }
}
