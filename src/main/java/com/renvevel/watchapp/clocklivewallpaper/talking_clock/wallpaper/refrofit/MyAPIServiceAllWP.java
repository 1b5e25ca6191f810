/*
 * Retrofit turns each method into a GET relative to BaseAPIWP's address; getCategory puts the
 * category into the path, so "Nature" requests Nature/wallpapers.json.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The wallpaper server's lists: the categories (their thumbnails under "Thumbnail/"), and the
 * pictures of one category (under "category/").
 */
public interface MyAPIServiceAllWP {
    @GET("wallpapers.json")
    Call<JSONExternalArrayWP> getsmokeModel();

    @GET("{category}/wallpapers.json")
    Call<JSONExternalArrayWP> getCategory(@Path("category") String category);
}
