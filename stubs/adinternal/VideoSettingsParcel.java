package adinternal;

import adsdk.VideoSettings;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the video options as sent to the service. */
public final class VideoSettingsParcel {
    public final boolean startMuted;

    public VideoSettingsParcel(VideoSettings settings) {
        startMuted = settings.startMuted;
    }
}
