package k6;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad request. */
public final class ye {
    public final List<String> testDeviceIds;

    public ye(xe builder) {
        testDeviceIds = new ArrayList<>(builder.d);
    }
}
