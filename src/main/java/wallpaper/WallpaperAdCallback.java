/*
 * Acts as the clock preview's full-screen ad listener. When the ad is dismissed, or when none is
 * available, it draws the preview's zoom view into a bitmap and gives it to WallpaperManager. Show
 * and failed-to-show do nothing.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clocks.activity.PreviewCanvasClock;

import java.io.IOException;

import adcallback.FullScreenAdListener;
import utils.MessageUtils;

/**
 * Once the interstitial is over, or when there is none, sets the clock as the preview draws it as
 * the wallpaper.
 */
public final class WallpaperAdCallback implements FullScreenAdListener {
    public final PreviewCanvasClock activity;

    public WallpaperAdCallback(PreviewCanvasClock activity) {
        this.activity = activity;
    }

    public void setClockWallpaper() {
        // The bitmap takes the zoom view's current width and height, so the view must already be
        // laid out. A zero width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(activity.zoom.getWidth(), activity.zoom.getHeight(), Bitmap.Config.ARGB_8888);
        activity.zoom.draw(new Canvas(bitmap));
        try {
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            MessageUtils.showMessage(activity, "Wallpaper set");
        } catch (IOException e) {
            MessageUtils.showMessage(activity, "Wallpaper not set");
        }
    }

    @Override
    public void fullScreenAdDismissed() {
        setClockWallpaper();
    }

    @Override
    public void fullScreenAdNotAvailable() {
        setClockWallpaper();
    }

    @Override
    public void fullScreenAdShow() {
    }

    @Override
    public void fullScreenAdFailedToShow() {
    }
}
