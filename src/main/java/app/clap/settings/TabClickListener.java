/*
 * Switches the main screen between its two tabs. It moves the main ViewPager and restyles both tab
 * buttons, so the selected one is filled with white text and the other is unfilled with accent
 * text. Action 0 selects page 0, and any other value selects page 1.
 */
package app.clap.settings;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

public final class TabClickListener implements View.OnClickListener {
    /** Tab selected: 0 my clocks, otherwise video templates. */
    public final int action;
    /**
     * Host screen that owns the pager binding and the two colour helpers; requireContext throws if
     * it is detached.
     */
    public final MainFragment fragment;

    public TabClickListener(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Both buttons get their text colour and background on every tap, so the result
                // does not depend on which tab was showing before.
                fragment.getBinding().viewPagerMain.setCurrentItem(0);
                fragment.setWhiteTextColor(fragment.getBinding().btnMyClock);
                fragment.setAccentTextColor(fragment.getBinding().btnVideoTemplateText);
                fragment.getBinding().btnVideoTemplateText.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_main_button_unfilled));
                fragment.getBinding().btnMyClock.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_main_buttons_filled));
                return;
            default:
                fragment.getBinding().viewPagerMain.setCurrentItem(1);
                fragment.setAccentTextColor(fragment.getBinding().btnMyClock);
                fragment.setWhiteTextColor(fragment.getBinding().btnVideoTemplateText);
                fragment.getBinding().btnMyClock.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_main_button_unfilled));
                fragment.getBinding().btnVideoTemplateText.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_main_buttons_filled));
                return;
        }
    }
}
