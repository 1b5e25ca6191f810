package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Stand-in for the Google Mobile Ads SDK, which no registry serves: the view for a native ad's picture or video. */
public class MediaView extends FrameLayout {
    public ImageView.ScaleType scaleType;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // Only stored; the SDK applies it to the picture shown.
        this.scaleType = scaleType;
    }
}
