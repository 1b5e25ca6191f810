/*
 * Runs a four-page intro carousel with a dot indicator, then leaves for the privacy policy screen
 * or the home screen. onCreate wires the ViewPager to its adapter and to pageChangeListener, which
 * keeps currentPage and the dots in step with both swipes and the next button. Each onResume bumps
 * an open counter in the default preferences and asks AdsManager to load the splash interstitial.
 * On the last page, the next button shows that interstitial and navigates once the ad is dismissed
 * or unavailable, while the other button navigates at once. Both buttons first set "check" in
 * preferences and pick the target from the "privacy" flag.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.IntroScreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import adapters.CustomSlidingAdapter;

import ads.AdsManager;

import adcallback.FullScreenAdListener;
import callbacks.AdLoadCallbacks;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.HomeActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.PrivacyPolicyActivity;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class intoMainActivity extends AppCompatActivity implements AdLoadCallbacks {

    public ViewPager viewPager;
    /**
     * Index of the page on screen, written only by pageChangeListener; onClickNextapp reads it to
     * tell the last page, 3, from the others.
     */
    public int currentPage;
    public LinearLayout dotsContainer;
    public ImageView[] dots;
    /**
     * Copy of the "privacy" preference, read just before navigating: false leads to
     * PrivacyPolicyActivity and true to HomeActivity.
     */
    public boolean privacyAccepted;
    /**
     * Assigned in onResume; onClickNextapp shows the ad only when this is non-null.
     */
    public AdsManager interstitialAd;

    public void onResume() {
        super.onResume();
        SharedPreferences getPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Counts app opens, wrapping back to 0 after 3.
        int crOpen = getPref.getInt("appOpen", 0) + 1;
        // For example, a stored 2 is saved as 3, while a stored 3 gives 4, which is saved as 0.
        if (crOpen >= 4) {
            crOpen = 0;
        }
        getPref.edit().putInt("appOpen", crOpen).apply();
        Log.e("activity_pref_value", "showAdIfAvailable: $crOpen_____ " + getPref.getInt("appOpen", 0));
        interstitialAd = AdsManager.getInstance(this);
        AdsManager adManager = this.interstitialAd;
        intoMainActivity activity = this;
        String adUnitId = this.getString(R.string.SplashInterstitial);
        Intrinsics.checkNotNullExpressionValue(adUnitId, "getString(R.string.SplashInterstitial)");
        // Requested on every resume, including returns from other screens; this activity is passed
        // as the AdLoadCallbacks, and its three handlers below do nothing.
        adManager.loadInterstitialAd(activity, adUnitId, this);
    }

    public void adLoaded() {
    }

    public void adAlreadyLoaded() {
    }

    public void adFailed() {
    }

    /**
     * Left empty so the back key neither closes nor steps back through the intro; the two buttons
     * are the only ways out.
     */
    public void onBackPressed() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main_screenchanger);
        this.viewPager = this.findViewById(R.id.main_slideViewPager);
        this.dotsContainer = this.findViewById(R.id.dots);
        final AppCompatButton btnNext = this.findViewById(R.id.Nextapp);
        AppCompatButton btnPrevious = this.findViewById(R.id.Preapp);
        CustomSlidingAdapter customSlidingAdapter = new CustomSlidingAdapter(this);
        ViewPager dummy = this.viewPager;
        if (dummy != null) {
            dummy.setAdapter(customSlidingAdapter);
        }

        // Paints the indicator for page 0 before any page change has been reported.
        this.updateDots(0);
        ViewPager dummyLis = this.viewPager;
        if (dummyLis != null) {
            // pageChangeListener is set by a field initializer, so it is already assigned when the
            // activity is constructed, before onCreate runs.
            dummyLis.addOnPageChangeListener(this.pageChangeListener);
        }
    }

    /**
     * Rebuilds all four dots on each call, all black, then turns the one at currentPage blue;
     * currentPage must lie in 0..3 or the array access throws. The count of four is fixed here,
     * and onClickNextapp treats index 3 as the last page, so both assume four pages.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateDots(int currentPage) {
        LinearLayout dummy = this.dotsContainer;
        Intrinsics.checkNotNull(dummy);
        // Clearing first keeps the container at four dots instead of adding four more on every
        // page change.
        dummy.removeAllViews();
        this.dots = new ImageView[4];
        byte length1 = 4;

        for(int i = 0; i < length1; ++i) {
            this.dots[i] = new ImageView(this);
            ImageView[] dotViews = this.dots;
            if (dotViews == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dots");
                throw null;
            }

            ImageView dot = dotViews[i];
            Intrinsics.checkNotNull(dot);
            dot.setPadding(4, 4, 4, 4);
            dotViews = this.dots;
            if (dotViews == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dots");
                throw null;
            }

            dot = dotViews[i];
            Intrinsics.checkNotNull(dot);

            dot.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_black_dot));
            dummy = this.dotsContainer;
            Intrinsics.checkNotNull(dummy);
            dotViews = this.dots;
            if (dotViews == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dots");
                throw null;
            }

            dummy.addView((View)dotViews[i]);
        }

        ImageView[] allDots = this.dots;
        if (allDots == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dots");
            throw null;
        } else {
            if (allDots.length != 0) {
                allDots = this.dots;
                if (allDots == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dots");
                    throw null;
                }

                ImageView activeDot = allDots[currentPage];
                Intrinsics.checkNotNull(activeDot);
                activeDot.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_blue_dot));

            }
        }
    }

    /**
     * On pages 0 to 2 this moves one page forward with a smooth scroll, and the resulting
     * onPageSelected updates currentPage and the dots. On page 3 it leaves the intro, showing the
     * interstitial first.
     */
    public final void onClickNextapp(View view) {
        int cPos = this.currentPage;
        int pos = 3;
        if (cPos == pos) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("check", true).apply();
            this.privacyAccepted = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("privacy", false);
            // If this were null, the click would do nothing and the user would stay on the last
            // page.
            if (this.interstitialAd != null) {
                AdsManager adManager = this.interstitialAd;
                intoMainActivity activity = this;
                FullScreenAdListener fullScreenCallbacks = new FullScreenAdListener() {
                    // Failing to show keeps the user on the intro; only the not-available and
                    // dismissed paths navigate.
                    public void fullScreenAdFailedToShow() {
                    }

                    public void fullScreenAdNotAvailable() {
                        Intent intent;
                        if (!intoMainActivity.this.privacyAccepted) {
                            intent = new Intent(intoMainActivity.this.getApplicationContext(), PrivacyPolicyActivity.class);
                        } else {
                            intent = new Intent(intoMainActivity.this.getApplicationContext(), HomeActivity.class);
                        }

                        // Finishing after starting the next screen removes the intro from the back
                        // stack.
                        intoMainActivity.this.startActivity(intent);
                        intoMainActivity.this.finish();
                    }

                    public void fullScreenAdDismissed() {
                        Intent intent;
                        if (!intoMainActivity.this.privacyAccepted) {
                            intent = new Intent(intoMainActivity.this.getApplicationContext(), PrivacyPolicyActivity.class);
                        } else {
                            intent = new Intent(intoMainActivity.this.getApplicationContext(), HomeActivity.class);
                        }

                        intoMainActivity.this.startActivity(intent);
                        intoMainActivity.this.finish();
                    }

                    public void fullScreenAdShow() {
                    }
                };
                adManager.showInterstitialAd(activity, fullScreenCallbacks, "", this);
            }
        } else {
            ViewPager pager = this.viewPager;
            Intrinsics.checkNotNull(pager);
            // For example, from page 1 this selects page 2, which fires onPageSelected(2).
            pager.setCurrentItem((pager.getCurrentItem() + 1), true);
        }
    }

    /**
     * Despite its name, this button does not step back: it skips the rest of the intro and
     * navigates at once with no ad, setting "check" just as the last-page path does.
     */
    public final void onClickPreapp(View view) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("check", true).apply();
        this.privacyAccepted = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("privacy", false);
        Intent intent;
        if (!this.privacyAccepted) {
            intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), HomeActivity.class);
        }

        this.startActivity(intent);
        this.finish();
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called repeatedly during a scroll with the index of the leftmost visible page, so in
            // a forward swipe currentPage keeps the old index until the scroll settles on the new
            // page.
            intoMainActivity.this.currentPage = position;
        }

        public void onPageSelected(int position) {
            intoMainActivity.this.currentPage = position;
            intoMainActivity.this.updateDots(position);
        }

        public void onPageScrollStateChanged(int state) {

        }
    };
}
