package adinternal;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the app-open ad orientation. */
public final class AppOpenOrientation {
    public final int orientation;

    public AppOpenOrientation(int orientation) {
        this.orientation = orientation;
    }
}
