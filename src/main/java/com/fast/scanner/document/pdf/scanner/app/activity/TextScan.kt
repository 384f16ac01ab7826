/*
 * The recognized text (text_code), editable; the menu writes it into a PDF (writeTextPdf) and shares that.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import app.base.BaseActivity
import com.fast.scanner.document.pdf.scanner.app.R
import java.io.File

class TextScan : BaseActivity() {
    private lateinit var text: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_scan)
        text = findViewById(R.id.scanned_text)!!
        // Without a text_code extra, setText gets null and the field starts empty.
        text.setText(intent.getStringExtra("text_code"))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.text_scan_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share_text_pdf) {
            // The field's current text is written, so the user's edits go into the PDF; when
            // writeTextPdf gives null, nothing is shared.
            writeTextPdf(text.text.toString())?.let { sharePdf(File(it), File(it).name) }
        }
        return true
    }

    /**
     * No camera or gallery pick starts here, so the picked images and the cropped photo are
     * ignored.
     */
    override fun getImagesPaths(list: ArrayList<String>) {}

    override fun getCroppedPhoto(p: String) {}
}
