/*
 * Builds a settings page for clap, shake and speak detection. It keeps the feature flags in
 * default SharedPreferences under All_Enable, CLAP_DETECTION_FEATURE_ON_OFF, MOTION_FEATURE and
 * MOTION_TAG, and starts or stops DetectService to match them. onCreateView binds the layout by
 * hand into SettingsFragmentBinding. onViewCreated then restores the switches from preferences,
 * attaches listeners and loads a native ad into its frame. The audio permission flow runs from
 * requestAudioPermission to onRequestPermissionsResult, which calls updateClapDetection. Clap and
 * motion detection share DetectService, so each update method checks the other feature's stored
 * flag before stopping it, and scans the running services before starting it.
 */
package app.clap.settings

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.snackbar.Snackbar
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule.DetectService
import ads.AdsManager
import callback.NativeAdCallback
import databinding.SettingsFragmentBinding

class ClapSettingsFragment : Fragment() {
    companion object {
        /**
         * Because defaultFlag is 0, the expression defaultFlag != 0 is false, so every preference
         * read in this class falls back to false when its key is absent.
         */
        const val defaultFlag = 0
    }
    /**
     * Assigned only in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsFragmentBinding
    lateinit var adManager: AdsManager
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; results carrying
     * any other code are ignored there.
     */
    val permissionRequestCode = 1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate( R.layout.fragment_c_s_s, container, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = R.id.cvCharges
        // Each lookup that yields null leaves the run block through return@run, with missingId
        // still holding that id. If every lookup succeeds, return binding.root returns from
        // onCreateView itself, so the code after the block runs only for a missing view. For
        // example, if img3 is absent, missingId is R.id.img3 and the exception names it. A view of
        // the wrong type throws ClassCastException at its cast instead.
        run {
            val cvCharges = ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@run
            missingId = R.id.frameLayoutNativeAd
            val frameLayoutNativeAd = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@run
            missingId = R.id.img1
            val img1 = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.img2
            val img2 = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.img3
            val img3 = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.img4
            val img4 = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.img_clap
            val imgClap = ViewBindings.findChildViewById<View>(view, missingId) as SwitchCompat? ?: return@run
            missingId = R.id.img_enable
            val imgEnable = ViewBindings.findChildViewById<View>(view, missingId) as SwitchCompat? ?: return@run
            missingId = R.id.img_shake
            val imgShake = ViewBindings.findChildViewById<View>(view, missingId) as SwitchCompat? ?: return@run
            missingId = R.id.img_speak
            val imgSpeak = ViewBindings.findChildViewById<View>(view, missingId) as SwitchCompat? ?: return@run
            // The root is cast, not looked up, so missingId is not changed; a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view error.
            val main = view as ConstraintLayout
            missingId = R.id.txt_clap
            val txtClap = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.txt_enable
            val txtEnable = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.txt_shake
            val txtShake = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.txt_speak
            val txtSpeak = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.view
            val view0 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.view1
            val view1 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.view2
            val view2 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.view3
            val view3 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.view4
            val view4 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // main is passed twice, once as the binding root and once as its own field.
            binding = SettingsFragmentBinding(main, cvCharges, frameLayoutNativeAd, img1, img2, img3, img4,
                imgClap, imgEnable, imgShake, imgSpeak, main, txtClap, txtEnable, txtShake, txtSpeak,
                view0, view1, view2, view3, view4)
            return binding.root
        }
        // getResourceName returns the full "package:type/entry" name, so the message identifies
        // the view exactly.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Only a stored All_Enable of true enables the three feature switches. Otherwise they stay
        // disabled, and imgEnable keeps the checked state from the layout, since this block never
        // unchecks it.
        if (sharedPreferences.getBoolean("All_Enable", false)){
            binding.imgEnable.isChecked = true
            binding.imgEnable.isEnabled = true
            binding.imgClap.isEnabled = true
            binding.imgShake.isEnabled = true
            binding.imgSpeak.isEnabled = true
        } else {
            binding.imgClap.isEnabled = false
            binding.imgShake.isEnabled = false
            binding.imgSpeak.isEnabled = false
        }
        // One handler serves all four switches and tells them apart by view id
        val switchClickListener = View.OnClickListener {

            // The branch is chosen by the id of the clicked switch; each branch reads that
            // switch's isChecked, which the click has already toggled.
            when (it.id) {
                R.id.img_clap -> {
                    // A clap click without the audio permission, or with the master switch off,
                    // goes to the permission request, which also stores the clap flag as true.
                    // Only with both in place is the new clap state passed to updateClapDetection.
                    if (!hasAudioPermission() || !binding.imgEnable.isChecked) {
                        requestAudioPermission()
                    } else {
                        updateClapDetection(binding.imgClap.isChecked)
                    }
                }
                R.id.img_shake -> {
                    // Turning shake on or off forces the master switch on and passes the shake
                    // state to the service under the MOTION_TAG key.
                    binding.imgEnable.isChecked = true
                    updateMotionService("MOTION_TAG", binding.imgShake.isChecked)
                }
                R.id.img_enable->{
                    // The master switch triggers the permission request only when it is switched
                    // on while the permission is missing; switching it off does nothing here.
                    if (!hasAudioPermission() && binding.imgEnable.isChecked) {
                        requestAudioPermission()
                    }
                }
                R.id.img_speak -> {
                    // Speak checks every other switch first, then passes its own state under the
                    // MOTION_FEATURE key.
                    binding.imgEnable.isChecked = true
                    binding.imgClap.isChecked = true
                    binding.imgShake.isChecked = true
                    updateMotionService("MOTION_FEATURE", binding.imgSpeak.isChecked)
                }
            }
            // After any branch, the switches are reconciled so that speak ends up on only when
            // clap and shake are both on.
            val allSwitches = listOf(binding.imgClap, binding.imgShake, binding.imgSpeak)

            // Check if all switches are turned on
            val allEnabled = allSwitches.all { it.isChecked }

            // Turn on the main imgEnable checkbox if all others are on
            if (allEnabled) {
                binding.imgEnable.isChecked = true
                binding.imgSpeak.isChecked = true
            } else if (binding.imgShake.isChecked && binding.imgClap.isChecked){
                binding.imgShake.isChecked = true
                binding.imgClap.isChecked = true
                binding.imgSpeak.isChecked = false
            }else{
                binding.imgEnable.isChecked = false
                binding.imgSpeak.isChecked = false
            }



        }
        // FeatureToggleListener, the fuller handler, stores every flag; switchClickListener stays
        // unattached.
        binding.imgEnable.setOnClickListener(FeatureToggleListener(this, 0))
        // The second argument differs for each switch: 0 for enable, 1 for speak, 2 for shake and
        // 3 for clap.
        binding.imgSpeak.setOnClickListener(FeatureToggleListener(this, 1))
        binding.imgShake.setOnClickListener(FeatureToggleListener(this, 2))
        binding.imgClap.setOnClickListener(FeatureToggleListener(this, 3))
        // Setting isChecked in code does not fire an OnClickListener, so restoring these states
        // starts or stops no service. Shake reads MOTION_FEATURE, clap reads
        // CLAP_DETECTION_FEATURE_ON_OFF and speak reads MOTION_TAG.
        binding.imgShake.isChecked = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("MOTION_FEATURE", defaultFlag != 0)
        binding.imgClap.isChecked = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", defaultFlag != 0)
        binding.imgSpeak.isChecked = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("MOTION_TAG", defaultFlag != 0)

        // The ad request uses the activity rather than the fragment context, and its result
        // arrives later through the callback below.
        adManager = AdsManager.getInstance(requireActivity())
        adManager.nativeAdLoader().loadAd(requireActivity(), getString(R.string.NativeRenveVel), object : NativeAdCallback {
            override fun onAdLoaded(nativeAd: NativeAd?) {
                // Check if the fragment is still attached before interacting with the view
                if (!isAdded) return  // If the fragment is not attached, return immediately.

                // The container is shown before the ad view is built; onAdFailed hides it again
                // with GONE.
                binding.frameLayoutNativeAd.visibility = View.VISIBLE
                // Inflating with a null parent ignores the root's layout_ attributes; addView
                // below gives it default FrameLayout parameters.
                val adView = layoutInflater.inflate(R.layout.native_ad_permission, null) as NativeAdView

                // Set up the native ad components
                val adMediaView = adView.findViewById<MediaView>(R.id.ad_media)
                // Registering the MediaView lets the ads SDK render the main image or video into
                // it.
                adView.mediaView = adMediaView

                // Stretch the media to fill its view
                adMediaView.setImageScaleType(ImageView.ScaleType.FIT_XY)


                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)

                // Set the ad content
                (adView.headlineView as TextView).text = nativeAd!!.headline

                // A missing body or call to action uses INVISIBLE, so it keeps its space in the
                // layout, while a missing icon below uses GONE and collapses.
                if (nativeAd.body == null) {
                    adView.bodyView.visibility = View.INVISIBLE
                } else {
                    adView.bodyView.visibility = View.VISIBLE
                    (adView.bodyView as TextView).text = nativeAd.body
                }

                if (nativeAd.callToAction == null) {
                    adView.callToActionView.visibility = View.INVISIBLE
                } else {
                    adView.callToActionView.visibility = View.VISIBLE
                    (adView.callToActionView as Button).text = nativeAd.callToAction
                }

                val nativeAdImpl = nativeAd
                if (nativeAdImpl.icon == null) {
                    adView.iconView.visibility = View.GONE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(nativeAdImpl.icon!!.drawable)
                    adView.iconView.visibility = View.VISIBLE
                }


                // Link the ad view to the ad object
                adView.setNativeAd(nativeAd)

                // Show the ad view in its container
                binding.frameLayoutNativeAd.removeAllViews()
                // The container is cleared just above, so a later load replaces the previous ad
                // instead of stacking a second one.
                binding.frameLayoutNativeAd.addView(adView)
            }

            override fun onAdFailed(loadAdError: LoadAdError?) {
                binding.frameLayoutNativeAd.visibility = View.GONE
            }
        })

    }

    fun requestAudioPermission() {
        // The rationale toast appears only when the system reports that the user has denied the
        // permission before; the request is made either way.
        if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(requireContext(), "App required access to audio", Toast.LENGTH_SHORT).show()
        }
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), permissionRequestCode)
        // The clap flag is stored as true before the user answers. A denial resets it through
        // updateClapDetection(false) in onRequestPermissionsResult.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("CLAP_DETECTION_FEATURE_ON_OFF", true).apply()
    }

    /**
     * The branch follows the stored MOTION_FEATURE value, not status. status is only sent as an
     * extra keyed by action, and only when the service is started here. A running service receives
     * no intent from this method. It is only stopped in the else branch, while clap detection is
     * off.
     */
    fun updateMotionService(action: String, status: Boolean) {
        var serviceAlreadyRunning = false
        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("MOTION_FEATURE", defaultFlag!=0)){
            val activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // From API 26 on, this call lists only the caller's own services, which is enough to
            // find DetectService.
            val services: List<ActivityManager.RunningServiceInfo> = activityManager.getRunningServices(Integer.MAX_VALUE)
            for (runningServiceInfo in services) {
                if (DetectService::class.java.name == runningServiceInfo.service.className) {
                    serviceAlreadyRunning = true
                    break
                }
            }
            if (!serviceAlreadyRunning) {
                val intent = Intent(requireContext(), DetectService::class.java)
                intent.action = action
                intent.putExtra(action, status)
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On O and later, a service started this way must call startForeground
                        // soon after it starts.
                        requireContext().startForegroundService(intent)
                    } else {
                        requireContext().startService(intent)
                    }
                } catch (e: Exception) {
                    // Any failure to start is printed and swallowed, so the switch keeps its new
                    // state even though no service runs.
                    e.printStackTrace()
                }
            }
        } else {
            val activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val services: List<ActivityManager.RunningServiceInfo> = activityManager.getRunningServices(Integer.MAX_VALUE)
            for (runningServiceInfo in services) {
                if (DetectService::class.java.name == runningServiceInfo.service.className) {
                    serviceAlreadyRunning = true
                    break
                }
            }
            // The service is shared: it keeps running while clap detection is on.
            if (serviceAlreadyRunning && !PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", defaultFlag!=0)) {
                val intent = Intent(requireContext(), DetectService::class.java)
                requireContext().stopService(intent)
            }
        }
    }

    fun updateClapDetection(status: Boolean) {
        // apply() updates the in-memory preferences at once, so the read below already returns
        // status.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("CLAP_DETECTION_FEATURE_ON_OFF", status).apply()
        if (status) {
            val snackbar = Snackbar.make(requireView(), "Activated", Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.getView()
            val textViewSnackbar = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            textViewSnackbar.gravity = Gravity.CENTER_HORIZONTAL
            // The raised elevation keeps the snackbar drawn above the page's cards.
            snackbarView.elevation = 1500f
            snackbar.show()
            // The switch text style follows the new state: SwitchTextAppearanceOn when on,
            // SwitchTextAppearanceOFF when off.
            binding.imgClap.setSwitchTextAppearance(requireContext(), R.style.SwitchTextAppearanceOn)
        } else {
            binding.imgClap.setSwitchTextAppearance(requireContext(), R.style.SwitchTextAppearanceOFF)
        }
        var serviceStatusFlag2 = false
        // Because the flag was just written, this branch runs exactly when status is false.
        if (!PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("CLAP_DETECTION_FEATURE_ON_OFF", defaultFlag!=0)){
            val activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val services: List<ActivityManager.RunningServiceInfo> = activityManager.getRunningServices(Integer.MAX_VALUE)
            for (runningServiceInfo in services) {
                if (DetectService::class.java.name == runningServiceInfo.service.className) {
                    serviceStatusFlag2 = true
                    break
                }
            }
            // The service is shared: it keeps running while shake detection is on.
            if (serviceStatusFlag2 && !PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("MOTION_FEATURE", defaultFlag!=0)) {
                val intent = Intent(requireContext(), DetectService::class.java)
                requireContext().stopService(intent)
            }
        } else {
            val activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val services: List<ActivityManager.RunningServiceInfo> = activityManager.getRunningServices(Integer.MAX_VALUE)
            for (runningServiceInfo in services) {
                if (DetectService::class.java.name == runningServiceInfo.service.className) {
                    serviceStatusFlag2 = true
                    break
                }
            }
            // The service is started only when none is running, with CLAP_TAG as both action and
            // extra key. Unlike updateMotionService, there is no try/catch here, so a failed start
            // throws out of this method.
            if (!serviceStatusFlag2) {
                val intent = Intent(requireContext(), DetectService::class.java)
                intent.action = "CLAP_TAG"
                intent.putExtra("CLAP_TAG", status)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireContext().startForegroundService(intent)
                } else {
                    requireContext().startService(intent)
                }
            }
        }
        // instance is null when the service has not been created. A service started just above is
        // usually not created yet, because onCreate runs after this call returns, so it relies on
        // the CLAP_TAG extra instead.
        val service = DetectService.instance
        service?.setClapDetectionEnabled(status)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array, which happens when the request is cancelled, is treated
            // the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant checks and enables all three feature switches, then stores the clap flag
                // and starts the service through updateClapDetection(true). It leaves the master
                // switch and the motion flags as they were.
                binding.imgClap.isChecked = true
                binding.imgShake.isChecked = true
                binding.imgSpeak.isChecked = true
                binding.imgClap.isEnabled = true
                binding.imgShake.isEnabled = true
                binding.imgSpeak.isEnabled = true
                updateClapDetection(true)
            } else {
                // A denial clears enable and clap and stores all four flags false, so the stored
                // flags match the page; storing the clap flag false stops DetectService if it is
                // running.
                binding.imgEnable.isChecked = false
                binding.imgClap.isChecked = false
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("All_Enable", false)
                    .putBoolean("MOTION_FEATURE", false).putBoolean("MOTION_TAG", false).apply()
                updateClapDetection(false)
            }
        }
    }

    fun hasAudioPermission(): Boolean {
        // The check is repeated on every call, so a permission revoked in system settings is seen
        // the next time a switch is tapped.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

}
