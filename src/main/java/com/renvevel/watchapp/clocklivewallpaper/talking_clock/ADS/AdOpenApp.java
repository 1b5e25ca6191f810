package com.renvevel.watchapp.clocklivewallpaper.talking_clock.ADS;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.w7_2;
import com.google.android.gms.internal.ads.wc_2;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.AppController;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.LauncherActivity;

import ads.AdOpenAppListener;

import androidx.lifecycle.LifecycleObserver;

import g5.a_2;

import java.util.Date;
import java.util.Objects;

import k6.ee;
import k6.fe;
import k6.ke;
import k6.mb_2;
import k6.me;
import k6.oe;
import k6.pe;
import k6.xe;
import k6.ye;

import adlog.SdkLog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shows an app-open ad when the app comes to the foreground, and keeps one loaded ad ready for the
 * next time.
 */
public final class AdOpenApp implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public String adUnitId;
    public final AppController appController;
    public a_2 appOpenAd;
    public a_2.a_3 loadCallback;
    public Activity currentActivity;
    public Activity launcherActivity;
    public long loadTime;
    /**
     * Static, so every instance shares it; onStart shows nothing while it is true.
     */
    public static boolean isShowingAd;

    public AdOpenApp(AppController appController, String adUnitId) {
        this.appController = appController;
        this.adUnitId = adUnitId;
        // Activity callbacks keep currentActivity pointing at the most recently started or resumed
        // activity.
        appController.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * True only when an ad is held and was loaded less than 14 400 000 ms (4 × 60 × 60 × 1000)
     * ago. loadTime is set in the same callback that stores the ad.
     */
    public final boolean isAdAvailable() {
        // A loaded ad is used for at most four hours.
        return appOpenAd != null && new Date().getTime() - this.loadTime < 14400000;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            // currentActivity must be non-null here. When "inApp" is true, control falls through
            // to loadAd, which does nothing while the held ad is still fresh.
            if (!PreferenceManager.getDefaultSharedPreferences(currentActivity).getBoolean("inApp", false)) {
                Log.d("AppOpenManager", "Will show ad.");
                AdOpenAppListener adOpenAppListener = new AdOpenAppListener(this);
                launcherActivity = new LauncherActivity();
                Activity activity = currentActivity;
                String nameCurrentActivity = String.valueOf(activity == null ? null : activity.getClass());
                Activity activity1 = launcherActivity;
                String nameLauncherActivity = String.valueOf(activity1 != null ? activity1.getClass() : null);
                // The ad is shown only when StringsKt.equals returns false for the class names of the current
                // activity and a LauncherActivity.
                if (!StringsKt.equals(nameCurrentActivity, nameLauncherActivity, true)) {
                    a_2 openAd = appOpenAd;
                    Intrinsics.checkNotNull(openAd);
                    Activity showActivity = currentActivity;
                    // With no current activity nothing is shown, and the held ad is kept for a
                    // later start.
                    if (showActivity != null) {
                        openAd.b(showActivity);
                        a_2 shownAd = appOpenAd;
                        Intrinsics.checkNotNull(shownAd);
                        shownAd.a(adOpenAppListener);
                    }
                    return;
                }
                return;
            }

        }
        Log.d("AppOpenManager", "Can not show ad.");
        loadAd();
    }

    public final void loadAd() {
        // Nothing is requested while a fresh ad is held, so repeated starts do not stack loads.
        if (!isAdAvailable()) {

            loadCallback = new a_2.a_3() {
                public void b(Object ad) {
                    appOpenAd = (a_2) ad;
                    loadTime = (new Date()).getTime();
                }

                // Failures are dropped and appOpenAd keeps its old value; the next onStart tries
                // again.
                public void a(LoadAdError loadAdError) {
                }
            };
            xe requestBuilder = new xe();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            ye request = new ye(requestBuilder);
            // Fall back to the test ad unit when no id is set or in debug builds.
            if (Intrinsics.areEqual(this.adUnitId , "") || Intrinsics.areEqual("release", "debug")) {
                this.adUnitId = "ca-app-pub-3940256099942544/3419835294";
            }
            AppController getAppOpenContext = this.appController;
            String getOpenAdId = this.adUnitId;
            a_2.a_3 openLoadAd = this.loadCallback;
            if (openLoadAd == null) {
                return;
            }
            Preconditions.checkNotNull(getAppOpenContext, "Context cannot be null.");
            Preconditions.checkNotNull(getOpenAdId, "adUnitId cannot be null.");
            wc_2 adapterCreator = new wc_2();
            ee requestConverter = ee.a;

            try {
                fe adSize = fe.q();
                oe managerFactory = pe.f.b;
                Objects.requireNonNull(managerFactory);
                w7_2 adManager = (w7_2) (new me(managerFactory, getAppOpenContext, adSize, getOpenAdId, adapterCreator, 1)).d(getAppOpenContext, false);
                ke orientation = new ke(1);
                // When no manager is created, the request is skipped without any log.
                if (adManager != null) {
                    adManager.E2(orientation);
                    adManager.k3(new mb_2(openLoadAd, getOpenAdId));
                    adManager.t2(requestConverter.a(getAppOpenContext, request));
                }
            } catch (RemoteException e) {
                SdkLog.warn("#007 Could not call remote method.", e);
            }
        }

    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Cleared when any activity is destroyed, even one behind the foreground. Until the next
        // start or resume, onStart cannot show an ad.
        currentActivity = null;
    }

    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = activity;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "bundle");
    }

    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
