package adinternal;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad size; appOpen() is the app-open size. */
public final class AdSizeParcel {
    public static AdSizeParcel appOpen() {
        return new AdSizeParcel();
    }
}
