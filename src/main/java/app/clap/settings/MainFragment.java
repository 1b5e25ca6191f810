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
import androidx.fragment.app.j_2;
import androidx.viewpager.widget.ViewPager;

import b1.p_2;
import b1.u_2;

import c0.ViewBindings;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import e0.ContextCompat;

import java.util.Objects;

import k6.WallpaperBinding;

import l5.Intrinsics;

/**
 * Fragment with a two-position pager and two buttons above it; the button styling follows the
 * selected pager position.
 */
public final class MainFragment extends j_2 {
    public WallpaperBinding binding;

    public static final int START_PAGE = 0;

    public static final class MainPagerAdapter extends u_2 {
        public MainPagerAdapter(p_2 fragmentManager) {
            super(Objects.requireNonNull(fragmentManager));
        }

        @Override
        public int c() {
            // Fixed at 2. The page-change handler below styles position 0 one way and every other
            // position the other way.
            return 2;
        }
    }

    @Override
    public View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With false, the inflated view is not attached to the container here.
        View root = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        // id is set before each lookup, so if a view is missing, the exception after the nested
        // checks names exactly that view.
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
                                // The root is cast to LinearLayout, so the layout's top element
                                // must be one.
                                WallpaperBinding binding = new WallpaperBinding((LinearLayout) root, view, view2, view3, view4, view5, pager);

                                Intrinsics.e(binding, "<set-?>");
                                this.binding = binding;

                                LinearLayout root3 = (LinearLayout) getBinding().rootView;
                                return (View) root3;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. At that point id still holds the missing
        // view's id.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setAccentTextColor(TextView textView) {
        textView.setTextColor(ContextCompat.c_2.a(V(), R.color.colorAccent));
    }

    public final void setWhiteTextColor(TextView textView) {
        textView.setTextColor(ContextCompat.c_2.a(V(), R.color.white));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void M(View view, Bundle savedInstanceState) {
        Intrinsics.e(view, "view");
        // An empty builder installs a VM policy with no checks. It replaces any earlier policy for
        // the whole process, not just this fragment.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ((ViewPager) getBinding().viewPagerMain).setAdapter(new MainPagerAdapter(g()));
        ((CardView) getBinding().btnVideoTemplates).setOnClickListener((View.OnClickListener) new TabClickListener(this, 0));
        ((CardView) getBinding().btnMyVideos).setOnClickListener((View.OnClickListener) new TabClickListener(this, 1));
        // Highlight the tab button that matches the selected page
        ((ViewPager) getBinding().viewPagerMain).setOnPageChangeListener((ViewPager.h_2) new ViewPager.h_2() {
            @Override
            public void c(int position) {
                // One of the two texts gets the filled background and white text. Position 0
                // highlights btnMyClock; every other position highlights btnVideoTemplateText.
                if (position == 0) {
                    MainFragment.this.setWhiteTextColor((TextView) MainFragment.this.getBinding().btnMyClock);
                    MainFragment.this.setAccentTextColor((TextView) MainFragment.this.getBinding().btnVideoTemplateText);
                    ((TextView) MainFragment.this.getBinding().btnVideoTemplateText).setBackground(ContextCompat.b_2.b(MainFragment.this.V(), R.drawable.bg_main_button_unfilled));
                    ((TextView) MainFragment.this.getBinding().btnMyClock).setBackground(ContextCompat.b_2.b(MainFragment.this.V(), R.drawable.bg_main_buttons_filled));
                } else {
                    MainFragment.this.setAccentTextColor((TextView) MainFragment.this.getBinding().btnMyClock);
                    MainFragment.this.setWhiteTextColor((TextView) MainFragment.this.getBinding().btnVideoTemplateText);
                    ((TextView) MainFragment.this.getBinding().btnMyClock).setBackground(ContextCompat.b_2.b(MainFragment.this.V(), R.drawable.bg_main_button_unfilled));
                    ((TextView) MainFragment.this.getBinding().btnVideoTemplateText).setBackground(ContextCompat.b_2.b(MainFragment.this.V(), R.drawable.bg_main_buttons_filled));
                }
            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int state) {
            }
        });
    }

    public final WallpaperBinding getBinding() {
        WallpaperBinding wallpaperBinding = this.binding;
        // Null until A has inflated the view, so reading it earlier throws.
        if (wallpaperBinding == null) {
            Intrinsics.l("binding");
            throw null;
        }
        return wallpaperBinding;
    }
}
