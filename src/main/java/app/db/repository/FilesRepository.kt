// Saves and deletes pages (FileData rows) through the files DAO.
package app.db.repository

import android.content.Context
import com.fast.scanner.document.pdf.scanner.app.db.FilesDao
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase

// BaseActivity passes "" for idGroup; every call names its group or page ids itself.
class FilesRepository(context: Context, @Suppress("UNUSED_PARAMETER") idGroup: String) {
    val filesDao: FilesDao = MyDatabase.getInstance(context).filesDao()

    // The number of page rows removed.
    fun deleteFile(id: String): Int = filesDao.deleteFile(id)

    fun deleteFiles(ids: Set<String>): Int = filesDao.deleteFiles(ids)
}
