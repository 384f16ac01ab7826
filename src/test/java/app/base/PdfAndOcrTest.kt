/*
 * These tests run the editing screen end to end against real files in the cache directory. They
 * check that appending to an existing PDF keeps its old pages first, that a tall image is scaled
 * down and fitted onto an A4 page, that recognised text opens TextScan, and that an unreadable
 * file produces a toast. image writes the input pictures, editing starts EditingDocs with them,
 * and text reads pages back with the com.lowagie PDF library.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.activity.ActivityShowSingleDoc
import com.fast.scanner.document.pdf.scanner.app.activity.EditingDocs
import com.fast.scanner.document.pdf.scanner.app.activity.TextScan
import com.lowagie.text.Document
import com.lowagie.text.PageSize
import com.lowagie.text.Paragraph
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.PdfWriter
import com.lowagie.text.pdf.parser.PdfTextExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class PdfAndOcrTest {
    private val dir = RuntimeEnvironment.getApplication().cacheDir

    /**
     * Writes a white PNG of w by h pixels and returns its path. When text is given, it is drawn in
     * 72 px type at x 40, on the vertical middle.
     */
    private fun image(name: String, w: Int, h: Int, text: String? = null): String {
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        b.eraseColor(Color.WHITE)
        if (text != null) Canvas(b).drawText(text, 40f, h / 2f, Paint().apply { textSize = 72f })
        val f = File(dir, name)
        FileOutputStream(f).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    private fun editing(vararg extras: Pair<String, Any>, paths: Array<String>): EditingDocs {
        val i = Intent(RuntimeEnvironment.getApplication(), EditingDocs::class.java).putExtra("paths", paths)
        // Only String and Boolean extras are handled; any other value type makes the cast to
        // Boolean throw.
        for ((k, v) in extras) if (v is String) i.putExtra(k, v) else i.putExtra(k, v as Boolean)
        return Robolectric.buildActivity(EditingDocs::class.java, i).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * PdfReader numbers pages from 1.
     */
    private fun text(pdf: String, page: Int) = PdfTextExtractor(PdfReader(pdf)).getTextFromPage(page).trim()

    /** Idles the main looper until the recognition answered with a started screen or a toast. */
    private fun recognize(activity: Activity): Intent? {
        // Recognition answers asynchronously, so the loop sleeps and idles the main looper for up
        // to 60 seconds. It returns the first started activity. It returns null once any toast
        // appears or the time runs out.
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end && ShadowToast.getLatestToast() == null) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
            idle()
        }
        return null
    }

    private fun toast() =
        ShadowToast.getLatestToast()!!.view!!.findViewById<TextView>(R.id.toast_message)!!.text.toString()

    @Test
    fun addInPdfAppendsEditedPagesAfterTheOldOnes() {
        val pdf = File(dir, "old.pdf").path
        val doc = Document(PageSize.A4)
        PdfWriter.getInstance(doc, FileOutputStream(pdf))
        doc.open()
        doc.add(Paragraph("old one"))
        doc.newPage()
        doc.add(Paragraph("old two"))
        doc.close()
        val a = editing("isAddMore" to true, "isPdf" to true, "filePath" to pdf,
            paths = arrayOf(image("p1.png", 300, 400), image("p2.png", 300, 400)))
        a.findViewById<View>(R.id.save)!!.performClick()
        idle()
        // The two old pages plus the two new images give 4 pages, and the old texts stay on pages
        // 1 and 2.
        assertEquals(4, PdfReader(pdf).numberOfPages)
        assertEquals("old one", text(pdf, 1))
        assertEquals("old two", text(pdf, 2))
        // Do is the PDF operator that paints an XObject, so page 4 draws an image rather than
        // text.
        assertTrue(String(PdfReader(pdf).getPageContent(4)).contains("Do"))
    }

    @Test
    fun pagesLoadNoLargerThanAskedAndTheSavedPdfFitsThemOnA4() {
        // Taller than A4: sampled to 800 x 2000 on decoding, then scaled to 702 x 1754.
        val a = editing(paths = arrayOf(image("tall.png", 1600, 4000)))
        val page = EditingDocs.pageList[0].bitmap
        assertEquals(702, page.width)
        assertEquals(1754, page.height)
        a.findViewById<View>(R.id.save_pdf)!!.performClick()
        idle()
        // The saved PDF is expected to be the only .pdf file under DocFiles in the app's external
        // files directory.
        val pdf = File(a.getExternalFilesDir(null), "DocFiles").listFiles()!!.single { it.name.endsWith(".pdf") }
        val reader = PdfReader(pdf.path)
        assertEquals(1, reader.numberOfPages)
        assertEquals(PageSize.A4.width, reader.getPageSize(1).width, 0.1f)
        assertEquals(PageSize.A4.height, reader.getPageSize(1).height, 0.1f)
        // Matches the first cm operator that has no rotation or skew. Its first two operands are
        // the drawn width and height, and the last two are the offset.
        val m = Regex("""([\d.]+) 0 0 ([\d.]+) ([-\d.]+) ([-\d.]+) cm""").find(String(reader.getPageContent(1)))!!
        val (w, h, x, y) = m.destructured.toList().map { it.toFloat() }
        // A4 is 595 by 842 points. At full height, the page's 702 to 1754 ratio gives a width of
        // about 337. The bounds check allows half a point of slack.
        assertEquals(842f, h, 0.5f)
        assertTrue(x >= 0 && y >= 0 && x + w <= 595.5f && y + h <= 842.5f)
    }

    @Test
    fun printedWordsOpenTextScanWithThem() {
        val a = editing(paths = arrayOf(image("words.png", 1000, 300, "Hello scanner")))
        a.findViewById<View>(R.id.text)!!.performClick()
        // The !! fails the test when a toast or the timeout ends the wait instead of a started
        // screen.
        val started = recognize(a)!!
        assertEquals(TextScan::class.java.name, started.component!!.className)
        // The recognised text arrives in the text_code extra and is compared after trimming the
        // surrounding whitespace.
        assertEquals("Hello scanner", started.getStringExtra("text_code")!!.trim())
    }

    @Test
    fun unreadableFileToastsSomethingWrong() {
        // The file has a .jpg name but holds plain text, so decoding it as an image fails.
        val bad = File(dir, "bad.jpg").apply { writeText("not an image") }
        val i = Intent(RuntimeEnvironment.getApplication(), ActivityShowSingleDoc::class.java)
            .putExtra("paths", bad.path).putExtra("ids", "1")
        val a = Robolectric.buildActivity(ActivityShowSingleDoc::class.java, i).setup().get()
        a.onOptionsItemSelected(RoboMenuItem(R.id.recognize))
        // The message is read from the toast's custom view rather than from a plain toast text.
        assertEquals("Something wrong with file", toast())
    }
}
