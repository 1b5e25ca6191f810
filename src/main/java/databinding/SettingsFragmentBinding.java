/*
 * Holds the clap and shake settings screen's views as final fields, which the constructor fills
 * once. They are a card, a native ad frame, four image views, four switches with four text views,
 * an inner layout and five plain views.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of fragment_c_s_s, the clap and shake settings.
 */
public final class SettingsFragmentBinding {
    public final ConstraintLayout root;
    public final CardView cvCharges;
    public final FrameLayout frameLayoutNativeAd;
    public final ImageView img1;
    public final ImageView img2;
    public final ImageView img3;
    public final ImageView img4;
    /**
     * The switches keep their img prefix as they stand, although they are SwitchCompat and not
     * images. Each switch shares its suffix with one of the txt text views.
     */
    public final SwitchCompat imgClap;
    public final SwitchCompat imgEnable;
    public final SwitchCompat imgShake;
    public final SwitchCompat imgSpeak;
    public final ConstraintLayout main;
    public final TextView txtClap;
    public final TextView txtEnable;
    public final TextView txtShake;
    public final TextView txtSpeak;
    public final View view;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;

    /**
     * Twenty-one arguments share few types: four ImageViews, four SwitchCompats, four TextViews,
     * five Views and two ConstraintLayouts. The compiler cannot catch a swapped pair, so pass the
     * arguments in field order.
     */
    public SettingsFragmentBinding(ConstraintLayout root, CardView cvCharges, FrameLayout frameLayoutNativeAd, ImageView img1, ImageView img2, ImageView img3, ImageView img4, SwitchCompat imgClap, SwitchCompat imgEnable, SwitchCompat imgShake, SwitchCompat imgSpeak, ConstraintLayout main, TextView txtClap, TextView txtEnable, TextView txtShake, TextView txtSpeak, View view, View view1, View view2, View view3, View view4) {
        this.root = root;
        this.cvCharges = cvCharges;
        this.frameLayoutNativeAd = frameLayoutNativeAd;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.imgClap = imgClap;
        this.imgEnable = imgEnable;
        this.imgShake = imgShake;
        this.imgSpeak = imgSpeak;
        this.main = main;
        this.txtClap = txtClap;
        this.txtEnable = txtEnable;
        this.txtShake = txtShake;
        this.txtSpeak = txtSpeak;
        this.view = view;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }
}
