// Helpers that BaseActivity.getPathFromUri uses to turn a picked Uri into a file path.
package app.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object FileUtils {
    fun fileExists(path: String): Boolean = File(path).exists()

    // The _data column of the first row uri and the selection give, or null.
    fun getDataColumn(
        context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?
    ): String? {
        try {
            context.contentResolver.query(uri!!, arrayOf("_data"), selection, selectionArgs, null)
                ?.use { if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow("_data")) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // Only the media store gives file paths (_data); any other content provider's Uri is copied.
    fun needsCopy(uri: Uri): Boolean =
        ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY != uri.authority

    // Copies the content into the app's external files folder, which the FileProvider serves,
    // under its display name (or last path segment), or null.
    fun copyAndGetPath(uri: Uri, context: Context): String? {
        try {
            var name = uri.lastPathSegment ?: "picked"
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst() && it.getString(0) != null) name = it.getString(0) }
            val file = File(context.getExternalFilesDir(null), File(name).name)
            context.contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            return file.path
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
