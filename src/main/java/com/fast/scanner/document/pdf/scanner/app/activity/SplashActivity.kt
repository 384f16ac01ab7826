/*
 * The app's first screen, opened once by the ad library's splash: lists the saved documents, starts
 * capture from the camera or the gallery, and sends the cropped or picked images to EditingDocs.
 */
package com.fast.scanner.document.pdf.scanner.app.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import app.ads.InterstitialAds
import app.base.BaseActivity
import app.db.entities.FileGroup
import app.utils.BillingHelper
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase
import com.fast.scanner.document.pdf.scanner.app.orc.lib.CamTools

class SplashActivity : BaseActivity() {
    private var groups: List<FileGroup> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        CamTools.initSettings(this)
        BillingHelper(this).startConnection(this)
        // Lets the interstitial that initSettings preloads show over the app's screens.
        InterstitialAds.register(this)
        findViewById<ListView>(R.id.documents)!!.setOnItemClickListener { _, _, position, _ ->
            val group = groups[position]
            if (group.isPdfFile) {
                showPdf(group.id, group.pdfFile!!, group.creationFileName)
            } else {
                showFiles(group.id, group.icon!!, group.creationFileName, 0)
            }
        }
        findViewById<View>(R.id.camera)!!.setOnClickListener {
            if (isCameraPermissionEnabled()) openCamera() else requestCameraPermission()
        }
        findViewById<View>(R.id.gallery)!!.setOnClickListener {
            if (isGalleryPermissionEnabled()) selectMultiImages() else requestGalleryPermission()
        }
        loadAd(3, false, false)
    }

    // Runs on every return to this screen, so saved, renamed or deleted documents show at once.
    override fun onResume() {
        super.onResume()
        groups = MyDatabase.getInstance(this).groupsDao()!!.getAllGroups()
        findViewById<ListView>(R.id.documents)!!.adapter = object : ArrayAdapter<String>(
            this, R.layout.item_document, R.id.name, groups.map { it.creationFileName }) {
            // Each row shows its document's cover page, loaded small; PDF documents have none.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                super.getView(position, convertView, parent).apply {
                    val icon = groups[position].icon
                    val image = findViewById<ImageView>(R.id.image)!!
                    image.visibility = if (icon == null) View.GONE else View.VISIBLE
                    image.setImageBitmap(icon?.let {
                        BitmapFactory.decodeFile(it, BitmapFactory.Options().apply { inSampleSize = 8 })
                    })
                }
        }
    }

    override fun getImagesPaths(list: ArrayList<String>) {
        startEditingDocs(list.toTypedArray(), false, null, null, false)
    }

    override fun getCroppedPhoto(p: String) {
        startEditingDocs(arrayOf(p), false, null, null, false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share_app -> shareApp()
            R.id.rate -> rate(packageName)
            R.id.remove_ads -> startPurchase()
        }
        return true
    }
}
