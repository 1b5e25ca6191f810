/*
 * Previews one remote image and applies it as both home and lock screen wallpaper after an
 * interstitial ad. onCreate reads the image address from the "url" extra, lets Glide draw it into
 * the preview with a spinner, and starts loading the interstitial. A tap on the button disables it
 * and asks the ad manager to show the ad. When the ad is dismissed, unavailable or fails to show,
 * funSetWallpaper runs. That method takes the bitmap back out of the preview ImageView, so it
 * depends on Glide having finished, then scales it to the screen and writes it to both wallpaper
 * targets.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.StrictMode
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewbinding.ViewBindings

import ads.AdsManager

import com.bumptech.glide.Glide
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R

import databinding.ActivitySetWallpaperBinding

import callbacks.AdLoadCallbacks
import adcallback.FullScreenAdListener

class SetWallpaper : AppCompatActivity(), AdLoadCallbacks {
    lateinit var binding: ActivitySetWallpaperBinding
    private var bitmap: Bitmap? = null

    private var drawable: BitmapDrawable? = null

    private var isHomeScreen = false

    private var isLockScreen = false

    private var isBoth = false
    private var bMap2: Bitmap? = null
    lateinit var ads: AdsManager

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views, failing if one is missing
        val view = layoutInflater.inflate(R.layout.activity_set_wallpaper, null, false)
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_set_wall)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_set_wall))
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.img_set_wall)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_set_wall))
        binding = ActivitySetWallpaperBinding(view as ConstraintLayout, button, image)

        setContentView(binding.root)
        ads = AdsManager.getInstance(this)

        ads!!.loadInterstitialAd(this, getString(R.string.SetWallpaperInterstitial), this)

        WallpaperManager.getInstance(applicationContext)

        // Built here but installed only when no ad is available; it lifts StrictMode checks for
        // the bitmap scaling and wallpaper write that then run on the main thread.
        val permitAll = StrictMode.ThreadPolicy.Builder().permitAll().build()
        val b = intent.extras
        val url: String? = b?.getString("url")
        val circularProgressDrawable = CircularProgressDrawable(this)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        binding.btnSetWall.isEnabled= true
        Glide.with(applicationContext)
            .load(url)
            .placeholder(circularProgressDrawable)
            .into(binding.imgSetWall)
        binding.btnSetWall.setOnClickListener {
            // Disabled before the ad request so repeated taps cannot start another ad and another
            // wallpaper write while one is pending; nothing in this class enables it again.
            binding.btnSetWall.isEnabled=false

            // The wallpaper is applied after the ad is dismissed, when no ad is available, or when
            // the ad fails to show. The show callback takes no action.
            ads!!.showInterstitialAd(this, object : FullScreenAdListener {
                @SuppressLint("ResourceAsColor")
                override fun fullScreenAdDismissed() {
                    funSetWallpaper()
                }
                override fun fullScreenAdNotAvailable() {
                    StrictMode.setThreadPolicy(permitAll)

                    funSetWallpaper()
                }
                override fun fullScreenAdShow() {
                      }
                override fun fullScreenAdFailedToShow() {
                    funSetWallpaper()
                    }
            }, getString(R.string.RenveVelNavInterstitial), this)
        }
    }

    fun funSetWallpaper(){
        // Expects the loaded image; with the progress placeholder still in the view the cast fails
        // and "Not Loaded" is shown below.
        try {
            drawable = binding.imgSetWall.drawable as BitmapDrawable
            bMap2 = drawable!!.bitmap
        } catch (e: Exception) {

        }

        // The target size is the display's pixel size, so on a 1080 x 2340 screen the image is
        // stretched with filtering to exactly 1080 x 2340, without keeping its aspect ratio.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        // When no bitmap was taken from the preview, bMap2 is null, the !! throws and "Not Loaded"
        // is shown; bitmap then keeps whatever value it held before.
        try {
            bitmap = Bitmap.createScaledBitmap(bMap2!!, width, height, true)
        } catch (e: Exception) {
            Toast.makeText(applicationContext, "Not Loaded", Toast.LENGTH_SHORT).show()
        }

        val wallpaperManager = WallpaperManager.getInstance(this)
            try {
                    // The lock screen is written first; if that call throws, the home screen is
                    // left unchanged and "Not loaded" is shown instead of the success message.
                    wallpaperManager.setBitmap(bitmap, null, true,WallpaperManager.FLAG_LOCK);
                    wallpaperManager.setBitmap(bitmap, null, true,WallpaperManager.FLAG_SYSTEM);
                    Toast.makeText(applicationContext, "Set Wallpaper", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(applicationContext, "Not loaded", Toast.LENGTH_SHORT).show()
                }
    }

    /**
     * Load outcomes need no handling here, since a missing ad is dealt with at show time through
     * fullScreenAdNotAvailable.
     */
    override fun adLoaded() {

    }

    override fun adFailed() {

    }

    override fun adAlreadyLoaded() {

    }

}
