/*
 * Plain holder of three views, filled once by the constructor. WallpaperCallback uses
 * frcvWallpaper for the category grid and noInternetLottie for failures.
 */
package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of fragment_set_wallpaper, the picture categories.
 */
public final class SetWallpaperBinding {
    public final ConstraintLayout root;
    public final RecyclerView frcvWallpaper;
    public final LottieAnimationView noInternetLottie;

    public SetWallpaperBinding(ConstraintLayout root, RecyclerView frcvWallpaper, LottieAnimationView noInternetLottie) {
        this.root = root;
        this.frcvWallpaper = frcvWallpaper;
        this.noInternetLottie = noInternetLottie;
    }
}
