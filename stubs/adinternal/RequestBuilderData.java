package adinternal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad request being built. */
public final class RequestBuilderData {
    public final List<String> deviceIds = new ArrayList<>();
}
