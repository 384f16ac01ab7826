/*
 * One page of a document (ids, paths): shows it; the menu shares it, deletes it (RESULT_OK back
 * to the pages screen) or recognizes its text, which opens in TextScan.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import app.base.BaseActivity
import com.fast.scanner.document.pdf.scanner.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Deleting the page opens the caller's result path, so the page list can reload; sharing and
 * recognizing leave the result unset.
 */
class ActivityShowSingleDoc : BaseActivity() {
    private lateinit var path: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_single_doc)
        // The page's file path; a missing extra throws here, before anything is shown.
        path = intent.getStringExtra("paths")!!
        // If getResizedBitmap gives null, the image view stays empty and the menu still works on
        // the path.
        findViewById<ImageView>(R.id.page)!!.setImageBitmap(getResizedBitmap(path))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.single_doc_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share_page -> shareImage(File(path))
            // The coroutine runs on the main thread, so setResult and finish wait until
            // deleteSingleDoc returns; the result must be set before finish for the caller to
            // receive it.
            R.id.delete_page -> CoroutineScope(Dispatchers.Main).launch {
                // The page's row id is read only when deleting; without the ids extra this throws
                // inside the coroutine.
                deleteSingleDoc(intent.getStringExtra("ids")!!)
                setResult(RESULT_OK)
                finish()
            }
            R.id.recognize -> startRecognizing(path)
        }
        return true
    }

    /**
     * This screen's menu starts no camera or gallery pick, so these two callbacks have nothing to
     * handle.
     */
    override fun getImagesPaths(list: ArrayList<String>) {}

    override fun getCroppedPhoto(p: String) {}
}
