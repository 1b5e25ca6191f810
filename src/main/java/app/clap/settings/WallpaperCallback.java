/*
 * Retrofit callback bound to one SetWallpaperFragment. It writes into that fragment through
 * getBinding and setWallpapers. Both paths check isAdded first, so a response that arrives after
 * the fragment has left its activity changes nothing.
 */
package app.clap.settings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.AdapterWallpapersThumbnail;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.JSONExternalArrayWP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills SetWallpaperFragment's list with the categories the server sent; a failed request shows the
 * no-internet animation.
 */
public final class WallpaperCallback implements Callback<JSONExternalArrayWP> {
    public final SetWallpaperFragment fragment;

    public WallpaperCallback(SetWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<JSONExternalArrayWP> call, @NonNull Response<JSONExternalArrayWP> response) {
        JSONExternalArrayWP body = response.body();
        // requireContext below throws once the fragment is detached, so this check has to come
        // before any view work.
        if (!fragment.isAdded()) {
            return;
        }
        // A missing body, as Retrofit gives for an HTTP error status, is shown the same way as a
        // network failure. A body without a wallpapers list is treated the same.
        if (body == null || body.wallpapers == null) {
            fragment.getBinding().noInternetLottie.setVisibility(View.VISIBLE);
            return;
        }
        fragment.setWallpapers(body.wallpapers);
        fragment.getBinding().frcvWallpaper.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 2));
        fragment.getBinding().frcvWallpaper.setAdapter(new AdapterWallpapersThumbnail(fragment.requireContext(), body.wallpapers, fragment));
    }

    @Override
    public void onFailure(@NonNull Call<JSONExternalArrayWP> call, @NonNull Throwable t) {
        if (fragment.isAdded()) {
            fragment.getBinding().noInternetLottie.setVisibility(View.VISIBLE);
        }
    }
}
