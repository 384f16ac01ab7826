/*
 * Tests adding gallery pages to a PDF document and recognizing text on a single page. The first
 * test saves a one-page PDF document, opens it in the viewer, picks two more images and saves them
 * through EditingDocs, then expects three pages. The recognize helper opens a page in
 * ActivityShowSingleDoc, starts recognition and waits until the progress dialog closes. After
 * that, one test follows the found text into TextScan and its PDF share, and the other expects the
 * "Text not found" toast on a blank page. Each test starts from reset.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.fast.scanner.document.pdf.scanner.app.R
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfTextTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clean() = reset()

    @Test
    fun addsTwoPagesToPdfDocument() {
        saveDoc(true, jpeg("a.jpg"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val viewer = openFirst(splash, ActivityPdfViewer::class.java)
        val pages = viewer.get().findViewById<ListView>(R.id.pages)!!
        assertEquals(1, pages.count)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The permission is granted first, so the menu item starts the picker directly.
        shadowOf(viewer.get()).clickMenuItem(R.id.add_gallery)
        val pick = shadowOf(viewer.get()).nextStartedActivityForResult.intent
        val clip = ClipData.newRawUri("", Uri.fromFile(File(jpeg("b.jpg"))))
        clip.addItem(ClipData.Item(Uri.fromFile(File(jpeg("c.jpg")))))
        shadowOf(viewer.get()).receiveResult(pick, Activity.RESULT_OK, Intent().apply { clipData = clip })
        val edit = shadowOf(viewer.get()).nextStartedActivityForResult.intent
        // The editing screen is flagged as editing a PDF document.
        assertTrue(edit.getBooleanExtra("isPdf", false))
        saveFrom(edit)
        // Returning to the viewer makes it reload: one page plus two added gives 3.
        viewer.back()
        assertEquals(3, pages.count)
    }

    private fun saveFrom(intent: Intent) {
        Robolectric.buildActivity(EditingDocs::class.java, intent).setup().get()
            .findViewById<TextView>(R.id.save)!!.performClick()
        idle()
    }

    // Recognizes the page at path from its screen and waits for the answer.
    private fun recognize(path: String): Activity {
        val page = Robolectric.buildActivity(ActivityShowSingleDoc::class.java,
            Intent(app, ActivityShowSingleDoc::class.java).putExtra("ids", "1").putExtra("paths", path))
            .setup().get()
        shadowOf(page).clickMenuItem(R.id.recognize)
        val progress = ShadowDialog.getLatestDialog()
        // Waits at most about 30 seconds, sleeping 100 ms per round only while the dialog shows.
        // idle() runs in every round, so callbacks posted after the dialog closes still run.
        repeat(300) {
            if (progress.isShowing) Thread.sleep(100)
            idle()
        }
        return page
    }

    @Test
    fun recognizesTextAndSharesItAsPdf() {
        val page = recognize(jpeg("t.jpg") {
            it.eraseColor(Color.WHITE)
            // Large black text at baseline 130 on a white page, so recognition has a clear line to
            // read.
            Canvas(it).drawText("HELLO WORLD", 40f, 130f, Paint().apply { textSize = 80f })
        })
        val next = shadowOf(page).nextStartedActivity
        assertEquals(TextScan::class.java.name, next.component!!.className)
        val text = Robolectric.buildActivity(TextScan::class.java, next).setup().get()
        assertTrue(text.findViewById<EditText>(R.id.scanned_text)!!.text.contains("HELLO WORLD"))
        shadowOf(text).clickMenuItem(R.id.share_text_pdf)
        // The share is a chooser, and the intent it offers is read from EXTRA_INTENT.
        val share = shadowOf(text).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Documnet Scanner.pdf", share.getStringExtra(Intent.EXTRA_TITLE))
        // The shared PDF is written under DocFiles in the external files folder, the same folder
        // pages are saved to.
        val pdf = File(app.getExternalFilesDir(null), "DocFiles/Documnet Scanner.pdf")
        assertTrue(PdfTextExtractor(PdfReader(pdf.path)).getTextFromPage(1).contains("HELLO WORLD"))
    }

    @Test
    fun blankPageHasNoText() {
        val page = recognize(jpeg("w.jpg") { it.eraseColor(Color.WHITE) })
        // A blank page must start no screen and show only the toast.
        assertEquals(null, shadowOf(page).nextStartedActivity)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_message)!!
        assertEquals("Text not found", toast.text)
    }
}
