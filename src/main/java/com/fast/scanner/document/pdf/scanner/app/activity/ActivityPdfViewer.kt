/*
 * A PDF document (filePath, idGroup, names): one row per page. The page count comes from OpenPDF's
 * reader, as the platform's PdfRenderer cannot open files under Robolectric. The menu shares the
 * PDF, renames or deletes the document, and appends pages from the camera or the gallery.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import app.base.BaseActivity
import com.fast.scanner.document.pdf.scanner.app.R
import com.lowagie.text.pdf.PdfReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ActivityPdfViewer : BaseActivity() {
    private lateinit var filePath: String
    private lateinit var idGroup: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        filePath = intent.getStringExtra("filePath")!!
        idGroup = intent.getStringExtra("idGroup")!!
        title = intent.getStringExtra("names")
    }

    // Runs on every return here, so pages added in EditingDocs show at once.
    override fun onResume() {
        super.onResume()
        val reader = PdfReader(filePath)
        val count = reader.numberOfPages
        reader.close()
        findViewById<ListView>(R.id.pages)!!.adapter = ArrayAdapter(this,
            android.R.layout.simple_list_item_1, (1..count).map { getString(R.string.docs_page, it) })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pdf_viewer_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share_pdf -> sharePdf(File(filePath))
            R.id.rename -> renameDocument(idGroup)
            R.id.delete_document -> CoroutineScope(Dispatchers.Main).launch {
                deleteFromViewing(idGroup)
                finish()
            }
            R.id.add_camera -> addPages(true)
            R.id.add_gallery -> addPages(false)
        }
        return true
    }

    override fun getImagesPaths(list: ArrayList<String>) =
        startEditingDocs(list.toTypedArray(), true, idGroup, filePath, true)

    override fun getCroppedPhoto(p: String) = startEditingDocs(arrayOf(p), true, idGroup, filePath, true)
}
