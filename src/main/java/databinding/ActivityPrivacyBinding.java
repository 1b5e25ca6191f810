/*
 * Holds the consent screen's views as final fields, which the constructor fills once. They are the
 * root, the ad frame with its text, two images, a native ad container, the consent checkbox with
 * its text, an inner layout and the start button.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_privacy, the consent screen.
 */
public final class ActivityPrivacyBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout adsFrame;
    public final TextView adsText;
    public final ImageFilterView featureImg;
    public final FrameLayout nativeAdForPrivacy;
    public final CheckBox privacyCheck;
    public final TextView privacyText;
    public final ConstraintLayout main;
    public final AppCompatButton startButton;
    public final ImageFilterView topImg;

    /**
     * Several of the ten arguments share a type: three ConstraintLayouts, two TextViews and two
     * ImageFilterViews. A swapped pair therefore still compiles, so pass the arguments in the same
     * order as the fields.
     */
    public ActivityPrivacyBinding(ConstraintLayout root, ConstraintLayout adsFrame, TextView adsText, ImageFilterView featureImg, FrameLayout nativeAdForPrivacy, CheckBox privacyCheck, TextView privacyText, ConstraintLayout main, AppCompatButton startButton, ImageFilterView topImg) {
        this.root = root;
        this.adsFrame = adsFrame;
        this.adsText = adsText;
        this.featureImg = featureImg;
        this.nativeAdForPrivacy = nativeAdForPrivacy;
        this.privacyCheck = privacyCheck;
        this.privacyText = privacyText;
        this.main = main;
        this.startButton = startButton;
        this.topImg = topImg;
    }
}
