/*
 * Shows a table clock made of three TextClocks, a one-time battery percentage and an optional
 * native ad card. onViewCreated binds the views, picks 12- or 24-hour patterns from the device
 * setting, and sets up the ads SDK the first time any caller finds AdsManager.instance null. It
 * then asks the shared loader for a native ad. The callback fills a NativeAdView and swaps it into
 * the frame, or hides the card if loading fails. Every lateinit field is assigned before loadAd is
 * called, so the callback can use them.
 */
package app.clap.settings

import android.app.Activity
import android.content.Context
import android.os.BatteryManager
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R
import ads.AdsManager
import callback.NativeAdCallback

class TableClockFragment : Fragment() {

    lateinit var time: TextClock
    lateinit var day: TextClock
    lateinit var day1: TextClock
    lateinit var battery: TextView
    lateinit var ads: AdsManager
    lateinit var cardLayoutAD: CardView
    lateinit var frameLayout: FrameLayout
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_table_clock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        time = view.findViewById(R.id.time)
        day = view.findViewById(R.id.day)
        day1 = view.findViewById(R.id.day1)
        battery = view.findViewById(R.id.battery)
        // Only the pattern for the active mode is set; for example, 15:07:09 shows as "15:07:09"
        // in 24-hour mode and as "03:07:09 PM" with "hh:mm:ss a".
        if (DateFormat.is24HourFormat(context)) {
            day.setFormat24Hour("EEEE");
            day1.setFormat24Hour("dd MMMM")
            time.setFormat24Hour("HH:mm:ss")
        } else {
            day.setFormat12Hour("EEEE");
            day1.setFormat12Hour("dd MMMM")
            time.setFormat12Hour("hh:mm:ss a")
        }
        val activity: Activity = requireActivity()
        // Set up the ads SDK only on first use
        if (AdsManager.instance == null) {
            // instance is assigned before the try block, so if SDK setup throws, later fragments
            // still skip this block and setup is not retried.
            AdsManager.instance = AdsManager.shared
            try {
                val applicationContext = activity.applicationContext
                MobileAds.initialize(applicationContext) { }
                val testDeviceIds = listOf("testDevice1", "testDevice2", "testDevice3")
                // Requests from the listed device ids are treated as test devices by the ads SDK.
                val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
                MobileAds.setRequestConfiguration(configuration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.d("adsInit","   AdsClass")
        }
        // The cast cannot fail on null because instance was set above or on an earlier call.
        ads = AdsManager.instance as AdsManager

        // Initialize BatteryManager
        val  batteryManager= requireContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        // Get battery level (percentage)
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)


        // A level of 57 renders as "Battery :  57%", with two spaces after the colon.
        battery.text = "Battery :  $batteryLevel%"
        cardLayoutAD = view.findViewById(R.id.cardLayoutAD)
        frameLayout = view.findViewById(R.id.frameLayoutNativeAd)
        ads.nativeAdLoader().loadAd(requireActivity(),
            getString(R.string.NativeDigitalClock),object: NativeAdCallback{
                override fun onAdLoaded(nativeAd: NativeAd?) {
                    // The ad can arrive after the fragment is detached, and layoutInflater needs
                    // an attached fragment, so the view is built only while isAdded is true.
                    if (isAdded) {
                        cardLayoutAD.visibility =View.VISIBLE
                        val adView =
                            layoutInflater.inflate(R.layout.native_ad_permission, null) as NativeAdView

                        // Set the ad asset views.
                        adView.headlineView = adView.findViewById(R.id.ad_headline)
                        adView.bodyView = adView.findViewById(R.id.ad_body)
                        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                        adView.iconView = adView.findViewById(R.id.ad_app_icon)
                        (adView.headlineView as TextView).text = nativeAd!!.headline

                        // A missing body or call-to-action uses INVISIBLE, which keeps its space
                        // in the layout, while a missing icon uses GONE, which collapses it.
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

                        if (nativeAd.icon == null) {
                            adView.iconView.visibility = View.GONE
                        } else {
                            (adView.iconView as ImageView).setImageDrawable(
                                nativeAd.icon!!.drawable
                            )
                            adView.iconView.visibility =
                                View.VISIBLE
                        }

                        // setNativeAd is called after the asset views are registered, so the SDK
                        // links this ad to the headline, body, button and icon views.
                        adView.setNativeAd(nativeAd)
                        // Clearing the frame first keeps only one ad view inside it if another ad
                        // loads later.
                        frameLayout.removeAllViews()
                        frameLayout.addView(adView)
                    }
                }

                    override fun onAdFailed(adError: LoadAdError?) {
                       // On failure the whole card is removed from the layout rather than shown
                       // empty.
                       cardLayoutAD.visibility =View.GONE
                    }
            })

    }




    override fun onResume() {
        super.onResume()


    }
}
