/*
 * Builds the two-page main screen. onCreateView inflates the layout, looks up each required child
 * view and wraps them in a WallpaperBinding stored on the fragment. onViewCreated then attaches
 * the pager adapter, the tab click listeners and a page listener that swaps the tab buttons'
 * colors and backgrounds. getBinding is how the rest of the class reaches those views, and it
 * throws if called before onCreateView has stored the binding.
 */
package app.clap.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import java.util.Objects;

import databinding.WallpaperBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MainFragment extends Fragment {
    /**
     * Set in onCreateView and read through getBinding, so an access before inflation throws
     * instead of handing back null.
     */
    public WallpaperBinding binding;

    public static final int START_PAGE = 0;

    public static final class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fragmentManager) {
            // requireNonNull fails at once with a NullPointerException if no manager is passed,
            // rather than later inside the adapter.
            super(Objects.requireNonNull(fragmentManager));
        }

        /** Page 0 lists the clocks, page 1 the picture wallpapers. */
        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gets the wallpaper page, so getCount and this branch
            // have to change together.
            return position == 0 ? new ClockListFragment() : new SetWallpaperFragment();
        }

        @Override
        public int getCount() {
            // Two pages, matching the two branches of getItem and the two tab buttons wired in
            // onViewCreated.
            return 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        // id is reassigned before each lookup so that, if any lookup returns null, the exception
        // below names the view that was missing.
        int id = R.id.btnMyClock;
        TextView view = (TextView) ViewBindings.findChildViewById(root, id);

        if (view != null) {
            id = R.id.btnMyVideos;
            CardView view2 = (CardView) ViewBindings.findChildViewById(root, id);
            if (view2 != null) {
                id = R.id.btnVideoTemplateText;
                TextView view3 = (TextView) ViewBindings.findChildViewById(root, id);
                if (view3 != null) {
                    id = R.id.btnVideoTemplates;
                    CardView view4 = (CardView) ViewBindings.findChildViewById(root, id);

                    if (view4 != null) {
                        id = R.id.top;
                        CardView view5 = (CardView) ViewBindings.findChildViewById(root, id);
                        if (view5 != null) {
                            id = R.id.viewPagerMain;
                            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(root, id);

                            if (pager != null) {
                                // Reached only when all six child views were found; the inflated
                                // root must be a LinearLayout for this cast to succeed.
                                WallpaperBinding binding = new WallpaperBinding((LinearLayout) root, view, view2, view3, view4, view5, pager);

                                this.binding = binding;

                                LinearLayout root3 = (LinearLayout) getBinding().rootView;
                                return (View) root3;
                            }
                        }
                    }
                }
            }
        }

        // Any failed lookup falls through to here with id still holding that view's resource ID.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setAccentTextColor(TextView textView) {
        // requireContext throws if the fragment is not attached, so this only works between attach
        // and detach.
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
    }

    public final void setWhiteTextColor(TextView textView) {
        // Same lookup as setAccentTextColor but with the white color resource.
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Replaces the process-wide VM policy with one built with no detections enabled, which
        // turns off any VM checks set up earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        getBinding().viewPagerMain.setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        ((CardView) getBinding().btnVideoTemplates).setOnClickListener((View.OnClickListener) new TabClickListener(this, 0));
        ((CardView) getBinding().btnMyVideos).setOnClickListener((View.OnClickListener) new TabClickListener(this, 1));
        // Highlight the tab button that matches the selected page
        getBinding().viewPagerMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both buttons are restyled on every selection. On page 0, btnMyClock gets white
                // text on the filled background and btnVideoTemplateText gets accent text on the
                // unfilled one. Any other page swaps the two.
                if (position == 0) {
                    MainFragment.this.setWhiteTextColor((TextView) MainFragment.this.getBinding().btnMyClock);
                    MainFragment.this.setAccentTextColor((TextView) MainFragment.this.getBinding().btnVideoTemplateText);
                    MainFragment.this.getBinding().btnVideoTemplateText.setBackground(ContextCompat.getDrawable(MainFragment.this.requireContext(), R.drawable.bg_main_button_unfilled));
                    MainFragment.this.getBinding().btnMyClock.setBackground(ContextCompat.getDrawable(MainFragment.this.requireContext(), R.drawable.bg_main_buttons_filled));
                } else {
                    MainFragment.this.setAccentTextColor((TextView) MainFragment.this.getBinding().btnMyClock);
                    MainFragment.this.setWhiteTextColor((TextView) MainFragment.this.getBinding().btnVideoTemplateText);
                    MainFragment.this.getBinding().btnMyClock.setBackground(ContextCompat.getDrawable(MainFragment.this.requireContext(), R.drawable.bg_main_button_unfilled));
                    MainFragment.this.getBinding().btnVideoTemplateText.setBackground(ContextCompat.getDrawable(MainFragment.this.requireContext(), R.drawable.bg_main_buttons_filled));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final WallpaperBinding getBinding() {
        WallpaperBinding wallpaperBinding = this.binding;
        // Null until onCreateView has inflated the view, so reading it earlier throws.
        if (wallpaperBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return wallpaperBinding;
    }
}
