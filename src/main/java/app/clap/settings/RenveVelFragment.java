/*
 * Builds a pager of seven inflated clock layouts and wires four buttons to NavigationClickListener
 * with action codes 0 to 3. It also keeps a TextToSpeech engine whose init result goes to
 * TtsInitListener. The inline PagerAdapter turns on an analog clock's self-update when its page is
 * created and turns it off when the page is destroyed. So only the pages the pager keeps alive are
 * ticking. The engine lives from onViewCreated until onDestroyView shuts it down.
 */
package app.clap.settings;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.clockclasses.CustomAnalogClock;

import databinding.FragmentRenveVelBinding;
import preferences.Prefs;

/**
 * The talking clock: seven clock pages, Next and Previous to walk them, Speak to hear the time and
 * Set alarm to open the alarms.
 */
public class RenveVelFragment extends Fragment {
    /**
     * The page count is this array's length, and page i inflates CLOCK_PAGES[i].
     */
    public static final int[] CLOCK_PAGES = {R.layout.clock_page_1, R.layout.clock_page_2, R.layout.clock_page_3,
            R.layout.clock_page_4, R.layout.clock_page_5, R.layout.clock_page_6, R.layout.clock_page_7};
    public FragmentRenveVelBinding binding;
    /** Null until the engine is ready, and again when it rejects the stored language. */
    public TextToSpeech tts;
    public Prefs tinyDB;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_renvevel, container, false);
        // The binding is built by hand from view ids. A missing id leaves its field null, and
        // onViewCreated then fails when it sets the adapter or a click listener.
        binding = new FragmentRenveVelBinding((ConstraintLayout) root, root.findViewById(R.id.clock_pager),
                root.findViewById(R.id.btnNext), root.findViewById(R.id.btnPrevious),
                root.findViewById(R.id.btnSetAlarm), root.findViewById(R.id.btnSpeak));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        tinyDB = new Prefs(requireContext());
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CLOCK_PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View page, @NonNull Object object) {
                return page == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup pager, int position) {
                // Inflated with attach false and added explicitly. The page view is also the key
                // object handed back to the pager.
                View page = getLayoutInflater().inflate(CLOCK_PAGES[position], pager, false);
                pager.addView(page);
                // The analog clock pages tick while they are shown.
                View clock = ((ViewGroup) page).getChildAt(0);
                // Only the first child of the page root is checked. A CustomAnalogClock placed
                // deeper, or after another view, never gets auto-update turned on.
                if (clock instanceof CustomAnalogClock) {
                    ((CustomAnalogClock) clock).setAutoUpdate(true);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup pager, int position, @NonNull Object object) {
                // Mirrors instantiateItem: auto-update is switched off before the page leaves the
                // pager, so a dropped page's clock stops updating.
                View clock = ((ViewGroup) object).getChildAt(0);
                if (clock instanceof CustomAnalogClock) {
                    ((CustomAnalogClock) clock).setAutoUpdate(false);
                }
                pager.removeView((View) object);
            }
        });
        // The second argument is the action code given to NavigationClickListener: 0 is Next, 1
        // Previous, 2 Set alarm and 3 Speak.
        binding.btnNext.setOnClickListener(new NavigationClickListener(this, 0));
        binding.btnPrevious.setOnClickListener(new NavigationClickListener(this, 1));
        binding.btnSetAlarm.setOnClickListener(new NavigationClickListener(this, 2));
        binding.btnSpeak.setOnClickListener(new NavigationClickListener(this, 3));
        // A new engine is made on every view creation. It initializes asynchronously and reports
        // to TtsInitListener, which holds this fragment.
        tts = new TextToSpeech(requireContext(), new TtsInitListener(this));
    }

    public final FragmentRenveVelBinding getBinding() {
        return binding;
    }

    /** The time is spoken only while this page is shown. */
    public final boolean shouldSpeak() {
        return isResumed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdown releases the engine. Setting tts to null makes later reads see no engine rather
        // than one that is shut down.
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }
}
