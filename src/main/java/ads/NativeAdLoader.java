/*
 * Starts native ad requests through the ads SDK's internal builder. Static fields shared with
 * NativeAdLoadListener act as a single-request gate and a one-ad cache. loadAd returns early while
 * a request is in flight, or hands back a cached ad. Otherwise it sets the gate, registers the
 * caller's callback both as the receiver of loaded ads and as the event listener, sets ad options,
 * builds the loader and, unless the inApp preference is true, sends the request. The listener
 * later clears the gate.
 */
package ads;

import android.app.Activity;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdLoaderBuilder;
import com.google.android.gms.internal.ads.AdLoaderBuilderCreator;
import com.google.android.gms.internal.ads.AdLoaderClient;
import com.google.android.gms.internal.ads.AdLoaderService;
import com.google.android.gms.internal.ads.AdapterCreator;

import adapter.NativeAdCallbackAdapter;

import adinternal.AdListenerWrapper;
import adinternal.ClientFactory;
import adinternal.ClientRegistry;
import adinternal.NativeAdLoadedWrapper;
import adinternal.NativeAdOptionsParcel;
import adinternal.RequestBuilderData;
import adinternal.RequestData;
import adinternal.RequestMapper;
import adinternal.VideoSettingsParcel;

import adlog.SdkLog;

import adsdk.BuiltAdLoader;
import adsdk.VideoSettings;

import callback.NativeAdCallback;

public final class NativeAdLoader {
    /**
     * Overwritten by every loadAd call, including ones that return early, so it holds the most
     * recently requested unit.
     */
    public static String adUnitId;
    public static NativeAdLoader instance;
    /**
     * Set before a request is built and cleared only by NativeAdLoadListener callbacks; while it
     * is true, loadAd returns without calling the callback.
     */
    public static boolean loading;
    public static NativeAd loadedAd;
    public static final NativeAdLoader INSTANCE = new NativeAdLoader();

    public final void loadAd(Activity activity, String str, NativeAdCallback nativeAdCallback) {
        Preconditions.checkNotNull(activity);
        adUnitId = str;
        if (loading) {
            Log.d("native_log", "   Already loading Ad");
            return;
        }
        if (loadedAd != null) {
            nativeAdCallback.onAdLoaded(loadedAd);
            Log.d("native_log", "   Having loaded Ad");
            return;
        }
        loading = true;
        // unitId takes the static adUnitId, which was just set from str, so a null argument also
        // falls back to the test unit below.
        String unitId;
        // debug builds always use the test ad unit
        if (isDebugBuild() || (unitId = adUnitId) == null) {
            unitId = "ca-app-pub-3940256099942544/2247696110";
        }
        ClientFactory clientFactory = ClientRegistry.instance.clientFactory;
        AdapterCreator adapterCreator = new AdapterCreator();
        AdLoaderBuilder loaderBuilder = new AdLoaderBuilderCreator(clientFactory, activity, unitId, adapterCreator).create(activity, false);
        NativeAdCallbackAdapter callbackAdapter = new NativeAdCallbackAdapter(nativeAdCallback);
        try {
            // The adapter passes loaded native ads to the caller's callback. A RemoteException is
            // only logged, and building continues without that listener.
            loaderBuilder.setNativeAdLoadedListener(new NativeAdLoadedWrapper(callbackAdapter));
        } catch (RemoteException e) {
            SdkLog.warn("Failed to add google native ad listener", e);
        }
        VideoSettings.Builder videoBuilder = new VideoSettings.Builder();
        // Video in these native ads starts with sound on.
        videoBuilder.startMuted = false;
        VideoSettings videoSettings = new VideoSettings(videoBuilder);
        try {
            // A failure to set the options is only logged; the loader is still built and the
            // request still sent.
            loaderBuilder.setNativeAdOptions(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoSettingsParcel(videoSettings), false, 0));
        } catch (RemoteException e) {
            SdkLog.warn("Failed to specify native ad options", e);
        }
        // This listener gets the load, impression and click events, and it is the code that clears
        // loading.
        NativeAdLoadListener listener = new NativeAdLoadListener(nativeAdCallback, str, activity);
        try {
            loaderBuilder.setAdListener(new AdListenerWrapper(listener));
        } catch (RemoteException e) {
            SdkLog.warn("Failed to set AdListener.", e);
        }
        BuiltAdLoader adLoader;
        try {
            // If building fails, a loader around a fresh AdLoaderService is used, so adLoader is
            // never null after this.
            adLoader = new BuiltAdLoader(activity, loaderBuilder.build(), RequestMapper.INSTANCE);
        } catch (RemoteException e) {
            SdkLog.error("Failed to build AdLoader.", e);
            AdLoaderService fallbackService = new AdLoaderService();
            adLoader = new BuiltAdLoader(activity, new AdLoaderClient(fallbackService), RequestMapper.INSTANCE);
        }
        // When the inApp preference is true, no request is sent and this call produces no
        // callback.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("inApp", false)) {
            RequestBuilderData requestBuilder = new RequestBuilderData();
            requestBuilder.deviceIds.add("TEST_DEVICE_ID_PLACEHOLDER");
            RequestData request = new RequestData(requestBuilder);
            try {
                // The mapper turns the request data into the service's request form for this
                // activity's context; a RemoteException is only logged.
                adLoader.service.loadAd(adLoader.mapper.map(adLoader.context, request));
            } catch (RemoteException e) {
                SdkLog.error("Failed to load ad.", e);
            }
        }
    }

    /**
     * Compares two fixed strings, so the result never changes at runtime; loadAd uses it to choose
     * the test unit.
     */
    public final boolean isDebugBuild() {
        return "release".equals("debug");
    }
}
