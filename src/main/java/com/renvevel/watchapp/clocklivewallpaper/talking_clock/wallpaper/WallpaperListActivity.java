/*
 * Lists one category's wallpapers in a two-column grid. The category from the launching intent
 * picks the server path, and Retrofit fetches that list asynchronously. A successful answer fills
 * an AdapterWallpapersGradient, which also gets the category, while empty answers and failures
 * both show the no-internet message.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.BaseAPIWP;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.JSONExternalArrayWP;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.MyAPIServiceAllWP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.MessageUtils;

/**
 * The pictures of the category named by the "url" extra.
 */
public class WallpaperListActivity extends AppCompatActivity {
    public String category;
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);
        category = getIntent().getStringExtra("url");
        list = findViewById(R.id.rcv_wallpapers);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        // enqueue runs the request off the main thread; BaseAPIWP's callback executor brings
        // onResponse and onFailure back to it, so the list view can be changed there.
        BaseAPIWP.getRetrofitInstance().create(MyAPIServiceAllWP.class).getCategory(category)
                .enqueue(new Callback<JSONExternalArrayWP>() {
                    @Override
                    public void onResponse(@NonNull Call<JSONExternalArrayWP> call, @NonNull Response<JSONExternalArrayWP> response) {
                        JSONExternalArrayWP body = response.body();
                        // An error status also arrives here, with a null body, and is reported the
                        // same way as a lost connection.
                        if (body != null && body.wallpapers != null) {
                            list.setAdapter(new AdapterWallpapersGradient(WallpaperListActivity.this, body.wallpapers, category));
                        } else {
                            MessageUtils.showMessage(WallpaperListActivity.this, getString(R.string.no_internet));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<JSONExternalArrayWP> call, @NonNull Throwable t) {
                        // Network errors and unparseable answers end up here.
                        MessageUtils.showMessage(WallpaperListActivity.this, getString(R.string.no_internet));
                    }
                });
    }
}
