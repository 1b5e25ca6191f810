package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures; android-all for SDK 35 lacks it, so WallpaperManager could not load. This empty
 * class on the test class path lets it load; no SDK 35 code uses it.
 */
public final class WallpaperDescription {
}
