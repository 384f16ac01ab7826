/*
 * Tests how the first screen turns camera and gallery actions into the next screen. A denied
 * camera permission gives either a toast or a settings dialog. A single pick sets
 * AppValues.currentImagePath and opens the crop screen. Several picks open EditingDocs, and a pick
 * that cannot be read gives an error toast. The pick helper grants read permission, clicks the
 * gallery button, checks that the picker is an ACTION_GET_CONTENT intent and answers it with the
 * given data. The clip helper builds that data from files. Each test starts from firstScreen's
 * empty database.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.Manifest.permission.CAMERA
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.utils.AppValues
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FirstScreenTest {
    private val controller = firstScreen()
    private val splash = controller.get()

    /**
     * The app's toasts use a custom view, so their text is read from its toast_message field.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_message)!!.text

    /**
     * A blank 1240 x 1754 JPEG in internal storage, unlike the external files folder that jpeg()
     * writes to.
     */
    private fun image(name: String) = File(splash.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(1240, 1754, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    // Opens the gallery with permission and answers it with the picked data.
    private fun pick(data: Intent) {
        shadowOf(splash.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        splash.findViewById<View>(R.id.gallery)!!.performClick()
        val picker = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // -1 is RESULT_OK.
        shadowOf(splash).receiveResult(picker, -1, data)
    }

    private fun clip(vararg files: File) = Intent().apply {
        // The first file creates the clip and the rest are added as items. With no files, files[0]
        // throws.
        clipData = ClipData.newRawUri("", Uri.fromFile(files[0]))
        for (f in files.drop(1)) clipData!!.addItem(ClipData.Item(Uri.fromFile(f)))
    }

    @Test
    fun cameraDeniedOnceGivesToastAndForGoodTheSettingsDialog() {
        splash.findViewById<View>(R.id.camera)!!.performClick()
        val request = shadowOf(splash).lastRequestedPermission
        // The camera click also starts an activity, and it is removed here so that later reads
        // find the settings intent.
        shadowOf(splash).nextStartedActivityForResult
        assertEquals(CAMERA, request.requestedPermissions[0])
        // Three answers, all denied, to match the request, even though only the first permission
        // is checked to be CAMERA.
        val denied = IntArray(3) { PERMISSION_DENIED }
        shadowOf(splash.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        assertEquals("You need to grant permissions to use  this app", toast())
        shadowOf(splash.packageManager).setShouldShowRequestPermissionRationale(CAMERA, false)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + splash.packageName, settings.dataString)
    }

    @Test
    fun singlePickFromAFileOrAnotherAppIsCroppedAndUnresolvablePickIsRefused() {
        val file = image("one.jpg")
        pick(clip(file))
        assertEquals(file.path, AppValues.currentImagePath)
        val crop = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(ActivityCropping::class.java.name, crop.component!!.className)
        // The crop screen gets the picked file's URI as a string under the "file_path" extra.
        assertEquals(Uri.fromFile(file).toString(), crop.getStringExtra("file_path"))
        val fromApp = Uri.parse("content://com.example.files/picked/page.jpg")
        shadowOf(splash.contentResolver).registerInputStream(fromApp, image("page.jpg").inputStream())
        pick(Intent().setData(fromApp))
        assertTrue(File(AppValues.currentImagePath!!).exists())
        assertEquals(ActivityCropping::class.java.name, shadowOf(splash).nextStartedActivityForResult.intent.component!!.className)
        pick(Intent().setData(Uri.fromFile(File(jpeg("my page.jpg")))))
        // The space in the name has to survive as a space, not as "%20", for the path to end this
        // way.
        assertTrue(AppValues.currentImagePath!!.endsWith("/my page.jpg"))
        assertEquals(ActivityCropping::class.java.name, shadowOf(splash).nextStartedActivityForResult.intent.component!!.className)
        // No stream is registered for this URI, so opening it fails and the pick is refused with a
        // toast.
        pick(Intent().setData(Uri.parse("content://nowhere/two.jpg")))
        assertEquals("Invalid File Selection", toast())
    }

    // On API 24 a media pick is copied by hand; content streams often report no available bytes.
    @Test
    fun mediaPickOnApi24IsCopiedWholeAndCropped() {
        val bytes = image("page.jpg").readBytes()
        // The row gives the resolver a display name and size to report for the picked URI.
        val media = splash.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(OpenableColumns.DISPLAY_NAME, "picked.jpg")
            put(OpenableColumns.SIZE, bytes.size)
        })!!
        // The stream always reports 0 available bytes and fails on a zero-length read. A copy that
        // sized its buffer from available() would stop here instead of hanging.
        shadowOf(splash.contentResolver).registerInputStream(media, object : ByteArrayInputStream(bytes) {
            override fun available() = 0
            // Reading into an empty buffer gives 0 for ever: fail instead of hanging.
            override fun read(b: ByteArray, off: Int, len: Int) =
                if (len == 0) throw AssertionError("read into an empty buffer") else super.read(b, off, len)
        })
        shadowOf(splash.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        splash.findViewById<View>(R.id.gallery)!!.performClick()
        val request = shadowOf(splash).nextStartedActivityForResult.requestCode
        // SDK_INT is forced to 24 (N) for this call only. The finally block sets it back even if
        // the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N)
        try {
            splash.onActivityResult(request, -1, Intent().apply { clipData = ClipData.newRawUri("", media) })
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        // Matching lengths show that the whole stream was copied, not just its first read.
        assertEquals(bytes.size.toLong(), File(AppValues.currentImagePath!!).length())
        assertEquals(ActivityCropping::class.java.name, shadowOf(splash).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun multiPickOfThreeBecomesAThreePageDocument() {
        pick(clip(image("a.jpg"), image("b.jpg"), image("c.jpg")))
        val editing = Robolectric.buildActivity(EditingDocs::class.java, shadowOf(splash).nextStartedActivityForResult.intent).setup().get()
        // pageList is read from the EditingDocs class, not from an instance, and holds one entry
        // per picked image.
        assertEquals(3, EditingDocs.pageList.size)
        editing.findViewById<TextView>(R.id.name)!!.text = "Bills"
        editing.findViewById<View>(R.id.save)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        val list = splash.findViewById<ListView>(R.id.documents)!!
        assertEquals("Bills", list.adapter.getItem(0))
        val db = MyDatabase.getInstance(splash)
        // Turning the paths into a set makes duplicate paths count once, so a result of 3 proves
        // the three pages were saved to separate files.
        assertEquals(3, db.filesDao().getFilePaths(db.groupsDao()!!.getAllGroups()[0].id).toSet().size)
    }
}
