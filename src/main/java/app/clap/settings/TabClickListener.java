package app.clap.settings;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

/**
 * Two-tab toggle. The selected tab button gets white text and the filled background; the other
 * gets accent text and the unfilled background.
 */
public final class TabClickListener implements View.OnClickListener {
    /** Tab selected: 0 my clocks, otherwise video templates. */
    public final int action;
    public final MainFragment fragment;

    public TabClickListener(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainFragment this_apply = this.fragment;

        switch (this.action) {
            case 0:
                this_apply.getBinding().viewPagerMain.setCurrentItem(0);
                TextView textView = (TextView) this_apply.getBinding().btnMyClock;
                this_apply.setWhiteTextColor(textView);
                TextView textView2 = (TextView) this_apply.getBinding().btnVideoTemplateText;
                this_apply.setAccentTextColor(textView2);
                ((TextView) this_apply.getBinding().btnVideoTemplateText).setBackground(ContextCompat.getDrawable(this_apply.requireContext(), R.drawable.bg_main_button_unfilled));
                ((TextView) this_apply.getBinding().btnMyClock).setBackground(ContextCompat.getDrawable(this_apply.requireContext(), R.drawable.bg_main_buttons_filled));
                return;
            // Any action other than 0 shows page 1 and styles the video templates button as
            // selected. A new tab value would land here unless a case is added.
            default:
                this_apply.getBinding().viewPagerMain.setCurrentItem(1);
                TextView textView3 = (TextView) this_apply.getBinding().btnMyClock;
                this_apply.setAccentTextColor(textView3);
                TextView textView4 = (TextView) this_apply.getBinding().btnVideoTemplateText;
                this_apply.setWhiteTextColor(textView4);
                ((TextView) this_apply.getBinding().btnMyClock).setBackground(ContextCompat.getDrawable(this_apply.requireContext(), R.drawable.bg_main_button_unfilled));
                ((TextView) this_apply.getBinding().btnVideoTemplateText).setBackground(ContextCompat.getDrawable(this_apply.requireContext(), R.drawable.bg_main_buttons_filled));
                return;
        }
    }
}
