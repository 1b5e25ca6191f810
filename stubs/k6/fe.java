package k6;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad size; q() is the app-open size. */
public final class fe {
    public static fe q() {
        return new fe();
    }
}
