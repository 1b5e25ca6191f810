package adsdk;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: video options of a native ad. */
public final class VideoSettings {
    public final boolean startMuted;

    public VideoSettings(Builder builder) {
        startMuted = builder.startMuted;
    }

    public static final class Builder {
        public boolean startMuted = true;
    }
}
