/*
 * Fills an inflated ad layout with a loaded native ad's texts, puts it into its container in place
 * of what was there (such as the placeholder text) and shows the container.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeBannerAd
import com.fast.scanner.document.pdf.scanner.app.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

object NativeAdViews {
    fun showAdMobNative(ad: UnifiedNativeAd, container: ViewGroup, adView: UnifiedNativeAdView) {
        adView.setNativeAd(ad)
        show(container, adView, ad.headline, ad.body, ad.callToAction)
    }

    fun showAdMobBanner(ad: UnifiedNativeAd, container: ViewGroup, adView: UnifiedNativeAdView) =
        showAdMobNative(ad, container, adView)

    fun showFbNativeBanner(ad: NativeBannerAd, container: ViewGroup, view: View) =
        show(container, view, ad.adHeadline, ad.adBodyText, ad.adCallToAction)

    fun showFbNative(ad: NativeAd, container: ViewGroup, view: View) =
        show(container, view, ad.adHeadline, ad.adBodyText, ad.adCallToAction)

    // The small layouts have no body view.
    private fun show(container: ViewGroup, view: View, headline: String?, body: String?, action: String?) {
        view.findViewById<TextView>(R.id.ad_headline)?.text = headline
        view.findViewById<TextView>(R.id.ad_body)?.text = body
        view.findViewById<TextView>(R.id.ad_call_to_action)?.text = action
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
    }
}
