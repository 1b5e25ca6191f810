package adinternal;

import adapter.NativeAdCallbackAdapter;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: hands a loaded native ad to the app's callback adapter. */
public final class NativeAdLoadedWrapper {
    public final NativeAdCallbackAdapter adapter;

    public NativeAdLoadedWrapper(NativeAdCallbackAdapter adapter) {
        this.adapter = adapter;
    }
}
