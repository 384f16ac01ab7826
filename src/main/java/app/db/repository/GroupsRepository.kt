// Saves and deletes documents (FileGroup rows) through the groups DAO.
package app.db.repository

import android.content.Context
import app.db.entities.FileGroup
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase

class GroupsRepository(context: Context) {
    private val groupsDao = MyDatabase.getInstance(context).groupsDao()!!

    // 0 when nothing was inserted.
    fun insertGroup(group: FileGroup): Long = groupsDao.insertGroup(group)

    // The number of group rows removed.
    fun deleteGroup(id: String): Int = groupsDao.deleteGroup(id)
}
