/*
 * These Robolectric tests drive SplashActivity and the first screen to check where ads appear.
 * loadAd first puts a hint into the small or big native container and then the loaded ad view. It
 * adds nothing for premium users or when there is no network. An interstitial requested by an
 * activity result while the screen is paused is shown only when the screen resumes. reset and free
 * clear static state around each test so that each test builds its config and managers from
 * scratch.
 */
package app.ads

import android.app.Activity
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.utils.AppValues
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.activity.SplashActivity
import com.fast.scanner.document.pdf.scanner.app.activity.firstScreen
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamManager
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamTools
import com.fast.scanner.document.pdf.scanner.app.orc.lib.DataShare
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsInScreenTest {
    @Before
    fun reset() {
        // The CamManager and DataShare singletons and the CamTools isLoaded flag live in static
        // fields, which outlast a single test in the same JVM. Without clearing them, a config or
        // a loaded ad from an earlier test would carry into the next one.
        for ((c, f, v) in listOf(Triple(CamManager::class.java, "instance", null),
                Triple(DataShare::class.java, "dataShare", null), Triple(CamTools::class.java, "isLoaded", false))) {
            c.getDeclaredField(f).apply { isAccessible = true }.set(null, v)
        }
    }

    @After
    fun free() {
        // isPremium is static and some tests set it to true, so it is reset here to keep later
        // tests showing ads.
        AppValues.isPremium = false
    }

    private fun screen() = Robolectric.buildActivity(SplashActivity::class.java).setup()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadAdShowsHintThenTheSmallOrBigAdMobView() {
        val a = screen().get()
        val small = a.findViewById<FrameLayout>(R.id.adMob_container)!!
        // With these arguments the hint is added synchronously, before the looper runs. The ad
        // view replaces it only after idle.
        a.loadAd(3, false, false)
        assertEquals(a.getString(R.string.ad_space_hint), (small.getChildAt(0) as TextView).text)
        idle()
        // The assertions rely on a new UnifiedNativeAd with any id giving the same headline and
        // body as the ad the screen loaded.
        val ad = UnifiedNativeAd(a, "x")
        assertEquals(ad.headline, (small.getChildAt(0) as UnifiedNativeAdView).findViewById<TextView>(R.id.ad_headline)!!.text)
        a.loadAd(1, true, false)
        idle()
        val big = a.findViewById<FrameLayout>(R.id.adMob_container_native)!!.getChildAt(0)
        assertEquals(ad.body, big.findViewById<TextView>(R.id.ad_body)!!.text)
    }

    @Test
    fun loadAdShowsNothingForPremiumOrWithoutNetwork() {
        val a = screen().get()
        val small = a.findViewById<FrameLayout>(R.id.adMob_container)!!
        small.removeAllViews()
        AppValues.isPremium = true
        a.loadAd(3, false, false)
        AppValues.isPremium = false
        // With no active network info, the second call takes the no-network path.
        shadowOf(a.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        a.loadAd(3, false, false)
        idle()
        // Neither call may add even the hint, so the container emptied above stays empty.
        assertEquals(0, small.childCount)
    }

    // A camera result arrives while its screen is paused; the screen resumes after it.
    @Test
    fun croppingShowsThePreloadedInterstitialOnceTheScreenResumes() {
        // The only interstitial entry is an AdMob full_ads unit. That is why the display event
        // counted at the end is adf_display_admob_full_ads.
        DataShare.getInstance(RuntimeEnvironment.getApplication()).setFullMediationAds(
            """{"splash":[],"full_xen":[{"type_net":"admob","type_ads":"full_ads","id":"x","is_show":true}],"iron_id":"k"}""")
        val first = firstScreen()
        idle()
        AppValues.isPremium = true
        first.pause()
        first.get().onActivityResult(814, Activity.RESULT_OK, null)
        first.resume()
        // While the user is premium, a result delivered during pause must not lead to a dialog,
        // even after the screen resumes.
        assertNull(ShadowDialog.getLatestDialog())
        AppValues.isPremium = false
        first.pause()
        first.get().onActivityResult(814, Activity.RESULT_OK, null)
        // The user is no longer premium, but no dialog may appear while the screen is paused.
        assertNull(ShadowDialog.getLatestDialog())
        first.resume()
        // The dialog's context wraps the activity, so the activity is reached through baseContext.
        assertSame(first.get(), (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
        idle()
        // Exactly one display event is logged, so idling the looper after the resume does not show
        // the interstitial a second time.
        assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").count { it.msg == "adf_display_admob_full_ads" })
    }
}
