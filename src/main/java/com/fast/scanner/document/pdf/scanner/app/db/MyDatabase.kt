/*
 * The app's SQLite database: the groups table holds documents (FileGroup), the files table their
 * pages (FileData). One instance per process, on the application context.
 */
package com.fast.scanner.document.pdf.scanner.app.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.db.entities.FileData
import app.db.entities.FileGroup

/**
 * The constructor is private, so getInstance is the only way in; schema version 1 names the tables
 * that onCreate makes.
 */
class MyDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "scanner.db", null, 1) {
    /**
     * Both DAOs share this helper and get the database again through writableDatabase or
     * readableDatabase on each call.
     */
    private val groupsDao = GroupsDao(this)
    private val filesDao = FilesDao(this)

    /**
     * This runs only when scanner.db does not exist yet; the TEXT primary keys keep any id from
     * appearing twice in a table.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE groups (id TEXT PRIMARY KEY, creationFileName TEXT, icon TEXT," +
                    " pdfName TEXT, pdfFile TEXT, isPdfFile INTEGER)"
        )
        db.execSQL("CREATE TABLE files (id TEXT PRIMARY KEY, filePath TEXT, parGroupId TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun groupsDao(): GroupsDao? = groupsDao

    fun filesDao(): FilesDao = filesDao

    companion object {
        private var instance: MyDatabase? = null

        /**
         * Synchronized, so two threads that ask first still share one instance; the application
         * context keeps no screen alive.
         */
        @Synchronized
        fun getInstance(context: Context): MyDatabase =
            instance ?: MyDatabase(context.applicationContext).also { instance = it }
    }
}

class GroupsDao(private val helper: SQLiteOpenHelper) {
    // The table's rowid, or 0 when nothing was inserted (an id already present).
    fun insertGroup(group: FileGroup): Long {
        val values = ContentValues()
        values.put("id", group.id)
        values.put("creationFileName", group.creationFileName)
        values.put("icon", group.icon)
        values.put("pdfName", group.pdfName)
        values.put("pdfFile", group.pdfFile)
        // The Boolean is stored as 1 or 0 in the INTEGER column, and getAllGroups reads it back
        // with getInt != 0.
        values.put("isPdfFile", group.isPdfFile)
        // An ignored duplicate id or a failed insert gives -1, which coerceAtLeast turns into 0.
        return helper.writableDatabase
            .insertWithOnConflict("groups", null, values, SQLiteDatabase.CONFLICT_IGNORE)
            .coerceAtLeast(0)
    }

    // Removes the group row only; its pages' rows and files stay.
    fun deleteGroup(id: String): Int = helper.writableDatabase.delete("groups", "id = ?", arrayOf(id))

    /**
     * Gives the number of rows changed, 0 when no group has that id; the new name comes first,
     * then the id.
     */
    fun renameGroup(newName: String, id: String): Int = update("creationFileName", newName, id)

    fun updateIcon(icon: String, id: String): Int = update("icon", icon, id)

    /**
     * The column name goes into the statement as given, so only the fixed names above are passed;
     * the value and id are bound.
     */
    private fun update(column: String, value: String, id: String): Int {
        val values = ContentValues()
        values.put(column, value)
        return helper.writableDatabase.update("groups", values, "id = ?", arrayOf(id))
    }

    // All documents in the order they were saved.
    fun getAllGroups(): List<FileGroup> {
        val list = ArrayList<FileGroup>()
        // The use block closes the cursor even when a read throws.
        helper.readableDatabase.rawQuery(
            "SELECT id, creationFileName, icon, pdfName, pdfFile, isPdfFile FROM groups ORDER BY rowid",
            null
        ).use {
            while (it.moveToNext()) {
                val group = FileGroup()
                group.id = it.getString(0)
                group.creationFileName = it.getString(1)
                group.icon = it.getString(2)
                group.pdfName = it.getString(3)
                group.pdfFile = it.getString(4)
                group.isPdfFile = it.getInt(5) != 0
                list.add(group)
            }
        }
        return list
    }
}

class FilesDao(private val helper: SQLiteOpenHelper) {
    fun insertFile(file: FileData): Long {
        val values = ContentValues()
        values.put("id", file.id)
        values.put("filePath", file.filePath)
        values.put("parGroupId", file.parGroupId)
        // Unlike insertGroup, a duplicate id or a failure comes back as -1 unchanged.
        return helper.writableDatabase.insert("files", null, values)
    }

    // The pages of group idGroup in the order they were added.
    fun getFiles(idGroup: String): List<FileData> {
        val list = ArrayList<FileData>()
        helper.readableDatabase.rawQuery(
            "SELECT id, filePath FROM files WHERE parGroupId = ? ORDER BY rowid", arrayOf(idGroup)
        ).use {
            while (it.moveToNext()) {
                val file = FileData()
                file.id = it.getString(0)
                file.filePath = it.getString(1)
                file.parGroupId = idGroup
                list.add(file)
            }
        }
        return list
    }

    /**
     * The paths keep the same order as getFiles, the order the pages were added.
     */
    fun getFilePaths(idGroup: String): List<String> = getFiles(idGroup).map { it.filePath }

    fun deleteFile(id: String): Int = helper.writableDatabase.delete("files", "id = ?", arrayOf(id))

    /**
     * One placeholder per id: {a, b, c} gives "id IN (?,?,?)" with three bound arguments; an empty
     * set matches no row and gives 0.
     */
    fun deleteFiles(ids: Set<String>): Int = helper.writableDatabase.delete(
        "files", "id IN (" + ids.joinToString(",") { "?" } + ")", ids.toTypedArray()
    )
}
