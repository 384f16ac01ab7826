/*
 * Names of the places in the app's flow where an interstitial is shown.
 */
package app.ads

object AdPlacements {
    const val afterCropping = "after_cropping"
}
