/*
 * The pages of one image document (idGroup, names): tap pages to select them, long-press one to
 * open it. The menu shares all pages, deletes the selected ones, makes the first selected one the
 * cover, renames or deletes the document, and adds pages from the camera or the gallery.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import app.base.BaseActivity
import app.db.entities.FileData
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityShowFiles : BaseActivity() {
    private lateinit var idGroup: String
    private lateinit var pages: ListView
    private var files: List<FileData> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_files)
        idGroup = intent.getStringExtra("idGroup")!!
        title = intent.getStringExtra("names")
        pages = findViewById(R.id.pages)!!
        pages.setOnItemLongClickListener { _, _, position, _ ->
            showSingleDoc(files[position].id, files[position].filePath)
            true
        }
    }

    // Runs on every return here, so pages deleted or added on other screens show at once.
    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        files = MyDatabase.getInstance(this).filesDao().getFiles(idGroup)
        pages.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice,
            files.indices.map { getString(R.string.docs_page, it + 1) })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.show_files_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val selected = files.filterIndexed { i, _ -> pages.isItemChecked(i) }
        CoroutineScope(Dispatchers.Main).launch {
            when (item.itemId) {
                R.id.share_pages -> getMultipleUris(idGroup)?.let { shareMultiple(it) }
                R.id.delete_pages -> {
                    deleteFilesMultiple(selected.map { it.id }.toSet())
                    load()
                }
                R.id.set_cover -> selected.firstOrNull()?.let { setIconGroup(idGroup, it.filePath) }
                R.id.rename -> renameDocument(idGroup)
                R.id.delete_document -> {
                    deleteFromViewing(idGroup, files.map { it.filePath })
                    finish()
                }
                R.id.add_camera -> addPages(true)
                R.id.add_gallery -> addPages(false)
            }
        }
        return true
    }

    override fun getImagesPaths(list: ArrayList<String>) =
        startEditingDocs(list.toTypedArray(), true, idGroup, null, false)

    override fun getCroppedPhoto(p: String) = startEditingDocs(arrayOf(p), true, idGroup, null, false)
}

// Starts the camera or the gallery, asking for the permission first when it is missing.
internal fun BaseActivity.addPages(fromCamera: Boolean) {
    if (fromCamera) {
        if (isCameraPermissionEnabled()) openCamera() else requestCameraPermission()
    } else if (isGalleryPermissionEnabled()) selectMultiImages() else requestGalleryPermission()
}

// Asks for a new name for document idGroup, stores it and shows it as the screen's title.
internal fun BaseActivity.renameDocument(idGroup: String) {
    val input = EditText(this)
    input.setText(title)
    AlertDialog.Builder(this).setTitle(R.string.docs_rename).setView(input)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            CoroutineScope(Dispatchers.Main).launch {
                renameFromViewing(idGroup, input.text.toString())
                title = input.text.toString()
            }
        }.show()
}
