/*
 * Shows an app-open ad whenever the whole process comes back to the foreground, and keeps one such
 * ad loaded in between. The constructor hooks the object into two sources: the activity callbacks
 * keep currentActivity pointing at the last started or resumed activity, and the process
 * lifecycle's ON_START drives onStart. onStart shows the cached ad on currentActivity when the ad
 * is fresh and showing is allowed. Otherwise it calls loadAd, whose callback fills appOpenAd and
 * loadTime for the next start. Both paths use isAdAvailable to decide whether the cached ad can
 * still be used.
 */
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
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.AppOpenAdManager;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.AppController;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.LauncherActivity;

import ads.AdOpenAppListener;

import androidx.lifecycle.LifecycleObserver;

import java.util.Date;
import java.util.Objects;

import adinternal.AdSizeParcel;
import adinternal.AppOpenAdLoadCallbackWrapper;
import adinternal.AppOpenAdManagerCreator;
import adinternal.AppOpenOrientation;
import adinternal.ClientFactory;
import adinternal.ClientRegistry;
import adinternal.RequestBuilderData;
import adinternal.RequestData;
import adinternal.RequestMapper;

import adlog.SdkLog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdOpenApp implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * loadAd may overwrite this with its fallback id, and the new value then stays for every later
     * load.
     */
    public String adUnitId;
    public final AppController appController;
    public AppOpenAd appOpenAd;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    public Activity launcherActivity;
    /**
     * Wall-clock milliseconds of the last successful load; it only means something while appOpenAd
     * is non-null.
     */
    public long loadTime;
    /**
     * Static, so one flag covers every instance; this class only reads it.
     */
    public static boolean isShowingAd;

    /**
     * Constructing the object is the whole setup: after these two registrations, onStart runs on
     * each return to the foreground with no further calls.
     */
    public AdOpenApp(AppController appController, String adUnitId) {
        this.appController = appController;
        this.adUnitId = adUnitId;
        appController.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final boolean isAdAvailable() {
        // A loaded ad is used for at most four hours.
        return appOpenAd != null && new Date().getTime() - this.loadTime < 14400000;
    }

    /**
     * This is the process start, not an activity start, so moving between activities inside the
     * app does not trigger it; only the first launch or a return from the background does.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            // If "inApp" is true, control falls through to the "Can not show ad" branch, so loadAd
            // is called even when a usable ad is cached; loadAd then does nothing because
            // isAdAvailable is still true.
            if (!PreferenceManager.getDefaultSharedPreferences(currentActivity).getBoolean("inApp", false)) {
                Log.d("AppOpenManager", "Will show ad.");
                AdOpenAppListener adOpenAppListener = new AdOpenAppListener(this);
                // Created only so that its class name can be compared below; it is not started
                // here.
                launcherActivity = new LauncherActivity();
                Activity activity = currentActivity;
                String nameCurrentActivity = String.valueOf(activity == null ? null : activity.getClass());
                Activity activity1 = launcherActivity;
                String nameLauncherActivity = String.valueOf(activity1 != null ? activity1.getClass() : null);
                // The ad is shown only when StringsKt.equals returns false for the class names of the current
                // activity and a LauncherActivity.
                if (!StringsKt.equals(nameCurrentActivity, nameLauncherActivity, true)) {
                    AppOpenAd openAd = appOpenAd;
                    Activity showActivity = currentActivity;
                    if (showActivity != null) {
                        // When currentActivity is null nothing is shown, and the method still
                        // returns without loading.
                        openAd.show(showActivity);
                        AppOpenAd shownAd = appOpenAd;
                        shownAd.setFullScreenContentCallback(adOpenAppListener);
                    }
                    // Both returns skip the reload at the end, so after a show the same ad object
                    // stays in appOpenAd; nothing in this class clears it.
                    return;
                }
                return;
            }

        }
        Log.d("AppOpenManager", "Can not show ad.");
        loadAd();
    }

    public final void loadAd() {
        // Skips loading while an ad under four hours old is cached; while a request is still in
        // flight the test is false, so another call starts a second request.
        if (!isAdAvailable()) {

            // A new callback is made for each load: success replaces appOpenAd and restarts the
            // four-hour window, and failure leaves the old state, so the next onStart tries again.
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    loadTime = (new Date()).getTime();
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }
            };
            RequestBuilderData requestBuilder = new RequestBuilderData();
            requestBuilder.deviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            RequestData request = new RequestData(requestBuilder);
            // Fall back to the test ad unit when no id is set or in debug builds.
            if (Intrinsics.areEqual(this.adUnitId , "") || Intrinsics.areEqual("release", "debug")) {
                this.adUnitId = "ca-app-pub-3940256099942544/3419835294";
            }
            AppController getAppOpenContext = this.appController;
            String getOpenAdId = this.adUnitId;
            AppOpenAd.AppOpenAdLoadCallback openLoadAd = this.loadCallback;
            if (openLoadAd == null) {
                return;
            }
            // These throw NullPointerException with the given message before any request machinery
            // is built.
            Preconditions.checkNotNull(getAppOpenContext, "Context cannot be null.");
            Preconditions.checkNotNull(getOpenAdId, "adUnitId cannot be null.");
            AdapterCreator adapterCreator = new AdapterCreator();
            RequestMapper requestConverter = RequestMapper.INSTANCE;

            try {
                AdSizeParcel adSize = AdSizeParcel.appOpen();
                ClientFactory managerFactory = ClientRegistry.instance.clientFactory;
                // A missing factory throws NullPointerException here; the catch below does not
                // handle it, so it reaches whoever called loadAd.
                Objects.requireNonNull(managerFactory);
                // Builds a manager for an app-open sized ad on the application context; if the
                // result is null, the load is skipped with no log.
                AppOpenAdManager adManager = new AppOpenAdManagerCreator(managerFactory, getAppOpenContext, adSize, getOpenAdId, adapterCreator, 1).create(getAppOpenContext, false);
                AppOpenOrientation orientation = new AppOpenOrientation(1);
                if (adManager != null) {
                    adManager.setOrientation(orientation);
                    adManager.setLoadCallback(new AppOpenAdLoadCallbackWrapper(openLoadAd, getOpenAdId));
                    adManager.loadAd(requestConverter.map(getAppOpenContext, request));
                }
            } catch (RemoteException e) {
                SdkLog.warn("#007 Could not call remote method.", e);
            }
        }

    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * Clears the reference whichever activity is destroyed, so it can be null while another
     * activity is still visible, until some activity is next started or resumed.
     */
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = null;
    }

    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * Started and resumed both record the activity, so currentActivity follows the one in front.
     */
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
