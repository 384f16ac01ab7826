/*
 * Shows the pages given in paths one at a time, puts stickers where the user taps a page,
 * recognizes the shown page's text, and saves the pages: as a new image or PDF document named by
 * the user, or (isAddMore) into the document idGroup, appended to its PDF at filePath when isPdf.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import a.j.a.a.c_2
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.BaseActivity
import app.ui_models.ViewPagerModel
import com.fast.scanner.document.pdf.scanner.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditingDocs : BaseActivity() {
    private var index = 0
    private lateinit var frame: FrameLayout
    private lateinit var page: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editing_docs)
        frame = findViewById(R.id.frame)!!
        page = findViewById(R.id.page)!!
        pageList.clear()
        for (path in intent.getStringArrayExtra("paths")!!) {
            getResizedBitmap(path)?.let { pageList.add(ViewPagerModel(it, ArrayList())) }
        }
        if (pageList.isEmpty()) {
            finish()
            return
        }
        show()
        page.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // A plain coloured square stands in for the sticker art.
                val art = Bitmap.createBitmap(stickerSize, stickerSize, Bitmap.Config.ARGB_8888)
                art.eraseColor(Color.RED)
                pageList[index].stickers.add(
                    ViewPagerModel.StickerData(
                        c_2(BitmapDrawable(resources, art)), page.width.toFloat(),
                        page.height.toFloat(), event.x, event.y, 1f, 1f, 0f, false, false
                    )
                )
                show()
            }
            true
        }
        findViewById<View>(R.id.next_page)!!.setOnClickListener {
            index = (index + 1) % pageList.size
            show()
        }
        findViewById<View>(R.id.text)!!.setOnClickListener { startRecognizing(pageList[index].bitmap) }
        findViewById<View>(R.id.save)!!.setOnClickListener { save(false) }
        findViewById<View>(R.id.save_pdf)!!.setOnClickListener { save(true) }
    }

    // Shows page index with its stickers laid over it.
    private fun show() {
        frame.removeViews(1, frame.childCount - 1)
        page.setImageBitmap(pageList[index].bitmap)
        for (sticker in pageList[index].stickers) {
            val view = ImageView(this)
            view.setImageDrawable((sticker.sticker as c_2).k)
            view.x = sticker.posX
            view.y = sticker.posY
            frame.addView(view, FrameLayout.LayoutParams(stickerSize, stickerSize))
        }
    }

    private fun save(asPdf: Boolean) = CoroutineScope(Dispatchers.Main).launch {
        showProgressDialog()
        val name = findViewById<EditText>(R.id.name)!!.text.toString()
        if (intent.getBooleanExtra("isAddMore", false)) {
            if (intent.getBooleanExtra("isPdf", false)) {
                addInPdf(intent.getStringExtra("filePath")!!)
            } else {
                saveFilesInGroup(intent.getStringExtra("idGroup")!!)
            }
        } else if (asPdf) {
            savePdfGroup(name)
        } else {
            saveGroupAndFiles(name)
        }
        hideProgressDialog()
        setResult(RESULT_OK)
        finish()
    }

    override fun getImagesPaths(list: ArrayList<String>) {}

    override fun getCroppedPhoto(p: String) {}

    companion object {
        // The edited pages that BaseActivity's save functions read.
        val pageList = ArrayList<ViewPagerModel>()
        private const val stickerSize = 64
    }
}
