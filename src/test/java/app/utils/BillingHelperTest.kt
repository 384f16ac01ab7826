/*
 * The first test starts a purchase twice on SplashActivity. The first call connects billing, which
 * sets isReady. The second call still leaves both the in-memory and the stored payment flags
 * false. The second test stores a payment before the splash starts. It checks that none of the
 * four ad containers receives a child, not even a hint.
 */
package app.utils

import android.os.Looper
import android.view.ViewGroup
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.activity.SplashActivity
import com.fast.scanner.document.pdf.scanner.app.orc.lib.DataShare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingHelperTest {
    @Test
    fun purchaseConnectsThenQueriesAndTheUserStaysUnpaid() {
        val a = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // isReady is static, so it is forced to false to make the first call go through the
        // connect step.
        BillingHelper.isReady = false
        a.startPurchase()
        assertTrue(BillingHelper.isReady)
        a.startPurchase()
        assertFalse(AppValues.isPremium)
        assertFalse(DataShare.getInstance(a).isUserPayment)
    }

    // The paid state is stored by the test alone, as an earlier purchase would have stored it.
    @Test
    fun aSavedPurchaseKeepsTheFirstScreenFreeOfAdsOnTheNextStart() {
        // The singleton is cleared so that the instance created here, with the stored payment, is
        // the one the splash reads. Clearing it again in finally keeps the paid state out of later
        // tests.
        val dataShare = DataShare::class.java.getDeclaredField("dataShare").apply { isAccessible = true }
        dataShare.set(null, null)
        DataShare.getInstance(RuntimeEnvironment.getApplication()).setUserPayment(true)
        try {
            val a = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            for (id in listOf(R.id.adMob_container, R.id.adMob_container_native, R.id.fb_container, R.id.fb_container_native)) {
                assertEquals(0, a.findViewById<ViewGroup>(id)!!.childCount)
            }
        } finally {
            dataShare.set(null, null)
            AppValues.isPremium = false
        }
    }
}
