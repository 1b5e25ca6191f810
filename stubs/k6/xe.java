package k6;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad request builder; d holds the test device ids. */
public final class xe {
    public final List<String> d = new ArrayList<>();
}
