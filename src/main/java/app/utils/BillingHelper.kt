/*
 * In-app purchase of the premium SKU through the billing client. startPurchase in BaseActivity
 * connects through startConnection, then queries the SKU and hands the answer to
 * onSkuDetailsResponse, which starts the purchase; a purchase of the SKU makes the user premium.
 * The saved purchase is taken back into AppValues.isPremium when a screen starts billing.
 */
package app.utils

import a.c.a.a.d
import a.c.a.a.v
import android.app.Activity
import com.fast.scanner.document.pdf.scanner.app.orc.lib.DataShare

class BillingHelper(activity: Activity) {
    fun startConnection(activity: Activity) {
        AppValues.isPremium = DataShare.getInstance(activity).isUserPayment
        billingClient = d()
        billingClient.a(Runnable { isReady = true })
    }

    companion object {
        lateinit var billingClient: d
        var isReady = false
        const val skuId = "premium"

        fun onSkuDetailsResponse(activity: Activity, billingResult: v, skuDetailsList: List<String>?) {
            if (billingResult.a == 0 && skuDetailsList != null && skuId in skuDetailsList &&
                skuId in billingClient.a(activity, skuId)
            ) {
                AppValues.isPremium = true
                DataShare.getInstance(activity).setUserPayment(true)
            }
        }
    }
}
