/*
 * Moves the clock pager one page forward or back, opens the alarm screen behind an interstitial
 * ad, or reads the current time aloud. Each branch works through the fragment passed in and uses
 * its pager binding, its ad context or its TTS engine. The alarm branch hands navigation over to
 * AdCallbackHandler, which opens AlarmActivity once the ad is dismissed or when none is available.
 */
package app.clap.settings;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import ads.AdsManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One listener type serves four buttons in RenveVelFragment, and action picks the branch.
 */
public final class NavigationClickListener implements View.OnClickListener {
    /** Button handled: 0 next page, 1 previous page, 2 set alarm, otherwise speak the time. */
    public final int action;
    /**
     * Host screen whose binding, context and tts field the branches read, so it must be attached
     * when a button is tapped.
     */
    public final RenveVelFragment fragment;

    public NavigationClickListener(RenveVelFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RenveVelFragment renveVelFragment = this.fragment;
                // Forward steps pages 0 to 5 to the next index with smooth scrolling; on page 6 or
                // any other index the tap does nothing. For example, from page 3 it moves to page
                // 4.
                switch (((ViewPager) renveVelFragment.getBinding().viewPager).getCurrentItem()) {
                    case 0:
                        ((ViewPager) renveVelFragment.getBinding().viewPager).setCurrentItem(1, true);
                        return;
                    case 1:
                        ((ViewPager) renveVelFragment.getBinding().viewPager).setCurrentItem(2, true);
                        return;
                    case 2:
                        ((ViewPager) renveVelFragment.getBinding().viewPager).setCurrentItem(3, true);
                        return;
                    case 3:
                        ((ViewPager) renveVelFragment.getBinding().viewPager).setCurrentItem(4, true);
                        return;
                    case 4:
                        ((ViewPager) renveVelFragment.getBinding().viewPager).setCurrentItem(5, true);
                        return;
                    case 5:
                        ((ViewPager) renveVelFragment.getBinding().viewPager).setCurrentItem(6, true);
                        return;
                    default:
                        return;
                }
            case 1:
                RenveVelFragment renveVelFragment2 = this.fragment;
                // Mirror of the forward case: pages 1 to 6 step back by one, and page 0 or any
                // other index stays put, so the pager never goes below 0.
                switch (((ViewPager) renveVelFragment2.getBinding().viewPager).getCurrentItem()) {
                    case 1:
                        ((ViewPager) renveVelFragment2.getBinding().viewPager).setCurrentItem(0, true);
                        return;
                    case 2:
                        ((ViewPager) renveVelFragment2.getBinding().viewPager).setCurrentItem(1, true);
                        return;
                    case 3:
                        ((ViewPager) renveVelFragment2.getBinding().viewPager).setCurrentItem(2, true);
                        return;
                    case 4:
                        ((ViewPager) renveVelFragment2.getBinding().viewPager).setCurrentItem(3, true);
                        return;
                    case 5:
                        ((ViewPager) renveVelFragment2.getBinding().viewPager).setCurrentItem(4, true);
                        return;
                    case 6:
                        ((ViewPager) renveVelFragment2.getBinding().viewPager).setCurrentItem(5, true);
                        return;
                    default:
                        return;
                }
            case 2:
                // The interstitial is requested with the alarm ad-unit string, and the callback
                // holds the fragment so it can start AlarmActivity and finish the activity
                // afterwards.
                AdsManager adManager = AdsManager.getInstance(fragment.requireContext());

                FragmentActivity requireActivity = fragment.requireActivity();
                AdCallbackHandler adCallbackHandler = new AdCallbackHandler(fragment);
                String string = fragment.getString(R.string.SetAlaramInterstitial);
                adManager.showInterstitialAd(requireActivity, adCallbackHandler, string, fragment);
                return;
            default:
                RenveVelFragment renveVelFragment3 = this.fragment;
                String str = "Enqueueing speech failed, TTS is null";
                // tts is cleared by TtsInitListener when engine setup or language selection fails,
                // so a null here means speech is unavailable and the tap is only logged.
                if (renveVelFragment3.tts == null) {
                    Log.w("renvevel", str);
                    return;
                }
                // Empty params map, so no extra engine options are passed with the utterance.
                HashMap<String, String> hashMap = new HashMap<>();
                // 12-hour time with an AM/PM marker in the default locale, for example 09:05 PM,
                // which becomes the spoken text.
                String format = new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(new Date());
                // QUEUE_FLUSH drops pending utterances. Any code other than SUCCESS is only logged.
                int speak = renveVelFragment3.tts.speak(format, TextToSpeech.QUEUE_FLUSH, hashMap);
                if (speak == TextToSpeech.SUCCESS) {
                    return;
                }
                // str is reused so that one log call reports either the null engine or the failing
                // code; for example TextToSpeech.ERROR is logged as code -1.
                str = "Enqueueing speech failed with code " + speak;
                Log.w("renvevel", str);
                return;
        }
    }
}
