/*
 * Shows the privacy-policy screen until the user accepts it, then starts HomeActivity in a fresh
 * task. onCreate builds the view binding by hand and throws if any child view is missing. The
 * start button stores a "privacy" flag in the default shared preferences, and that click triggers
 * the navigation. onResume advances an "appOpen" counter, hides the ad frame when there is no
 * network, sets up the ads SDK once per process and loads a native ad into nativeAdForPrivacy. The
 * AdLoadCallbacks methods do nothing.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.listeners.SettingsClickListener
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.MobileAdsSettings
import ads.AdsManager
import callbacks.AdLoadCallbacks
import callback.NativeAdCallback
import base.BaseActivity
import databinding.ActivityPrivacyBinding
import java.util.Objects

class PrivacyPolicyActivity : BaseActivity(), View.OnClickListener, AdLoadCallbacks {
    /**
     * Set only in onCreate; onClick and onResume dereference it, so they rely on onCreate having
     * finished.
     */
    lateinit var binding: ActivityPrivacyBinding
    /**
     * Mirrors the stored "privacy" flag; it is refreshed in onCreate and again in onClick.
     */
    var isPrivacyAccepted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The view is inflated without a parent; later it is cast to ConstraintLayout as the
        // layout root.
        val view = layoutInflater.inflate(R.layout.activity_privacy, null, false)
        // missingId always holds the ID of the lookup in progress, so the exception below names
        // the first view that was absent.
        var missingId = R.id.ads_frame
        val adsFrame = ViewBindings.findChildViewById<View>(view, R.id.ads_frame) as ConstraintLayout?
        if (adsFrame != null) {
            missingId = R.id.ads_text
            val adsText = ViewBindings.findChildViewById<View>(view, R.id.ads_text) as TextView?
            if (adsText != null) {
                missingId = R.id.feature_img
                val featureImg = ViewBindings.findChildViewById<View>(view, R.id.feature_img) as ImageFilterView?
                if (featureImg != null) {
                    missingId = R.id.nativeAdForPrivacy
                    val nativeAdForPrivacy =
                        ViewBindings.findChildViewById<View>(view, R.id.nativeAdForPrivacy) as FrameLayout?
                    if (nativeAdForPrivacy != null) {
                        missingId = R.id.privacyCheck
                        val privacyCheck = ViewBindings.findChildViewById<View>(view, R.id.privacyCheck) as CheckBox?
                        if (privacyCheck != null) {
                            missingId = R.id.privatxt
                            val privacyText = ViewBindings.findChildViewById<View>(view, R.id.privatxt) as TextView?
                            if (privacyText != null) {
                                // root fills two argument positions of the binding constructor.
                                val root = view as ConstraintLayout
                                missingId = R.id.start
                                val startButton = ViewBindings.findChildViewById<View>(view, R.id.start) as AppCompatButton?
                                if (startButton != null) {
                                    missingId = R.id.top_img
                                    val topImg = ViewBindings.findChildViewById<View>(view, R.id.top_img) as ImageFilterView?
                                    if (topImg != null) {
                                        binding = ActivityPrivacyBinding(
                                            root, adsFrame, adsText, featureImg, nativeAdForPrivacy,
                                            privacyCheck, privacyText, root, startButton, topImg
                                        )
                                        setContentView(binding.root)

                                        binding.startButton.setOnClickListener(this)

                                        // The value is only stored here; this screen does not skip
                                        // ahead when privacy was already accepted.
                                        isPrivacyAccepted = PreferenceManager.getDefaultSharedPreferences(this)
                                            .getBoolean("privacy", false)

                                        binding.privacyText.setOnClickListener(SettingsClickListener(this))
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. For example, if R.id.start is
        // absent, missingId is R.id.start and the message gives its resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun onClick(v: View) {
        // Tapping start ticks the checkbox if it is not ticked, so acceptance does not depend on
        // its prior state.
        if (!binding.privacyCheck.isChecked) {
            binding.privacyCheck.isChecked = true
        }
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreferences.edit().putBoolean("privacy", true).apply()
        // apply() updates the in-memory preferences at once, so this read returns true and the
        // branch below runs on every click.
        isPrivacyAccepted = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("privacy", false)

        if (isPrivacyAccepted) {
            val intent = Intent(this, HomeActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the task, so back from HomeActivity cannot return
            // to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK

            startActivity(intent)
            finish()
        }
    }

    override fun adLoaded() {
    }

    override fun adFailed() {
    }

    override fun adAlreadyLoaded() {
    }

    override fun onResume() {
        super.onResume()
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The counter cycles 1, 2, 3, 0. For example, a stored 3 becomes 4, is reset to 0, and 0
        // is saved.
        var crOpen = prefs.getInt("appOpen", 0)

        crOpen++
        if (crOpen >= 4) {
            crOpen = 0
        }
        prefs.edit().putInt("appOpen", crOpen).apply()

        Log.e(
            "activity_pref_value",
            "showAdIfAvailable: \$crOpen_____ " + prefs.getInt("appOpen", 0)
        )
        val hasInternet: Boolean
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Q and above, the device counts as online only if the active network reports cellular,
        // Wi-Fi or ethernet transport. Null capabilities, meaning no active network, count as
        // offline.
        hasInternet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            if (networkCapabilities == null) {
                false
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                true
            } else {
                false
            }
        } else {
            // Before Q, the deprecated activeNetworkInfo is used, and a null result counts as
            // offline.
            cm.activeNetworkInfo?.isConnected == true
        }

        val adsFrame = binding.adsFrame

        if (!hasInternet) {
            adsFrame.visibility = View.GONE
        } else {
            adsFrame.visibility = View.VISIBLE
        }

        // One-time ads SDK setup with the test device request configuration
        if (AdsManager.instance == null) {
            // AdsManager.instance is set before setup runs, so setup is attempted only once per process,
            // even if it throws.
            AdsManager.instance = AdsManager.shared
            // Any exception here is printed and swallowed, and the ad load below still runs.
            try {
                val context = applicationContext
                MobileAdsSettings.getInstance().initialize(context, null) { }
                val testDeviceIds = ArrayList<String>()
                val deviceIds = listOf("testDevice1", "testDevice2", "testDevice3")
                testDeviceIds.clear()
                testDeviceIds.addAll(deviceIds)
                val configuration = RequestConfiguration(-1, -1, null, testDeviceIds)
                val adsSdk = MobileAdsSettings.getInstance()
                // The configuration is replaced while holding adsSdk.lock's monitor.
                synchronized(adsSdk.lock) {
                    val previous = adsSdk.requestConfiguration
                    adsSdk.requestConfiguration = configuration
                    if (adsSdk.context != null) {
                        // If the SDK already holds a context and there was no previous
                        // configuration, this throws NullPointerException, which the catch prints.
                        Objects.requireNonNull(previous)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.d("adsInit", "   AdsClass")
        }

        // This cast throws only if instance is still null after the block above.
        val ad = AdsManager.instance as AdsManager

        // A load starts on every resume, even when offline and the frame is hidden.
        ad.nativeAdLoader().loadAd(
            this,
            getString(R.string.NativeHome),
            object : NativeAdCallback {
                override fun onAdLoaded(nativeAd: NativeAd?) {

                    val mAdView = layoutInflater
                        .inflate(R.layout.native_ad_layout, null) as NativeAdView

                    if (nativeAd == null) return

                    // Each asset view is registered and filled before setNativeAd is called at the
                    // end.
                    mAdView.headlineView = mAdView.findViewById(R.id.ad_headline)
                    mAdView.callToActionView = mAdView.findViewById(R.id.ad_call_to_action)
                    mAdView.iconView = mAdView.findViewById(R.id.ad_app_icon)
                    (mAdView.headlineView as TextView).text = nativeAd.headline
                    mAdView.bodyView = mAdView.findViewById(R.id.ad_body)

                    // A missing asset hides its view with INVISIBLE, so its layout space is kept.
                    if (nativeAd.getBody() == null) {
                        mAdView.bodyView?.visibility = View.INVISIBLE
                    } else {
                        mAdView.bodyView?.visibility = View.VISIBLE
                        (mAdView.bodyView as TextView).text = nativeAd.body
                    }
                    if (nativeAd.callToAction == null) {
                        mAdView.callToActionView?.visibility = View.INVISIBLE
                    } else {
                        mAdView.callToActionView?.visibility = View.VISIBLE
                        (mAdView.callToActionView as Button).text = nativeAd.callToAction
                    }
                    if (nativeAd.icon == null) {
                        mAdView.iconView?.visibility = View.INVISIBLE
                    } else {
                        (mAdView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                        mAdView.iconView?.visibility = View.VISIBLE
                    }
                    mAdView.setNativeAd(nativeAd)
                    // Removing the old views first leaves only the latest ad when a later resume
                    // loads again.
                    binding.nativeAdForPrivacy.removeAllViews()
                    binding.nativeAdForPrivacy.addView(mAdView)
                    // The placeholder text is hidden only after an ad is shown.
                    binding.adsText.visibility = View.GONE
                }

                // On failure the frame and adsText stay as they are.
                override fun onAdFailed(error: LoadAdError) {
                }
            })
    }

    /**
     * The override is empty and does not call super, so the back button does nothing on this
     * screen.
     */
    override fun onBackPressed() {
    }
}
