package k6;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the app-open ad orientation. */
public final class ke {
    public final int orientation;

    public ke(int orientation) {
        this.orientation = orientation;
    }
}
