/*
 * Shows the interstitial that the ad library preloaded (CamTools.initSettings) over the screen in
 * front. The screen that has the library preload calls register before it resumes (in onCreate);
 * from then on this follows the app's screens: the resumed one is the screen an interstitial shows
 * over, and, as the library's own screens do, resuming and pausing turn the library's showing on
 * and off. An interstitial asked for while no screen is resumed (a camera or gallery result
 * arrives before its screen resumes) is shown once over the next screen that resumes.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamManager
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamTools

object InterstitialAds : Application.ActivityLifecycleCallbacks {
    private var current: Activity? = null
    private var pending = false

    fun register(activity: Activity) {
        activity.application.unregisterActivityLifecycleCallbacks(this)
        activity.application.registerActivityLifecycleCallbacks(this)
    }

    fun showInterstitial(placement: String) {
        current?.let { CamTools.showAds(it) } ?: run { pending = true }
    }

    override fun onActivityResumed(activity: Activity) {
        current = activity
        CamManager.onResume(activity)
        if (pending) {
            pending = false
            CamTools.showAds(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        current = null
        CamManager.onPause(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
