/*
 * Holds the picture preview's root, the image view that shows the picture and the btnSetWall
 * button as final fields, which the constructor fills once.
 */
package databinding;

import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of activity_set_wallpaper, the picture preview.
 */
public final class ActivitySetWallpaperBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnSetWall;
    public final ImageView imgSetWall;

    public ActivitySetWallpaperBinding(ConstraintLayout root, AppCompatButton btnSetWall, ImageView imgSetWall) {
        this.root = root;
        this.btnSetWall = btnSetWall;
        this.imgSetWall = imgSetWall;
    }
}
