// Steps the screen tests share: a clean start, test images, saving and opening documents.
package com.fast.scanner.document.pdf.scanner.app.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.core.content.FileProvider
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

fun idle() = shadowOf(Looper.getMainLooper()).idle()

// Each test starts with an empty database. Robolectric keeps the app's external files outside
// external storage, the provider's root; FileProvider keeps its roots across tests. As on a
// device, whose working directory is /, BaseActivity's storage/emulated/0 paths lead to external
// storage (tests run in target/).
fun reset() {
    MyDatabase::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
    val files = RuntimeEnvironment.getApplication().getExternalFilesDir(null)!!
    val root = files.parentFile!!.parentFile!!.parentFile!!.toPath()
    ShadowEnvironment.setExternalStorageDirectory(root)
    val link = Paths.get("storage/emulated/0")
    Files.createDirectories(link.parent)
    Files.deleteIfExists(link)
    Files.createSymbolicLink(link, root)
    FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; (get(null) as HashMap<*, *>).clear() }
}

// A plain page-size JPEG, drawn by draw when given, in the app's external files folder. Pages
// are named and keyed by the millisecond they are saved in, so test pages take real time to save.
fun jpeg(name: String, draw: (Bitmap) -> Unit = { it.eraseColor(Color.BLUE) }): String {
    val bitmap = Bitmap.createBitmap(1240, 1754, Bitmap.Config.ARGB_8888)
    draw(bitmap)
    val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name)
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file.path
}

// Saves the images as a new document through EditingDocs.
fun saveDoc(pdf: Boolean, vararg paths: String) {
    val app = RuntimeEnvironment.getApplication()
    val editing = Robolectric.buildActivity(EditingDocs::class.java,
        Intent(app, EditingDocs::class.java).putExtra("paths", paths)).setup().get()
    editing.findViewById<EditText>(R.id.name)!!.setText("Doc")
    editing.findViewById<View>(if (pdf) R.id.save_pdf else R.id.save)!!.performClick()
    idle()
}

// Opens the first document listed on the first screen.
fun <T : Activity> openFirst(splash: Activity, type: Class<T>): ActivityController<T> {
    shadowOf(splash.findViewById<ListView>(R.id.documents)).performItemClick(0)
    return Robolectric.buildActivity(type, shadowOf(splash).nextStartedActivity).setup()
}

fun ActivityController<*>.back() = pause().resume()

// The first screen on an empty database.
fun firstScreen(): ActivityController<SplashActivity> {
    reset()
    return Robolectric.buildActivity(SplashActivity::class.java).setup()
}
