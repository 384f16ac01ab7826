/*
 * Shows the interstitial that the ad library preloaded (CamTools.initSettings) over the screen in
 * front. The screen that has the library preload calls register before it resumes (in onCreate);
 * from then on this follows the app's screens: the resumed one is the screen an interstitial shows
 * over, and, as the library's own screens do, resuming and pausing turn the library's showing on
 * and off.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamManager
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamTools

object InterstitialAds : Application.ActivityLifecycleCallbacks {
    private var current: Activity? = null

    fun register(activity: Activity) {
        activity.application.unregisterActivityLifecycleCallbacks(this)
        activity.application.registerActivityLifecycleCallbacks(this)
    }

    fun showInterstitial(placement: String) {
        current?.let { CamTools.showAds(it) }
    }

    override fun onActivityResumed(activity: Activity) {
        current = activity
        CamManager.onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) = CamManager.onPause(activity)

    override fun onActivityDestroyed(activity: Activity) {
        if (current === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
