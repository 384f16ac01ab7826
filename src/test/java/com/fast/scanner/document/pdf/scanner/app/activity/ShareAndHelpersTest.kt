/*
 * Checks the sharing and helper methods that screens get from their base activity. It covers the
 * share-app text, the rate link and openUrl, and sharing a PDF document and a single page through
 * choosers. It also checks the progress dialog, vibration, screen dimensions and view-to-bitmap.
 * The chosen helper clicks a menu item, asserts that a chooser was started and returns the intent
 * inside it. The first screen is created fresh for each test by firstScreen.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.view.View
import com.fast.scanner.document.pdf.scanner.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareAndHelpersTest {
    private val screen = firstScreen()
    private val splash = screen.get()

    /**
     * Each call removes the next activity the first screen started.
     */
    private fun next() = shadowOf(splash).nextStartedActivity

    // The intent a chooser started by the menu item offers.
    private fun chosen(activity: android.app.Activity, item: Int): Intent {
        shadowOf(activity).clickMenuItem(item)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * toString on a missing extra gives "null", so the startsWith and endsWith checks fail instead
     * of throwing.
     */
    private fun stream(share: Intent) = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString()

    @Test
    fun sharesTheAppAPdfAndAPageAndOpensLinks() {
        assertTrue(chosen(splash, R.id.share_app).getStringExtra(Intent.EXTRA_TEXT)!!
            .contains("details?id=" + splash.packageName))
        shadowOf(splash).clickMenuItem(R.id.rate)
        assertEquals("market://details?id=" + splash.packageName, next().dataString)
        splash.openUrl("https://example.org/help")
        assertEquals(Uri.parse("https://example.org/help"), next().data)

        saveDoc(true, jpeg("a.jpg"))
        // The first screen must reload before openFirst can click the newly saved document.
        screen.back()
        val pdf = chosen(openFirst(splash, ActivityPdfViewer::class.java).get(), R.id.share_pdf)
        assertEquals("application/pdf", pdf.type)
        assertTrue(stream(pdf).startsWith("content://com.fast.scanner.document.pdf.scanner.app.provider/external_files/"))

        val page = Robolectric.buildActivity(ActivityShowSingleDoc::class.java,
            Intent(splash, ActivityShowSingleDoc::class.java).putExtra("ids", "1").putExtra("paths", jpeg("b.jpg"))
        ).setup().get()
        val image = chosen(page, R.id.share_page)
        assertEquals("image/*", image.type)
        // The shared URI keeps the page's file name at its end.
        assertTrue(stream(image).endsWith("/b.jpg"))
    }

    @Test
    fun helpersOfferedToScreens() {
        splash.showProgressDialog()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        splash.hideProgressDialog()
        assertFalse(dialog.isShowing)

        splash.vibrate()
        // The vibration is expected to last 50 ms.
        assertEquals(50L, shadowOf(splash.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)

        val metrics = splash.resources.displayMetrics
        val bar = splash.resources.getIdentifier("status_bar_height", "dimen", "android")
        assertEquals(metrics.widthPixels, splash.getDimensScreen(true))
        // Width is the full screen width, while height leaves out the system status bar's height.
        assertEquals(metrics.heightPixels - splash.resources.getDimensionPixelSize(bar), splash.getDimensScreen(false))

        val view = splash.findViewById<View>(R.id.camera)!!
        val bitmap = splash.viewToBitmap(view)
        // The bitmap has the view's current size.
        assertEquals(view.width to view.height, bitmap.width to bitmap.height)
    }
}
