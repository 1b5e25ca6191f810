/*
 * Runs the wallpaper screens against a local WallpaperServer serving WallpaperServer.SAMPLES. It
 * covers the category list in SetWallpaperFragment, the picture list in WallpaperListActivity and
 * the SetWallpaper screen. BaseAPIWP.BASE_URL_WP is pointed at the server before each test, so
 * every screen built afterwards requests from it. Replies arrive on other threads, so tests wait
 * with await, which sleeps in real time and idles the main looper until a condition holds. Set
 * wallpapers are read back from the WallpaperManager shadow.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.BaseAPIWP;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import adsdk.ContentCallback;
import ads.AdsManager;
import app.clap.settings.SetWallpaperFragment;
import wallpaperserver.WallpaperServer;

/** Picture wallpapers from the wallpaper server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpapersTest {
    WallpaperServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and url() then gives the address to use.
        server = new WallpaperServer(WallpaperServer.SAMPLES, 0);
        // The base URL is static, so it must be set before a screen makes its request; each test
        // sets it afresh to its own server.
        BaseAPIWP.BASE_URL_WP = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the network and the main thread run until done holds, for at most ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, each idling the main looper so replies posted to it are
        // delivered; the final assert fails if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    SetWallpaperFragment categories() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SetWallpaperFragment fragment = new SetWallpaperFragment();
        // commitNow adds the fragment at once, so its binding exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void categoriesAreListedByName() throws Exception {
        SetWallpaperFragment fragment = categories();
        RecyclerView list = fragment.getBinding().frcvWallpaper;
        // The samples hold two categories, and the first one shown is Blue.
        await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Blue", ((TextView) list.getChildAt(0).findViewById(R.id.textCategory)).getText().toString());
        assertEquals(View.GONE, fragment.getBinding().noInternetLottie.getVisibility());

        // Opening a category passes only its name, not a full address, under the extra named url.
        list.getChildAt(0).findViewById(R.id.cv_wallpaper).performClick();
        Intent category = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Blue", category.getStringExtra("url"));
    }

    @Test
    public void offlineShowsTheAnimationAndAsksNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the fragment shows the animation and makes no call at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        SetWallpaperFragment fragment = categories();
        assertEquals(View.VISIBLE, fragment.getBinding().noInternetLottie.getVisibility());
        assertNull(fragment.getCall());
    }

    @Test
    public void aFailedRequestShowsTheAnimation() throws Exception {
        // The server is stopped before the fragment asks, so the request fails and the animation
        // shows.
        server.stop();
        SetWallpaperFragment fragment = categories();
        await(() -> fragment.getBinding().noInternetLottie.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCategoryListsItsPicturesAndOpensOne() throws Exception {
        WallpaperListActivity pictures = Robolectric.buildActivity(WallpaperListActivity.class,
                new Intent().putExtra("url", "Blue")).setup().get();
        await(() -> pictures.list.getAdapter() != null && pictures.list.getChildCount() == 2);
        // A picture's address is the base URL plus the category and file name, here Blue/Blue2.png
        // for the second item.
        pictures.list.getChildAt(1).findViewById(R.id.imgwallpaper).performClick();
        Intent open = shadowOf(pictures).getNextStartedActivity();
        assertEquals(SetWallpaper.class.getName(), open.getComponent().getClassName());
        assertEquals(server.url() + "Blue/Blue2.png", open.getStringExtra("url"));
    }

    @Test
    public void setPutsThePictureScaledToTheScreenOnBothScreens() throws Exception {
        SetWallpaper screen = Robolectric.buildActivity(SetWallpaper.class,
                new Intent().putExtra("url", server.url() + "Blue/Blue1.png")).setup().get();
        // The picture counts as loaded once the image view holds a BitmapDrawable.
        await(() -> screen.binding.imgSetWall.getDrawable() instanceof BitmapDrawable);
        screen.binding.btnSetWall.performClick();
        // The button is disabled after the click. Both the lock and the home screen then hold the
        // picture scaled to the display metrics' width and height.
        assertFalse(screen.binding.btnSetWall.isEnabled());

        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        WallpaperManager wallpapers = WallpaperManager.getInstance(screen);
        for (int which : new int[]{WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM}) {
            Bitmap bitmap = shadowOf(wallpapers).getBitmap(which);
            assertEquals(metrics.widthPixels, bitmap.getWidth());
            assertEquals(metrics.heightPixels, bitmap.getHeight());
        }
    }

    @Test
    public void setStillPutsThePictureWhenTheAdFailsToShow() throws Exception {
        SetWallpaper screen = Robolectric.buildActivity(SetWallpaper.class,
                new Intent().putExtra("url", server.url() + "Blue/Blue1.png")).setup().get();
        await(() -> screen.binding.imgSetWall.getDrawable() instanceof BitmapDrawable);
        // This interstitial reports a show failure through the callback it was given; the
        // wallpaper must still be set on that failure path.
        AdsManager.shared.interstitialAd = new InterstitialAd() {
            ContentCallback callback;
            @Override public void setFullScreenContentCallback(ContentCallback callback) { this.callback = callback; }
            @Override public void show(Activity activity) { callback.onShowFailed(new AdError(0, "not shown")); }
        };
        screen.binding.btnSetWall.performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void setOnAPictureThatDidNotLoadSaysNotLoaded() throws Exception {
        SetWallpaper screen = Robolectric.buildActivity(SetWallpaper.class,
                new Intent().putExtra("url", server.url() + "Blue/Missing.png")).setup().get();
        // The missing picture's request gets 300 ms to fail before the click; the screen then says
        // Not Loaded and sets no wallpaper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.btnSetWall.performClick();
        assertTrue(ShadowToast.showedToast("Not Loaded"));
        assertNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
