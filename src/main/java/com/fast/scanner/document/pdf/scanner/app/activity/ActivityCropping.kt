/*
 * Crops the image being imported (AppValues.currentImagePath, which BaseActivity sets before it
 * starts this screen) by the margins the user types, in percent of each side, and returns the
 * written crop's path in new_uri.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.base.BaseActivity
import app.utils.AppValues
import com.fast.scanner.document.pdf.scanner.app.R

class ActivityCropping : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cropping)
        val bitmap = getResizedBitmap(AppValues.currentImagePath!!)!!
        findViewById<ImageView>(R.id.image)!!.setImageBitmap(bitmap)
        findViewById<View>(R.id.crop)!!.setOnClickListener {
            // Margins are kept under 50 % so that some of the image always remains.
            val m = listOf(R.id.crop_left, R.id.crop_top, R.id.crop_right, R.id.crop_bottom)
                .map { (findViewById<EditText>(it)!!.text.toString().toIntOrNull() ?: 0).coerceIn(0, 49) }
            val w = bitmap.width
            val h = bitmap.height
            val cropped = Bitmap.createBitmap(
                bitmap, w * m[0] / 100, h * m[1] / 100,
                w * (100 - m[0] - m[2]) / 100, h * (100 - m[1] - m[3]) / 100
            )
            setResult(RESULT_OK, Intent().putExtra("new_uri", saveFileToCrop(cropped)))
            finish()
        }
    }

    override fun getImagesPaths(list: ArrayList<String>) {}

    override fun getCroppedPhoto(p: String) {}
}
