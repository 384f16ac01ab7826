/*
 * Checks what can be done to a saved three-page document from its page list and its single-page
 * screen. Before each test, the database is cleared and three JPEGs are saved as a non-PDF
 * document, with the middle page red. Then the first screen is set up and its first document is
 * opened in ActivityShowFiles. Results are checked through the list counts, the database, the
 * first screen's list and whether the page files still exist. Menu actions post their work, so
 * each one is followed by idle().
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import androidx.core.content.FileProvider
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    /**
     * The controller is only built here. It is set up in open, after reset, so the first screen
     * lists the freshly saved document.
     */
    private val splash = Robolectric.buildActivity(SplashActivity::class.java)
    private lateinit var files: ActivityController<ActivityShowFiles>
    private lateinit var pages: ListView

    @Before
    fun open() {
        reset()
        // Only the middle page is red, so the cover check at the end can tell which page became
        // the cover.
        saveDoc(false, jpeg("a.jpg"), jpeg("b.jpg") { it.eraseColor(Color.RED) }, jpeg("c.jpg"))
        files = openFirst(splash.setup().get(), ActivityShowFiles::class.java)
        pages = files.get().findViewById(R.id.pages)!!
    }

    @Test
    fun deletesOnePageThenTwoSelected() {
        assertEquals(3, pages.count)
        // A long click on position 0 opens that page in ActivityShowSingleDoc for a result. No
        // view is passed.
        pages.onItemLongClickListener.onItemLongClick(pages, null, 0, 0)
        val opened = shadowOf(files.get()).nextStartedActivityForResult
        val single = Robolectric.buildActivity(ActivityShowSingleDoc::class.java, opened.intent).setup()
        assertNotNull(single.get().findViewById<ImageView>(R.id.page)!!.drawable)
        shadowOf(single.get()).clickMenuItem(R.id.delete_page)
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(single.get()).resultCode)
        assertTrue(single.get().isFinishing)
        // Pausing and resuming the list screen makes it reload, so the count drops from 3 to 2.
        files.back()
        assertEquals(2, pages.count)
        // Clicking both remaining positions selects them, and delete_pages then removes both,
        // leaving 0.
        shadowOf(pages).performItemClick(0)
        shadowOf(pages).performItemClick(1)
        shadowOf(files.get()).clickMenuItem(R.id.delete_pages)
        idle()
        assertEquals(0, pages.count)
    }

    @Test
    fun sharesSetsCoverRenamesAndDeletes() {
        val db = MyDatabase.getInstance(files.get())
        // The paths are read before anything changes, so the last check can confirm that deleting
        // the document removed these files.
        val paths = db.filesDao().getFilePaths(db.groupsDao()!!.getAllGroups()[0].id)
        shadowOf(files.get()).clickMenuItem(R.id.share_pages)
        idle()
        val share = shadowOf(files.get()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val uris = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(3, uris.size)
        // Every page is shared as a FileProvider URI under the external_files root, which relies
        // on the storage root that reset set up.
        assertTrue(uris.all { it.toString().startsWith(
            "content://com.fast.scanner.document.pdf.scanner.app.provider/external_files/") })

        // Position 1 is the red page, and set_cover is expected to store its path as the group's
        // icon.
        shadowOf(pages).performItemClick(1)
        shadowOf(files.get()).clickMenuItem(R.id.set_cover)
        idle()
        assertEquals(paths[1], db.groupsDao()!!.getAllGroups()[0].icon)

        shadowOf(files.get()).clickMenuItem(R.id.rename)
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("Receipts")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Returning to the first screen makes it reload, so the new name and cover appear.
        splash.back()
        val list = splash.get().findViewById<ListView>(R.id.documents)!!
        assertEquals("Receipts", list.adapter.getItem(0))
        // Building the row view for position 0 is how the test reaches the cover image it
        // displays.
        val cover = list.adapter.getView(0, null, list).findViewById<ImageView>(R.id.image)!!.drawable as BitmapDrawable
        val pixel = cover.bitmap.getPixel(2, 2)
        // The thresholds allow for JPEG error while still telling red from the blue default pages.
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 60)

        shadowOf(files.get()).clickMenuItem(R.id.delete_document)
        idle()
        assertTrue(files.get().isFinishing)
        assertTrue(paths.none { File(it).exists() })
        splash.back()
        // The same list object is reused, and its count drops to 0 after the reload.
        assertEquals(0, list.count)
    }
}
