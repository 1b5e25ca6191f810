/*
 * Inflates the wallpaper screen, binds its two required child views into a SetWallpaperBinding,
 * and then requests the wallpaper list only when a network is available. onCreateView must finish
 * first, because onViewCreated reads the lateinit binding when it shows the offline animation.
 * When the device is online, the Retrofit service is built and its call is enqueued with a
 * WallpaperCallback that holds this fragment, so the reply arrives asynchronously. When it is
 * offline, no request is made and only the noInternetLottie view is made visible.
 */
package app.clap.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.SelectionListener
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.BaseAPIWP
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.JSONExternalArrayWP
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.ModelWP
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.wallpaper.refrofit.MyAPIServiceAllWP
import bindings.SetWallpaperBinding
import retrofit2.Call

class SetWallpaperFragment : Fragment(), SelectionListener {

    lateinit var binding: SetWallpaperBinding
    var apiService: MyAPIServiceAllWP? = null
    var call: Call<JSONExternalArrayWP>? = null
    var wallpapers: List<ModelWP>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_set_wallpaper, container, false)
        // Id of the required child view currently looked up; reported when it is missing
        var missingId = R.id.frcv_wallpaper
        // missingId always holds the id of the lookup in progress, so if the list is found but the
        // animation is not, the error names noInternetLottie.
        val wallpaperList = ViewBindings.findChildViewById<View>(view, R.id.frcv_wallpaper) as RecyclerView?
        if (wallpaperList != null) {
            missingId = R.id.noInternetLottie
            val noInternetLottie =
                ViewBindings.findChildViewById<View>(view, R.id.noInternetLottie) as LottieAnimationView?
            if (noInternetLottie != null) {
                // The cast assumes the layout's root is a ConstraintLayout; any other root type
                // throws ClassCastException here.
                binding = SetWallpaperBinding(view as ConstraintLayout, wallpaperList, noInternetLottie)
                return binding.root
            }
        }
        // This is reached only when one of the two lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        apiService = BaseAPIWP.getRetrofitInstance().create(
            MyAPIServiceAllWP::class.java
        )
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo means there is no default network, which the check below treats
        // the same as disconnected.
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            call = apiService!!.getsmokeModel()
            if (call != null) {
                // enqueue runs the request off the main thread and hands the result to the
                // callback, which receives this fragment.
                call!!.enqueue(WallpaperCallback(this))
            }
        } else {
            binding.noInternetLottie.visibility = View.VISIBLE
        }
    }


    override fun onSelect(position: Int) {

    }

}
