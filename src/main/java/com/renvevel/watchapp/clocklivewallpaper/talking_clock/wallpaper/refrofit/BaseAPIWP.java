/*
 * Holds the wallpaper server's base address and the one Retrofit instance built for it, with Gson
 * parsing the answers into JSONExternalArrayWP.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Where the wallpaper server is. The address is a setting: the system property
 * "wallpaper.server.url", else the server on this machine.
 */
public final class BaseAPIWP {
    /**
     * Read once when the class loads; assigning a new value later makes the next
     * getRetrofitInstance call rebuild. Retrofit requires the address to end with a slash.
     */
    public static String BASE_URL_WP = System.getProperty("wallpaper.server.url", "http://127.0.0.1:8089/");
    public static Retrofit retrofit;

    /**
     * One Retrofit for the current address, made again when the address changes. Answers are
     * handed to the main thread, which the callbacks' views need.
     */
    public static Retrofit getRetrofitInstance() {
        // The address is compared as a string, so a value that Retrofit prints differently would
        // trigger a rebuild on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL_WP)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_WP)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
