// Values shared across the app's screens.
package app.utils

object AppValues {
    var currentImagePath: String? = null
    var isPremium = false
    var skipInterstitial = false
    // Pages are loaded at most this size: A4 at 150 dpi.
    const val maxImageWidth = 1240f
    const val maxImageHeight = 1754f
}
