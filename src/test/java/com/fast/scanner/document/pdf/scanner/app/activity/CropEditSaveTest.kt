/*
 * Drives a document from camera capture or gallery pick to a saved document, running the real
 * screens under Robolectric one after another. The first screen starts each next screen; the test
 * builds that screen from the started intent and, for the crop screen, passes its result back to
 * the first screen by hand. In the first test the camera result arrives only after the test writes
 * a JPEG to the path the app chose, and the saved file is then checked pixel by pixel. The
 * controller, first screen and database fields are created again for every test, so each test sees
 * an empty document list.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity.RESULT_OK
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.utils.AppValues
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase
import com.lowagie.text.pdf.PdfReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CropEditSaveTest {
    /**
     * firstScreen clears the database and FileProvider state before it builds the first screen,
     * and JUnit runs this initializer once for each test method.
     */
    private val controller = firstScreen()
    private val splash = controller.get()
    /**
     * Fetched only after firstScreen has cleared the cached instance, so it reads the database
     * that this test's screens write to.
     */
    private val db = MyDatabase.getInstance(splash)

    private fun started() = shadowOf(splash).nextStartedActivityForResult.intent

    // A white image whose left quarter is black.
    private fun image(file: File) = file.apply {
        // Cutting away the 100 black columns leaves 300 of the 400, the width the first test
        // expects after it enters 25 as the left crop.
        val b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        b.eraseColor(Color.WHITE)
        for (x in 0 until 100) for (y in 0 until 300) b.setPixel(x, y, Color.BLACK)
        // Quality 100 keeps the JPEG error small, but the pixel checks later still allow some
        // slack.
        outputStream().use { b.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    // Saves the pages EditingDocs was started with, by the given button, and comes back.
    private fun save(intent: Intent, button: Int, edit: (EditingDocs) -> Unit = {}) {
        val editing = Robolectric.buildActivity(EditingDocs::class.java, intent).setup().get()
        editing.findViewById<EditText>(R.id.name)!!.setText("Receipt")
        edit(editing)
        editing.findViewById<View>(button)!!.performClick()
        // The save work is posted to the main looper, so the result code and finishing state are
        // only set after it runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RESULT_OK, shadowOf(editing).resultCode)
        assertTrue(editing.isFinishing)
        // Pausing and resuming the first screen makes it reload its list, and the new document is
        // expected at position 0.
        controller.pause().resume()
        assertEquals("Receipt", splash.findViewById<ListView>(R.id.documents)!!.adapter.getItem(0))
    }

    @Test
    fun captureCropStickerSaveThenAddAPage() {
        splash.findViewById<View>(R.id.camera)!!.performClick()
        val request = shadowOf(splash).lastRequestedPermission
        started()
        shadowOf(splash.application).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // IntArray(3) holds three zeros, and 0 is PERMISSION_GRANTED, so the answer grants all
        // three permissions.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3))
        val camera = started()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        assertTrue(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!.endsWith("/capturing.jpg"))
        // The app reads the captured image from AppValues.currentImagePath, so the file has to
        // exist there before the result arrives.
        image(File(AppValues.currentImagePath!!))
        // The intent data is null because a capture with EXTRA_OUTPUT delivers the image through
        // the file, not through the intent.
        shadowOf(splash).receiveResult(camera, RESULT_OK, null)

        val toCrop = started()
        val cropping = Robolectric.buildActivity(ActivityCropping::class.java, toCrop).setup().get()
        cropping.findViewById<EditText>(R.id.crop_left)!!.setText("25")
        cropping.findViewById<View>(R.id.crop)!!.performClick()
        assertEquals(RESULT_OK, shadowOf(cropping).resultCode)
        shadowOf(splash).receiveResult(toCrop, RESULT_OK, shadowOf(cropping).resultIntent)

        save(started(), R.id.save) {
            val page = it.findViewById<View>(R.id.page)!!
            // A single ACTION_UP at the page's top-left corner. The red check at (5, 5) below
            // expects this touch to have put something red there.
            page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        }
        val group = db.groupsDao()!!.getAllGroups()[0]
        val path = db.filesDao().getFilePaths(group.id)[0]
        assertEquals(File(splash.getExternalFilesDir(null), "DocFiles"), File(path).parentFile)
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(300, saved.width)
        // OR-ing with 0x0F0F0F sets the low four bits of each channel. Any channel from 0xF0 to
        // 0xFF becomes 0xFF, so a near-white pixel such as 0xFFF3F1F4 passes. (5, 295) was column
        // 105 before the crop, which was white.
        assertEquals(Color.WHITE, saved.getPixel(5, 295) or 0x0F0F0F)
        assertTrue(Color.red(saved.getPixel(5, 5)) > 200 && Color.green(saved.getPixel(5, 5)) < 60)

        splash.startEditingDocs(arrayOf(path), true, group.id, null, false)
        save(started(), R.id.save)
        assertEquals(2, db.filesDao().getFilePaths(group.id).size)
    }

    @Test
    fun twoPickedImagesSavedAsAPdfDocument() {
        // The permission is granted before the click, so the gallery button starts the picker
        // directly instead of asking first.
        shadowOf(splash.application).grantPermissions(READ_EXTERNAL_STORAGE)
        splash.findViewById<View>(R.id.gallery)!!.performClick()
        val a = Uri.fromFile(image(File(splash.filesDir, "a.jpg")))
        // A clip with two items is what makes this a multi-pick. Its label is left empty.
        val pick = Intent().apply { clipData = ClipData.newRawUri("", a) }
        pick.clipData!!.addItem(ClipData.Item(Uri.fromFile(image(File(splash.filesDir, "b.jpg")))))
        shadowOf(splash).receiveResult(started(), RESULT_OK, pick)
        save(started(), R.id.save_pdf)
        val group = db.groupsDao()!!.getAllGroups()[0]
        assertTrue(group.isPdfFile)
        // Each picked image is expected to become one PDF page, so two images give two pages.
        assertEquals(2, PdfReader(group.pdfFile).numberOfPages)
    }
}
