/*
 * Handles the on/off switch for either the clap screen or the motion screen. The constructor used
 * sets kind, and onCheckedChanged casts thiz back to that activity. For claps, the new state
 * reaches the activity only once audio recording is granted. For motion, the state is saved,
 * confirmed with a snackbar and a switch style, and then used to start or stop DetectService and
 * to toggle a running instance.
 */
package app.settings.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.AppController
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule.ClapsDetectionActivity
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.clapmodule.DetectService
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.motion.MotionDetectionActivity

class ToggleListener : CompoundButton.OnCheckedChangeListener {
	
	/**
	 * 0 when built from ClapsDetectionActivity and 1 from MotionDetectionActivity;
	 * onCheckedChanged treats any value other than 0 as the motion case.
	 */
	val kind: Int
	
	/**
	 * The activity given to the constructor; kind is the only record of its actual type.
	 */
	val thiz: Any
	
	/**
	 *
	 * @param clapsDetectionActivity
	 */
	constructor(clapsDetectionActivity: ClapsDetectionActivity) {
		kind = 0; thiz = clapsDetectionActivity
	}
	
	/**
	 *
	 * @param motionDetectionActivity
	 */
	constructor(motionDetectionActivity: MotionDetectionActivity) {
		kind = 1; thiz = motionDetectionActivity
	}
	
	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		when (kind) {
			0 -> {
				thiz as ClapsDetectionActivity
				val permission = "android.permission.RECORD_AUDIO"
				val permissionRequestCode = thiz.permissionRequestCode
				
				// Without the permission, isChecked is not applied here. The result of the request
				// goes to the activity's permission callback under permissionRequestCode.
				if (ContextCompat.checkSelfPermission(thiz, permission).equals(PackageManager.PERMISSION_GRANTED)) {
					thiz.setClapDetection(isChecked)
				} else {
					// not-granted.
					if (thiz.shouldShowRequestPermissionRationale(permission))
						Toast.makeText(thiz, "App required access to audio", Toast.LENGTH_SHORT).show()
					// The toast appears only when the system asks for a rationale, but the request
					// is made in both cases.
					thiz.requestPermissions(arrayOf(permission), permissionRequestCode)
				}
			}
			
			else -> {
				thiz as MotionDetectionActivity
				
				//shared variable to allow whether to invoke Service.
				AppController.preferences().edit().putBoolean("MOTION_FEATURE", isChecked).apply()
				
				val view = thiz.binding.motionActivityLayout
				when {
					isChecked -> {
						// Both branches build the same snackbar on motionActivityLayout, centre
						// its text and raise its elevation; only the message and the switch text
						// style differ.
						val snackbar = Snackbar.make(view, "Activated. ThankYou", Snackbar.LENGTH_LONG)
						
						val sbView: View = snackbar.view
						val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
						textView.gravity = Gravity.CENTER_HORIZONTAL
						
						sbView.elevation = 1500F
						snackbar.show()
						
						thiz.binding.motionSwitch.setSwitchTextAppearance(thiz, R.style.SwitchTextAppearanceOn)
					}
					else -> {
						val snackbar = Snackbar.make(view, "Deactivated", Snackbar.LENGTH_LONG)
						
						val sbView: View = snackbar.view
						val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
						textView.gravity = Gravity.CENTER_HORIZONTAL
						
						sbView.elevation = 1500F
						snackbar.show()
						
						thiz.binding.motionSwitch.setSwitchTextAppearance(thiz, R.style.SwitchTextAppearanceOFF)
					}
				}
				
				// apply() updates the in-memory preferences at once, so this read returns
				// isChecked.
				val preference = AppController.preferences().getBoolean("MOTION_FEATURE", false)
				
				if (!preference) {
					
					// ActivityManager to access the running system services.
					val manager = thiz.getSystemService(Context.ACTIVITY_SERVICE) as (ActivityManager)
					
					// running services.
					val runningServicesList = manager.getRunningServices(Int.MAX_VALUE)
					
					// running service with the expected class name.
					var status = false
					// Looks through the running services for DetectService by class name and stops
					// at the first hit. As a result, the service is stopped only when it is
					// running and started only when it is not.
					for (serviceInfo in runningServicesList) {
						if (DetectService::class.java.name == serviceInfo.service.className) {
							status = true
							break
						}
					}
					
					// if (is serviceInfo.service.className status is 'running')
					if (status) {
						// stop
						thiz.stopService(Intent(thiz, DetectService::class.java))
						
					}
					
				} else if (preference) {
					
					// ActivityManager to access the running system services.
					val activityManager = thiz.getSystemService(Context.ACTIVITY_SERVICE) as (ActivityManager)
					
					// running services.
					val runningServicesList = activityManager.getRunningServices(Int.MAX_VALUE)
					
					// running service with the expected class name.
					var status = false
					for (serviceInfo in runningServicesList) {
						if (DetectService::class.java.name == serviceInfo.service.className) {
							status = true
							break
						}
					}
					
					if (!status) {
						val intent = Intent(thiz, DetectService::class.java)
						intent.action = "MOTION_TAG"
						intent.putExtra("MOTION_TAG", isChecked)
						// From Android O on, the service is started with startForegroundService.
						// The action and the extra both use "MOTION_TAG", and the extra is always
						// true on this path.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
							thiz.startForegroundService(intent)
						else thiz.startService(intent)
					}
				}
				
				/**
				 * motion detection.
				 */
				val obj = DetectService.instance
				// When DetectService.instance is null, motion detection is not switched here.
				obj?.setEnabled(isChecked)
			}
		}
	}
}
