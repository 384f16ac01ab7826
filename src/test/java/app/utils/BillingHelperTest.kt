package app.utils

import com.fast.scanner.document.pdf.scanner.app.activity.SplashActivity
import com.fast.scanner.document.pdf.scanner.app.orc.lib.DataShare
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingHelperTest {
    @Test
    fun purchaseConnectsThenQueriesAndTheUserStaysUnpaid() {
        val a = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        BillingHelper.isReady = false
        a.startPurchase()
        assertTrue(BillingHelper.isReady)
        a.startPurchase()
        assertFalse(AppValues.isPremium)
        assertFalse(DataShare.getInstance(a).isUserPayment)
    }
}
