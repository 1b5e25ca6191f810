package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the frame a native ad is shown in, with its asset views. */
public class NativeAdView extends FrameLayout {
    public View headlineView;
    public View bodyView;
    public View callToActionView;
    public View iconView;
    public MediaView mediaView;
    public NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View view) { headlineView = view; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getIconView() { return iconView; }
    public void setIconView(View view) { iconView = view; }
    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView view) { mediaView = view; }

    public void setNativeAd(NativeAd ad) {
        // Only stored; the SDK registers the ad with this view to track impressions and clicks.
        nativeAd = ad;
    }
}
