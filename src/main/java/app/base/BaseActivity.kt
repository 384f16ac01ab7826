/*
 * Provides the shared base for the app's screens. It starts the camera, gallery and cropping
 * activities, turns the returned Uris into file paths, and hands the results to the abstract
 * getImagesPaths and getCroppedPhoto that subclasses implement. The image flow runs in order:
 * request permission, let the permission callback open the camera or picker, resolve the result in
 * onActivityResult, start cropping, then deliver the cropped result to getCroppedPhoto. Edited
 * pages in EditingDocs.pageList are flattened with their stickers and saved as JPEG files under
 * DocFiles in the app's external files directory, then recorded as FileGroup and FileData rows or
 * written into a PDF. It also manages one shared progress dialog, fills fixed ad containers, runs
 * text recognition and opens the text in TextScan, and builds share intents through the app's
 * FileProvider authority.
 */
package app.base

import a.c.a.a.a0
import a.c.a.a.k_2
import a.c.a.a.v
import a.c.a.a.z
import a.g.b.f0
import a.g.b.g0
import a.g.b.i_2
import a.g.b.j_2
import a.g.b.q
import a.g.b.w0.z2
import android.Manifest
import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.os.Vibrator
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import app.ads.AdPlacements
import app.ads.InterstitialAds
import app.ads.NativeAdViews
import app.db.entities.FileData
import app.db.entities.FileGroup
import app.db.repository.FilesRepository
import app.db.repository.GroupsRepository
import app.ui_models.ViewPagerModel
import app.utils.AppValues
import app.utils.BillingHelper
import app.utils.FileUtils
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.fast.scanner.document.pdf.scanner.app.R
import com.fast.scanner.document.pdf.scanner.app.activity.ActivityCropping
import com.fast.scanner.document.pdf.scanner.app.activity.ActivityPdfViewer
import com.fast.scanner.document.pdf.scanner.app.activity.ActivityShowFiles
import com.fast.scanner.document.pdf.scanner.app.activity.ActivityShowSingleDoc
import com.fast.scanner.document.pdf.scanner.app.activity.EditingDocs
import com.fast.scanner.document.pdf.scanner.app.activity.TextScan
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.scanner.d.a.internal.play_billing.zzb
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Stops the bitmap overload of startRecognizing from starting a second run while one is in
     * progress. It is set there and cleared in recognizeText's finally block or in the failure
     * listener.
     */
    private var isInRecognize = false
    /**
     * onRequestPermissionsResult uses these request codes to tell the camera flow from the gallery
     * flow, so they must stay distinct.
     */
    private val permissionRequestCodeCamera = 714
    private val permissionRequestCodeGallery = 713
    /**
     * onActivityResult matches on these result codes. Capture, pick and crop each need their own
     * value, or a result would be routed to the wrong branch.
     */
    private val requestCodePickImage = 813
    private val requestCodeCaptureImage = 814
    private val requestCodeCropping = 811
    /**
     * Public so subclasses can match the result of startEditingDocs in their own onActivityResult.
     */
    val requestCodeEditingDocs = 211
    private val requestCodeSingleDoc = 213
    /**
     * Only showProgressDialog assigns this field. setProgressTitle and hideProgressDialog rely on
     * their try blocks to absorb the UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Hides and empties each ad container. Each one has its own try, so if a layout lacks one id
     * (findViewById returns null and the cast throws), the other containers are still cleared.
     */
    private fun hideViews() {
        try {
            (findViewById<View>(R.id.adMob_container_native) as FrameLayout).visibility = View.GONE
            (findViewById<View>(R.id.adMob_container_native) as FrameLayout).removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            (findViewById<View>(R.id.adMob_container) as FrameLayout).visibility = View.GONE
            (findViewById<View>(R.id.adMob_container) as FrameLayout).removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            (findViewById<View>(R.id.fb_container) as NativeAdLayout).visibility = View.GONE
            (findViewById<View>(R.id.fb_container) as NativeAdLayout).removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * checkSelfPermission is an API 23 method, and this returns true only for an explicit grant.
     */
    fun isCameraPermissionEnabled(): Boolean {
        val permissionCheckCamera =
            checkSelfPermission(Manifest.permission.CAMERA)
        return permissionCheckCamera == PackageManager.PERMISSION_GRANTED
    }

    fun isGalleryPermissionEnabled(): Boolean {
        val permissionCheckGallery =
            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        return permissionCheckGallery == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The camera writes the full-size photo to the provider Uri given as EXTRA_OUTPUT. On return,
     * onActivityResult does not read the result Intent; it rebuilds the same Uri through
     * filePathForCamera.
     */
    fun openCamera() {
        val fileUri = filePathForCamera()
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        startActivityForResult(cameraIntent, requestCodeCaptureImage)
    }

    /**
     * CAMERA must stay first, because onRequestPermissionsResult judges the camera request only by
     * grantResults[0].
     */
    fun requestCameraPermission() {
        requestPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), permissionRequestCodeCamera
        )
    }

    /**
     * READ_EXTERNAL_STORAGE comes first because the gallery branch of onRequestPermissionsResult
     * only inspects grantResults[0].
     */
    fun requestGalleryPermission() {
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ), permissionRequestCodeGallery
        )
    }

    /**
     * Setting action to ACTION_GET_CONTENT after construction replaces ACTION_PICK. With
     * EXTRA_ALLOW_MULTIPLE the picker may return several items in clipData or a single one in
     * data, and onActivityResult handles both shapes.
     */
    fun selectMultiImages() {
        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.type = "image/*"
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        galleryIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(galleryIntent, requestCodePickImage)
    }

    /**
     * Shares the request code of the multi-select, so its result goes through the same pick branch
     * of onActivityResult.
     */
    fun selectSingleImage() {
        val galleryIntent = Intent(Intent.ACTION_PICK)
        galleryIntent.type = "image/*"
        startActivityForResult(galleryIntent, requestCodePickImage)
    }

    /**
     * A failure to build or start the chooser is only logged.
     */
    fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            var shareMessage = "Let me recommend you this application\n"
            shareMessage =
                shareMessage + "https://play.google.com/store/apps/details?id=" + packageName + "\n\n"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call creates a new non-cancelable dialog and overwrites the field. hideProgressDialog
     * therefore cancels only the most recent one, so calls should be paired one to one.
     */
    fun showProgressDialog() {
        try {
            progressDialog = ProgressDialog(this)
            progressDialog.setMessage("Processing..")
            progressDialog.setCancelable(false)
            progressDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Queries the in-app SKU once billing is connected, otherwise connects first.
    fun startPurchase() {
        // When billing is not ready, this call only starts the connection and issues no query. The
        // SKU lookup happens only on a call made while BillingHelper.isReady is true.
        val billingHelper = BillingHelper(this)
        val skuId: String = BillingHelper.skuId
        if (BillingHelper.isReady) {
            val skuList: MutableList<String> = ArrayList()
            skuList.add(BillingHelper.skuId)
            val skuList2 = ArrayList(skuList)
            // Every outcome is delivered through this listener, including the early failure
            // branches below, which pass a null details list. BillingHelper.onSkuDetailsResponse
            // is therefore the one place that handles the response.
            val purchaseResponseListener =
                k_2 { billingResult, skuDetailsList ->
                    BillingHelper.onSkuDetailsResponse(this, billingResult, skuDetailsList)
                }
            val client = BillingHelper.billingClient as a.c.a.a.d
            if (!client.a()) {
                purchaseResponseListener.a(v.l, null)
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.b(
                    "BillingClient",
                    "Please fix the input params. SKU type can't be empty."
                )
                purchaseResponseListener.a(v.g, null)
            } else if (client.a(
                    z(client, "inapp", skuList2, null, purchaseResponseListener),
                    30000L,
                    a0(purchaseResponseListener)
                ) == null
            ) {
                purchaseResponseListener.a(client.b(), null)
            }
        } else {
            billingHelper.startConnection(this)
        }
    }

    /**
     * Vibrator.vibrate(long) takes milliseconds, so this is a 50 ms pulse. A missing service or
     * refused permission is only logged.
     */
    fun vibrate() {
        try {
            val vibrator = this.getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(50)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records one page image as a FileData row under group idGroup. The row id is the current time
     * in milliseconds, as a string.
     */
    private suspend fun putFileInGroup(filePath: String, idGroup: String) {
        val filesRepository = FilesRepository(this, "")
        val childId = System.currentTimeMillis()
        val childFile = FileData()
        childFile.id = childId.toString()
        childFile.filePath = filePath
        childFile.parGroupId = idGroup
        Log.v(
            "fileData", "id : " + childFile.id + " filePath : " + childFile.filePath
                    + " parGroupId : " + childFile.parGroupId
        )
        filesRepository.filesDao.insertFile(childFile)
    }

    /**
     * Removes only the group row; the image or PDF files on disk are left in place.
     */
    suspend fun deleteFromViewing(idGroup: String) {
        try {
            val groupData = GroupsRepository(this)
            groupData.deleteGroup(idGroup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With null paths nothing happens, not even the group delete. Files are removed from disk only
     * when deleteGroup returns exactly 1, so a failed or missing group leaves the images
     * untouched.
     */
    suspend fun deleteFromViewing(idGroup: String, paths: List<String>?) {
        try {
            if (paths == null) {
                return
            }
            val groupData = GroupsRepository(this)
            val result = groupData.deleteGroup(idGroup)
            if (result == 1) {
                for (path in paths) {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a PDF-type group: icon is null, isPdfFile is true and pdfFile points at filePath.
     * The id and pdfName are the same millisecond timestamp. Returns the new id, or null when
     * insertGroup returns 0.
     */
    private suspend fun putPdfInGroup(groupName: String, filePath: String): String? {
        val groupData = GroupsRepository(this)
        val parentId = System.currentTimeMillis()
        val parentFile = FileGroup()
        parentFile.id = parentId.toString()
        parentFile.creationFileName = groupName
        parentFile.icon = null
        parentFile.pdfName = parentId.toString()
        parentFile.pdfFile = filePath
        parentFile.isPdfFile = true
        val result = groupData.insertGroup(parentFile)
        return if (result != 0L) parentFile.id else null
    }

    // Writes the edited pages into a new time-named PDF in DocFiles and records it as a PDF group.
    suspend fun savePdfGroup(groupName: String): String? {
        val pathOfPdf = saveFile(System.currentTimeMillis().toString() + ".pdf") ?: return null
        val doc = i_2(f0.b)
        z2.a(doc, FileOutputStream(pathOfPdf))
        doc.a()
        writeInGroup(doc)
        doc.close()
        return putPdfInGroup(groupName, pathOfPdf)
    }

    /**
     * Returns whatever renameGroup returns. The !! throws a NullPointerException if the database
     * yields no groups DAO.
     */
    suspend fun renameFromViewing(idGroup: String, newName: String): Int {
        val db = MyDatabase.getInstance(this)
        return db.groupsDao()!!.renameGroup(newName, idGroup)
    }

    /**
     * Stores pathIcon as the icon of group idGroup. The !! throws a NullPointerException if no
     * groups DAO is returned.
     */
    suspend fun setIconGroup(idGroup: String, pathIcon: String) {
        val db = MyDatabase.getInstance(this)
        db.groupsDao()!!.updateIcon(pathIcon, idGroup)
    }

    // The first page's image becomes the icon of the new group.
    suspend fun saveGroupAndFiles(groupName: String) {
        var idGroup: String? = null
        for (i in 0 until EditingDocs.pageList.size) {
            try {
                val stickerList = EditingDocs.pageList[i].stickers
                // Pages with stickers are merged first, so the stickers become part of the saved
                // JPEG. A null merge result leaves path null and skips the page.
                val path: String? = if (stickerList.size == 0) {
                    saveFile(EditingDocs.pageList[i].bitmap)
                } else {
                    val bitmap = mergeStickersWithBitmap(EditingDocs.pageList[i].bitmap, stickerList)
                    if (bitmap != null) saveFile(bitmap) else null
                }
                if (path != null) {
                    // Only page 0 creates the group, and its image serves as both the icon and the
                    // group's first file. If page 0 fails to save or insert, idGroup stays null
                    // and every later page is skipped.
                    if (i == 0) {
                        idGroup = putInGroup(groupName, path)
                        if (idGroup != null) {
                            putFileInGroup(path, idGroup)
                        }
                    } else if (idGroup != null) {
                        putFileInGroup(path, idGroup)
                    }
                }
            } catch (e: Exception) {
                // A failure on one page is logged and the loop moves on to the next page.
                e.printStackTrace()
            }
        }
    }

    /**
     * Appends every edited page to an existing group. A page whose save fails is skipped, and the
     * rest are still added.
     */
    suspend fun saveFilesInGroup(idGroup: String) {
        var bitmap: Bitmap?
        var path: String?
        for (i in 0 until EditingDocs.pageList.size) {
            try {
                val stickerList = EditingDocs.pageList[i].stickers
                // Pages without stickers are saved as they are. Otherwise the stickers are merged
                // first, and a null merge result skips the page.
                if (stickerList.size == 0) {
                    path = saveFile(EditingDocs.pageList[i].bitmap)
                    if (path != null) {
                        putFileInGroup(path, idGroup)
                    }
                } else {
                    bitmap = mergeStickersWithBitmap(EditingDocs.pageList[i].bitmap, stickerList)
                    if (bitmap != null) {
                        path = saveFile(bitmap)
                        if (path != null) {
                            putFileInGroup(path, idGroup)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Writes the edited pages into a temporary PDF and appends it to the PDF at filePath.
    suspend fun addInPdf(filePath: String): Boolean {
        try {
            Log.v("filePath", filePath)
            // saveFile(String) only builds the path DocFiles/myNewPdf.pdf. It returns null when
            // the folder cannot be created, and the method then returns false.
            val pathOfPdf = saveFile("myNewPdf.pdf") ?: return false
            // Any earlier temporary PDF is removed before the new one is written.
            if (File(pathOfPdf).exists()) {
                File(pathOfPdf).delete()
            }
            val doc = i_2(f0.b)
            z2.a(doc, FileOutputStream(pathOfPdf))
            doc.a()
            // writeInGroup adds every edited page to doc before close, so the temporary file is
            // complete before it is read back below.
            writeInGroup(doc)
            doc.close()
            // The merged output goes to a separate time-named file because filePath is still open
            // as an input while the output is written.
            val addedFileName = System.currentTimeMillis().toString() + ".pdf"
            val addedFilePath = saveFile(addedFileName)
            // If the target PDF does not exist yet, the temporary PDF is the only input.
            val existingPdf = if (File(filePath).exists()) FileInputStream(filePath) else null
            val newPages = FileInputStream(pathOfPdf)
            val outputPdfFile = FileOutputStream(addedFilePath!!)
            val input = listOfNotNull(existingPdf, newPages)
            // Inputs are passed in order, existing document first and new pages second, and the
            // result is written to addedFilePath.
            f.x.v.a(input, outputPdfFile)
            // The original is deleted and the merged file renamed into its place, so callers keep
            // using the same filePath. Any exception along the way returns false.
            File(filePath).delete()
            File(addedFilePath).renameTo(File(filePath))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Loads the image at filePath with a requested size of AppValues.maxImageWidth by
     * AppValues.maxImageHeight, both truncated to Int. Any exception returns null.
     */
    fun getResizedBitmap(filePath: String): Bitmap? {
        return try {
            val requestBuilder = a.d.a.b.a(this).b()
            requestBuilder.M = filePath
            requestBuilder.S = true
            (requestBuilder.a(a.d.a.o.n.k_2.a_5) as a.d.a.j_2<*>)
                .c(
                    AppValues.maxImageWidth.toInt(),
                    AppValues.maxImageHeight.toInt()
                ).get() as Bitmap?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes text into a fresh DocFiles/Documnet Scanner.pdf, deleting any earlier one first, and
     * returns its absolute path. Returns null when the folder cannot be made, on
     * FileNotFoundException, or on j_2. Other exceptions propagate to the caller.
     */
    fun writeTextPdf(text: String): String? {
        try {
            val pdfName = "Documnet Scanner.pdf"
            val pathOfPdf = saveFile(pdfName)
            if (pathOfPdf != null) {
                val pdfFile = File(pathOfPdf)
                if (pdfFile.exists()) {
                    pdfFile.delete()
                }
                val document = i_2(f0.b)
                z2.a(document, FileOutputStream(pdfFile))
                document.a()
                document.b()
                val element = g0(text)
                document.a(element)
                document.close()
                return pdfFile.absolutePath
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (de: j_2) {
            de.printStackTrace()
        }
        return null
    }

    /**
     * A malformed url, or no activity able to handle it, is only logged.
     */
    fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside the
     * provider's configured paths. The result is the content Uri as a string, which
     * onActivityResult then checks for the external_files prefix.
     */
    open fun pathFromProvider(path: String): String? {
        val file = File(path)
        val fileUri: Uri? = FileProvider.getUriForFile(
            this,
            "com.fast.scanner.document.pdf.scanner.app.provider",
            file
        )
        return fileUri?.toString()
    }

    /**
     * url is treated as a package id and appended to a market details Uri. With no app able to
     * handle that scheme, the ActivityNotFoundException is caught and logged.
     */
    fun rate(url: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$url")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called with the resolved file paths of a multi-item gallery pick. Items that could not be
     * resolved are left out, so the list may be shorter than the selection, or empty.
     */
    abstract fun getImagesPaths(list: ArrayList<String>)

    /**
     * Called with the new_uri string returned by the cropping activity.
     */
    abstract fun getCroppedPhoto(p: String)

    /**
     * Only RESULT_OK is handled; a cancelled or failed result is ignored for every request code.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.v("onActivityResult", "called")
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeCaptureImage) {
                // The result Intent is not read for captures. filePathForCamera rebuilds the fixed
                // capturing.jpg Uri and sets AppValues.currentImagePath, and that Uri string is
                // what reaches the cropper.
                val uri = filePathForCamera()
                if (uri != null) {
                    val path = uri.toString()
                    startCropping(path)
                }
            } else if (requestCode == requestCodePickImage) {
                if (data != null) {
                    // A multi-select picker returns its items in clipData even when only one is
                    // chosen. One item goes straight to cropping, while several go to
                    // getImagesPaths.
                    if (data.clipData != null) {
                        val size = data.clipData!!.itemCount
                        if (size == 1) {
                            val item =
                                data.clipData!!.getItemAt(0)
                            val selectedImageUri = item.uri
                            if (selectedImageUri != null) {
                                val path = getPathFromUri(selectedImageUri)
                                if (path != null) {
                                    Log.v("pppp", path)
                                    // A path under the app provider's external_files root is a
                                    // content Uri, not a file path. Swapping that prefix for
                                    // storage/emulated/0 gives something File can test; for
                                    // example, external_files/DCIM/a.jpg becomes
                                    // storage/emulated/0/DCIM/a.jpg.
                                    if (path.contains("content://com.fast.scanner.document.pdf.scanner.app.provider/external_files")) {
                                        val filePath: String = path.replace(
                                            "content://com.fast.scanner.document.pdf.scanner.app.provider/external_files",
                                            "storage/emulated/0"
                                        )
                                        Log.v("onActivityResult", "filePath :$filePath")
                                        val file = File(filePath)
                                        if (file.exists()) {
                                            // The resolved path goes into
                                            // AppValues.currentImagePath, while the cropper
                                            // receives the picked item's Uri string.
                                            AppValues.currentImagePath = filePath
                                            startCropping(selectedImageUri.toString())
                                        } else {
                                            showToast("Invalid File Selection")
                                        }
                                    } else {
                                        // A resolved path that does not exist here is dropped
                                        // without a toast.
                                        val file = File(path)
                                        if (file.exists()) {
                                            AppValues.currentImagePath = path
                                            startCropping(selectedImageUri.toString())
                                        }
                                    }
                                } else {
                                    showToast("Invalid File Selection")
                                }
                            }
                        } else {
                            // When the system reports low memory, a pick of more than 4 images is
                            // abandoned silently. For example, 5 items under low memory return
                            // here, while 4 items, or any count with normal memory, continue.
                            val activityManager =
                                getSystemService(ACTIVITY_SERVICE) as ActivityManager
                            val memoryInfo = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(memoryInfo)
                            val lowMemory = memoryInfo.lowMemory
                            if (lowMemory && size > 4) return
                            val filesPath = ArrayList<String>()
                            // Each item is resolved on its own, so an item that throws or resolves
                            // to null is skipped without ending the loop.
                            for (i in 0 until size) {
                                try {
                                    val item = data.clipData!!.getItemAt(i)
                                    val uri = item.uri
                                    val path =
                                        getPathFromUri(uri)
                                    if (path != null) {
                                        filesPath.add(path)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            getImagesPaths(filesPath)
                        }
                    } else if (data.data != null) {
                        try {
                            Log.v("onActivityResult", "dataNotNull")
                            Log.v("pppp", data.data!!.toString())
                            val selectedImageUri = data.data
                            val filePath = getPathFromUri(selectedImageUri!!)
                            if (filePath != null) {
                                Log.v("onActivityResult", "pNotNull")
                                // The resolved path first goes through pathFromProvider, so a file
                                // under the provider's paths becomes a content Uri string and is
                                // decoded and converted back by the prefix swap below. A path
                                // outside those paths throws, and the surrounding try catches it.
                                val p = pathFromProvider(filePath)
                                if (p != null) {
                                    Log.v("onActivityResult", "pFromPathNotNull")
                                    Log.v("pppp", p)
                                    if (p.contains("content://com.fast.scanner.document.pdf.scanner.app.provider/external_files")) {
                                        val filePath2: String = Uri.decode(p).replace(
                                            "content://com.fast.scanner.document.pdf.scanner.app.provider/external_files",
                                            "storage/emulated/0"
                                        )
                                        Log.v("onActivityResult", "filePath :$filePath2")
                                        val file = File(filePath2)
                                        if (file.exists()) {
                                            AppValues.currentImagePath = filePath2
                                            startCropping(data.data.toString())
                                        } else {
                                            showToast("Invalid File Selection")
                                        }
                                    } else {
                                        val file = File(p)
                                        if (file.exists()) {
                                            AppValues.currentImagePath = p
                                            startCropping(data.data.toString())
                                        }
                                    }
                                }
                            } else {
                                // Reached when the picked Uri could not be resolved to any path.
                                showToast("Invalid File Selection")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (requestCodeCropping == requestCode) {
                // The cropper returns its result path in the new_uri extra; a result without it is
                // ignored.
                if (data != null) {
                    Log.v("cropping", "yes")
                    if (data.getStringExtra("new_uri") != null) {
                        Log.v("cropping", "yes")
                        getCroppedPhoto(data.getStringExtra("new_uri")!!)
                    }
                }
            }
        }
    }

    // Resolves a picked document/content/file Uri to a file path, or null.
    private fun getPathFromUri(uri: Uri): String? {
        var filePath: String? = null
        // Document Uris are dispatched by provider authority: external storage, downloads, media,
        // and finally any Uri that FileUtils.needsCopy accepts, which is copied locally.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            if ("com.android.externalstorage.documents" == uri.authority) {
                // The document id has the form type:relative path. For example, primary:DCIM/a.jpg
                // gives type primary and fullPath /DCIM/a.jpg, which is joined onto the external
                // storage directory.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                val fullPath = "/" + split[1]
                var storagePath: String =
                    Environment.getExternalStorageDirectory().toString() + fullPath
                // For a non-primary volume, or a primary path that does not exist, the
                // SECONDARY_STORAGE and then the EXTERNAL_STORAGE environment values are tried as
                // roots in turn.
                if (!"primary".equals(type, ignoreCase = true) || !FileUtils.fileExists(storagePath)) {
                    storagePath = System.getenv("SECONDARY_STORAGE") + fullPath
                    if (!FileUtils.fileExists(storagePath)) {
                        storagePath = System.getenv("EXTERNAL_STORAGE") + fullPath
                        FileUtils.fileExists(storagePath)
                    }
                }
                if (storagePath != "") {
                    filePath = storagePath
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // First looks up the display name and joins it to the public Download folder.
                // Because that string always contains /Download/, it is returned whenever the
                // query yields a row, without checking that the file exists.
                var cursor: Cursor? = null
                val column = "_display_name"
                val projection = arrayOf(column)
                try {
                    cursor = contentResolver.query(uri, projection, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val displayName = cursor.getString(0)
                        val storagePath =
                            Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName
                        if (!TextUtils.isEmpty(storagePath)) {
                            return storagePath
                        }
                    }
                } finally {
                    cursor?.close()
                }

                // Only reached when the display-name query returns no row.
                val id = DocumentsContract.getDocumentId(uri)
                if (!TextUtils.isEmpty(id)) {
                    // An id such as raw:/storage/emulated/0/Download/a.pdf already holds the path,
                    // so stripping raw: yields /storage/emulated/0/Download/a.pdf.
                    if (id.startsWith("raw:")) {
                        filePath = id.replaceFirst("raw:", "")
                    } else {
                        val contentUriPrefixesToTry = arrayOf(
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads"
                        )
                        // Only the first prefix, public_downloads, is tried. The numeric id is
                        // appended to it and looked up with FileUtils.getDataColumn.
                        if (contentUriPrefixesToTry.isNotEmpty()) {
                            val prefix = contentUriPrefixesToTry[0]
                            filePath = try {
                                val contentUri = ContentUris.withAppendedId(
                                    Uri.parse(prefix), java.lang.Long.valueOf(id)
                                )
                                FileUtils.getDataColumn(this, contentUri, null, null)
                            } catch (e: NumberFormatException) {
                                // A non-numeric id makes Long.valueOf throw. The Uri path is then
                                // used instead, with a leading /document/raw: or raw: removed.
                                uri.path!!.replaceFirst("^/document/raw:".toRegex(), "")
                                    .replaceFirst("^raw:".toRegex(), "")
                            }
                        }
                    }
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // Media ids look like image:42. The type picks the images, video or audio
                // collection, and the part after the colon becomes the _id in the selection. Any
                // other type leaves contentUri null.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    Log.v("helloMyContent", contentUri.toString())
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                filePath = FileUtils.getDataColumn(this, contentUri, selection, selectionArgs)
            } else if (FileUtils.needsCopy(uri)) {
                // Other document providers are handled only if FileUtils.needsCopy accepts the
                // Uri, in which case the path of a local copy is returned. Otherwise the result
                // stays null.
                filePath = FileUtils.copyAndGetPath(uri, this)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            if ("com.google.android.apps.photos.content" == uri.authority) {
                // For this authority, the last path segment is taken as the path.
                filePath = uri.lastPathSegment
            } else if (FileUtils.needsCopy(uri)) {
                filePath = FileUtils.copyAndGetPath(uri, this)
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                // Only on API 24 exactly, the content is copied into filesDir under the provider's
                // display name, and the copy's path is returned. The buffer is 1 MiB (1024 * 1024
                // bytes); available() may report 0 for content streams.
                val returnCursor = contentResolver.query(uri, null, null, null, null)
                val nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                returnCursor.moveToFirst()
                val name = returnCursor.getString(nameIndex)
                val size = returnCursor.getLong(sizeIndex).toString()
                returnCursor.close()
                // File(name).name keeps only the final segment of the display name as the copy's
                // file name.
                val file = File(filesDir, File(name).name)
                try {
                    contentResolver.openInputStream(uri)!!.use { inputStream ->
                        FileOutputStream(file).use { outputStream ->
                            var read: Int
                            val bufferSize = 1024 * 1024
                            val buffers = ByteArray(bufferSize)
                            while (inputStream.read(buffers).also { read = it } != -1) {
                                outputStream.write(buffers, 0, read)
                            }
                            Log.e("File Size", "Size " + file.length())
                        }
                    }
                    Log.e("File Path", "Path " + file.path)
                    Log.e("File Size", "Size " + file.length())
                } catch (e: Exception) {
                    // A failed copy is logged and no path is returned.
                    Log.e("Exception", e.toString())
                    return null
                }
                filePath = file.path
            } else {
                filePath = FileUtils.getDataColumn(this, uri, null, null)
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // A file Uri carries the path directly; any other scheme returns null.
            filePath = uri.path
        }
        return filePath
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs for every screen extending this class, right after the framework onCreate and
        // before any subclass setup.
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result of each request is inspected, which is why the request arrays put
        // the deciding permission first.
        if (requestCode == permissionRequestCodeGallery) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant continues straight into selectMultiImages.
                selectMultiImages()
            } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again. In that case the dialog points them to app settings;
                // otherwise a toast asks again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    dialogPermissionDisabled()
                } else {
                    showToast(
                        "You need to grant permissions to use  this app"
                    )
                }
            }
        } else if (requestCode == permissionRequestCodeCamera) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera opens only when both CAMERA and WRITE_EXTERNAL_STORAGE are now
                // granted. A CAMERA grant with storage still refused does nothing further.
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openCamera()
                    }
                } else {
                    // Reached when the first result was a grant but CAMERA is not granted now. The
                    // storage permission is reported before the camera permission.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            dialogPermissionDisabled()
                        } else {
                            showToast(
                                "You need to grant permissions to use  this app"
                            )
                        }
                    } else if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            dialogPermissionDisabled()
                        } else {
                            showToast(
                                "You need to grant permissions to use  this app"
                            )
                        }
                    }
                }
            } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denied first result refers to CAMERA, the first entry in
                // requestCameraPermission.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    dialogPermissionDisabled()
                } else {
                    showToast(
                        "You need to grant permissions to use  this app"
                    )
                }
            } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    dialogPermissionDisabled()
                } else {
                    showToast(
                        "You need to grant permissions to use  this app"
                    )
                }
            }
        }
    }

    /**
     * Starts cropping under requestCodeCropping. The interstitial is shown after the launch unless
     * the user is premium or AppValues.skipInterstitial is set.
     */
    open fun startCropping(filePath: String) {
        val intent = Intent(this, ActivityCropping::class.java)
        intent.putExtra("file_path", filePath)
        startActivityForResult(intent, requestCodeCropping)
        if (!AppValues.isPremium && !AppValues.skipInterstitial) {
            InterstitialAds.showInterstitial(AdPlacements.afterCropping)
        }
    }

    /**
     * All saved pages, PDFs and crop images live in DocFiles under the app-specific external files
     * directory.
     */
    private fun getStoringFilesDir(): File {
        return File(getExternalFilesDir(null).toString(), "DocFiles")
    }

    /**
     * A call before showProgressDialog, or after a failed one, is absorbed by the catch.
     */
    fun setProgressTitle(str: String) {
        try {
            progressDialog.setMessage(str)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels only the dialog from the latest showProgressDialog call. If none was ever created,
     * the exception is caught and logged.
     */
    fun hideProgressDialog() {
        try {
            progressDialog.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns FilesRepository.deleteFile's result unchanged.
     */
    suspend fun deleteSingleDoc(idDoc: String): Int {
        return FilesRepository(this, "").deleteFile(idDoc)
    }

    /**
     * Returns deleteFiles' result unchanged; an empty set is passed straight through.
     */
    suspend fun deleteFilesMultiple(ids: Set<String>): Int {
        return FilesRepository(this, "").deleteFiles(ids)
    }

    /**
     * Only builds a path named text inside DocFiles, creating the folder if needed; no file is
     * written. Returns null if the folder cannot be created.
     */
    private fun saveFile(text: String): String? {
        try {
            val file = File(getStoringFilesDir().toString())
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null
                }
            }
            return File(file, text).absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Nothing happens without an active connection or for premium users, and condition 0 also does
     * nothing.
     */
    fun loadAd(condition: Int, isNative: Boolean, isWhite: Boolean) {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activityNetwork = connectivityManager.activeNetworkInfo
        if (activityNetwork != null && activityNetwork.isConnected) {
            if (!AppValues.isPremium) {
                if (condition != 0) {
                    // Before the loader is set up, condition 3 fills adMob_container and condition
                    // 6 fills fb_container with centered placeholder text, shown in white when
                    // isWhite is set.
                    if (condition == 3) {
                        try {
                            (findViewById<View>(R.id.adMob_container) as FrameLayout).removeAllViews()
                            val tView = TextView(this)
                            tView.text = getString(R.string.ad_space_hint)
                            tView.gravity = Gravity.CENTER
                            if (isWhite) {
                                tView.setTextColor(Color.WHITE)
                            }
                            (findViewById<View>(R.id.adMob_container) as FrameLayout).addView(tView)
                            (findViewById<View>(R.id.adMob_container) as FrameLayout).visibility =
                                View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (condition == 6) {
                        try {
                            (findViewById<View>(R.id.fb_container) as NativeAdLayout).removeAllViews()
                            val tView = TextView(this)
                            tView.text = getString(R.string.ad_space_hint)
                            tView.gravity = Gravity.CENTER
                            if (isWhite) {
                                tView.setTextColor(Color.WHITE)
                            }
                            (findViewById<View>(R.id.fb_container) as NativeAdLayout).addView(tView)
                            (findViewById<View>(R.id.fb_container) as NativeAdLayout).visibility =
                                View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The loader's three callbacks route each returned ad type into its own
                    // container. For the first type, isNative chooses between the big native
                    // layout and the small banner layout.
                    val adLoad = a.e.a.a.a_2(this, isNative, "xxxxx", "", "")
                    adLoad.g = object : a.e.a.a.a_2.a_3 {
                        override fun a(adMobNativeAd: UnifiedNativeAd) {
                            if (isNative) {
                                val adView = LayoutInflater.from(this@BaseActivity).inflate(
                                    R.layout.ad_mob_native_adview_big, null
                                ) as UnifiedNativeAdView
                                val container =
                                    findViewById<View>(R.id.adMob_container_native) as FrameLayout
                                NativeAdViews.showAdMobNative(adMobNativeAd, container, adView)
                            } else {
                                val adView = LayoutInflater.from(this@BaseActivity).inflate(
                                    R.layout.ad_mob_native_adview_small, null
                                ) as UnifiedNativeAdView
                                val container = findViewById<View>(R.id.adMob_container) as FrameLayout
                                NativeAdViews.showAdMobBanner(adMobNativeAd, container, adView)
                            }
                        }

                        override fun a(fbNativeBannerAd: NativeBannerAd) {
                            val adViewFBSmall = LayoutInflater.from(this@BaseActivity)
                                .inflate(R.layout.ad_unit_fb_small, null)
                            val container = findViewById<View>(R.id.fb_container) as NativeAdLayout
                            NativeAdViews.showFbNativeBanner(fbNativeBannerAd, container, adViewFBSmall)
                        }

                        override fun a(fbNativeAd: NativeAd) {
                            val adViewFB = LayoutInflater.from(this@BaseActivity)
                                .inflate(R.layout.ad_unit_fb, null)
                            val container = findViewById<View>(R.id.fb_container_native) as NativeAdLayout
                            NativeAdViews.showFbNative(fbNativeAd, container, adViewFB)
                        }
                    }
                    // Only conditions 1 to 4 call a loading method. 1 and 3 differ only in the
                    // Boolean passed, as do 2 and 4, and adLoad.h chooses between c and b. Other
                    // values, such as 5 or 6, set up the loader but call none of them.
                    when (condition) {
                        1 -> {
                            adLoad.a(true)
                        }
                        2 -> {
                            if (adLoad.h) {
                                adLoad.c(true)
                            } else {
                                adLoad.b(true)
                            }
                        }
                        3 -> {
                            adLoad.a(false)
                        }
                        4 -> {
                            if (adLoad.h) {
                                adLoad.c(false)
                            } else {
                                adLoad.b(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the stored file paths of group idGroup and converts them to provider Uris through
     * getUris.
     */
    suspend fun getMultipleUris(idGroup: String): ArrayList<Uri>? {
        val filesRepository = FilesRepository(this, "")
        val paths = filesRepository.filesDao.getFilePaths(idGroup)
        return getUris(paths)
    }

    /**
     * A null list gives null and an empty list an empty result. Each path becomes a provider
     * content Uri, and a path outside the provider's configured paths throws
     * IllegalArgumentException.
     */
    fun getUris(filesToSend: List<String>?): ArrayList<Uri>? {
        filesToSend ?: return null
        val arrayList = ArrayList<Uri>()
        for (path in filesToSend) {
            val file = File(path)
            arrayList.add(
                FileProvider.getUriForFile(
                    this,
                    "com.fast.scanner.document.pdf.scanner.app.provider",
                    file
                )
            )
        }
        return arrayList
    }

    /**
     * Unlike the bitmap overload, this one neither checks nor sets isInRecognize, although
     * recognizeText still resets it.
     */
    fun startRecognizing(pathBit: String) {
        showProgressDialog()
        val bitmap = BitmapFactory.decodeFile(pathBit)
        // BitmapFactory.decodeFile returns null for a missing or undecodable file. The dialog is
        // then closed and a toast shown before any detector is created.
        if (bitmap == null) {
            hideProgressDialog()
            showToast("Something wrong with file")
            return
        }
        val detector = FirebaseVision.getInstance().onDeviceTextRecognizer
        val image = FirebaseVisionImage.fromBitmap(bitmap)

        // Recognition runs asynchronously. On success the result goes to recognizeText, which
        // closes the dialog in its finally block; on failure the dialog is closed here.
        detector.processImage(image)
            .addOnSuccessListener(OnSuccessListener<FirebaseVisionText> { visionText ->
                recognizeText(visionText)
            })
            .addOnFailureListener(OnFailureListener {
                hideProgressDialog()
                showToast("Failed to find text in document")
            })
    }

    /**
     * Creates an image group whose icon is the first page's path. The id and pdfName share one
     * millisecond timestamp, pdfFile is null and isPdfFile is false. Returns the id, or null when
     * insertGroup returns 0.
     */
    private suspend fun putInGroup(groupName: String, icon: String): String? {
        val groupData = GroupsRepository(this)
        val parentId = System.currentTimeMillis()
        val parentFile = FileGroup()
        parentFile.id = parentId.toString()
        parentFile.creationFileName = groupName
        parentFile.icon = icon
        parentFile.pdfName = parentId.toString()
        parentFile.pdfFile = null
        parentFile.isPdfFile = false
        val result = groupData.insertGroup(parentFile)
        return if (result != 0L) parentFile.id else null
    }

    /**
     * Shown when a permission was refused with "do not ask again". Its only button opens this
     * app's details screen in system settings, and the dialog cannot be dismissed any other way.
     */
    private fun dialogPermissionDisabled() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.permission_dialog_message))
            .setCancelable(false).setPositiveButton(
                getString(R.string.yes)
            ) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivityForResult(intent, 543)
            }
        val alert = builder.create()
        alert.setTitle("Open Settings")
        alert.setCancelable(false)
        alert.show()
    }

    /**
     * Handles success from either startRecognizing overload. Its finally block resets
     * isInRecognize and hides the dialog whatever the outcome.
     */
    private fun recognizeText(visionText: FirebaseVisionText) {
        try {
            val sb = StringBuilder()
            if (visionText.textBlocks.size == 0) {
                showToast("Text not found")
            } else {
                // Each block's text is appended with no separator, so blocks ab and cd give abcd.
                for (block in visionText.textBlocks) {
                    val text = block.text
                    sb.append(text)
                }
                try {
                    val scannedText = sb.toString()
                    Log.v("scannedText", scannedText)
                    // The joined text goes to TextScan in the text_code extra.
                    startActivity(Intent(this, TextScan::class.java).putExtra("text_code", scannedText))
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast(e.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(e.toString())
        } finally {
            isInRecognize = false
            hideProgressDialog()
        }
    }

    /**
     * Shows the item_toast layout with the text in toast_message, centered on screen for
     * LENGTH_LONG.
     */
    fun showToast(text: String) {
        val statusToast = LayoutInflater.from(this).inflate(R.layout.item_toast, null)
        val textView = statusToast.findViewById<View>(R.id.toast_message) as TextView
        textView.text = text
        val toast = Toast(this)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.view = statusToast
        toast.show()
    }

    /**
     * Always uses the same capturing.jpg in the external files root rather than DocFiles, so each
     * capture replaces the last. It also sets AppValues.currentImagePath, which the capture result
     * branch relies on.
     */
    private fun filePathForCamera(): Uri? {
        val imagePath = File(getExternalFilesDir(null), "capturing.jpg")
        AppValues.currentImagePath = imagePath.absolutePath
        return FileProvider.getUriForFile(
            this,
            "com.fast.scanner.document.pdf.scanner.app.provider",
            imagePath
        )
    }

    /**
     * Sends one document's id and path as the ids and paths extras and waits for a result under
     * requestCodeSingleDoc.
     */
    fun showSingleDoc(id: String, path: String) {
        val intent = Intent(this, ActivityShowSingleDoc::class.java)
        intent.putExtra("ids", id)
        intent.putExtra("paths", path)
        startActivityForResult(intent, requestCodeSingleDoc)
    }

    /**
     * The caller supplies the request code, so its own onActivityResult can tell which action
     * opened ActivityShowFiles.
     */
    fun showFiles(idGroup: String, icon: String, name: String, requestCode: Int) {
        try {
            val intent = Intent(this, ActivityShowFiles::class.java)
            intent.putExtra("idGroup", idGroup)
            intent.putExtra("icon", icon)
            intent.putExtra("names", name)
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the viewer without waiting for a result, passing the path, group id and name in the
     * filePath, idGroup and names extras.
     */
    fun showPdf(idGroup: String, filePath: String, name: String) {
        try {
            val intent = Intent(this, ActivityPdfViewer::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("idGroup", idGroup)
            intent.putExtra("names", name)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The result comes back under requestCodeEditingDocs.
     */
    fun startEditingDocs(
        list: Array<String>,
        isAddMore: Boolean,
        idGroup: String?,
        filePath: String?,
        isPdf: Boolean
    ) {
        val intent = Intent(this, EditingDocs::class.java)
        intent.putExtra("paths", list)
        intent.putExtra("isAddMore", isAddMore)
        intent.putExtra("idGroup", idGroup)
        intent.putExtra("filePath", filePath)
        intent.putExtra("isPdf", isPdf)
        startActivityForResult(intent, requestCodeEditingDocs)
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the fixed DocFiles/cropped.jpg, replacing the
     * previous one. Returns null if the folder cannot be made or compression fails.
     */
    fun saveFileToCrop(bitmap: Bitmap): String? {
        try {
            val file = File(getStoringFilesDir().toString())
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null
                }
            }
            val croppedFile = File(file, "cropped.jpg")
            val stream = FileOutputStream(croppedFile)
            if (stream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }) {
                return croppedFile.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Appends .jpg to name, so writeInGroup's myPdImage.jpg is stored as myPdImage.jpg.jpg. The
     * same name is overwritten on every call.
     */
    private fun saveFile(bitmap: Bitmap, name: String): String? {
        try {
            val file = File(getStoringFilesDir().toString())
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null
                }
            }
            val imageFile = File(file, name + ".jpg")
            val stream = FileOutputStream(imageFile)
            if (stream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }) {
                return imageFile.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Each page gets a new file named after the current millisecond count plus .jpg, at JPEG
     * quality 100. Returns null when the folder cannot be created or compression fails.
     */
    private fun saveFile(bitmap: Bitmap): String? {
        var result: String? = null
        try {
            val rootPath = File(getStoringFilesDir().toString())
            if (!rootPath.exists()) {
                if (!rootPath.mkdirs()) {
                    return null
                }
            }
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val file = File(rootPath, fileName)
            val stream = FileOutputStream(file)
            if (stream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }) {
                result = file.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    // Adds every edited page as an image scaled to fit an A4 page.
    private fun writeInGroup(document: i_2) {
        for (i in 0 until EditingDocs.pageList.size) {
            try {
                val stickerList = EditingDocs.pageList[i].stickers
                // Every page goes through the same myPdImage file, which the next iteration
                // overwrites. Each page's image therefore has to be taken from it within its own
                // iteration.
                var imagePath: String? = null
                if (stickerList.size == 0) {
                    val bitmap = EditingDocs.pageList[i].bitmap
                    Log.v("dimensWidthAndHeight", "Bitmap " + bitmap.width + " :Height: " + bitmap.height)
                    imagePath = saveFile(bitmap, "myPdImage.jpg")
                } else {
                    val bitmap = mergeStickersWithBitmap(EditingDocs.pageList[i].bitmap, stickerList)
                    if (bitmap != null) {
                        Log.v(
                            "dimensWidthAndHeight", "Bitmap " + bitmap.width
                                    + " :Height: " + bitmap.height
                        )
                        imagePath = saveFile(bitmap, "myPdImage.jpg")
                    }
                }
                if (imagePath != null) {
                    val image = q.a(imagePath)
                    document.b()
                    val docWidth = f0.b.g()
                    val docHeight = f0.b.e()
                    image.h(100f)
                    // Both ratios are computed and the smaller one is kept, so the image fits in
                    // both directions. For example, ratios 60 and 45 leave 45 to pass to image.h.
                    var scalar = docWidth * 100 / image.K
                    val heightScale = docHeight * 100 / image.L
                    if (!(scalar < heightScale)) {
                        scalar = heightScale
                    }
                    image.h(scalar)
                    image.Y = 0f
                    image.E = 1
                    document.a(image)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Flattens the stickers onto a copy of the page. A null bitmap returns null, and a sticker
     * whose drawable has no bitmap is skipped.
     */
    private fun mergeStickersWithBitmap(
        bitmap: Bitmap?,
        stickers: ArrayList<ViewPagerModel.StickerData>
    ): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val merged = Bitmap.createBitmap(
            bitmap.width, bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        Log.v("canvas", merged.width.toString() + " " + merged.height)
        val canvas = Canvas(merged)
        val identity = Matrix()
        canvas.drawBitmap(bitmap, identity, null)
        for (sticker in stickers) {
            val draw = (sticker.sticker as a.j.a.a.c_2).k as BitmapDrawable
            if (draw.bitmap != null) {
                val matrix = Matrix()
                // Sticker values are in view coordinates, and dx and dy map them to bitmap pixels.
                // For example, a 2000 px wide bitmap shown in a 500 px view gives dx 4, so posX 30
                // becomes 120 and scaleX 0.5 becomes 2.
                val dx = bitmap.width.toFloat() / sticker.viewWidth
                val dy = bitmap.height.toFloat() / sticker.viewHeight
                val left = sticker.posX * dx
                val top = sticker.posY * dy
                val scaleX = sticker.scaleX * dx
                val scaleY = sticker.scaleY * dy
                Log.v("valuesSavingMatrix", sticker.scaleX.toString() + " " + sticker.scaleY +
                        " " + sticker.posX + " " + sticker.posY)
                // Rotation is set first, then scale and translation are post-applied. The sticker
                // is therefore rotated and scaled about its own top-left corner before being moved
                // into position, and a flip negates the scale on that axis.
                matrix.setRotate(sticker.rotation)
                if (sticker.isFlippedVertically && sticker.isFlippedHorizontally) {
                    matrix.postScale(-scaleX, -scaleY)
                } else if (sticker.isFlippedVertically) {
                    matrix.postScale(scaleX, -scaleY)
                } else if (sticker.isFlippedHorizontally) {
                    matrix.postScale(-scaleX, scaleY)
                } else {
                    matrix.postScale(scaleX, scaleY)
                }
                matrix.postTranslate(left, top)
                canvas.drawBitmap(draw.bitmap, matrix, null)
            }
        }
        return merged
    }

    /**
     * The view must already be laid out, because a width or height of 0 makes Bitmap.createBitmap
     * throw IllegalArgumentException.
     */
    open fun viewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width, view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Sends name as EXTRA_TITLE; otherwise identical to the single-argument overload.
     */
    open fun sharePdf(imagePath: File, name: String) {
        try {
            val shareIntent =
                Intent(Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.type = "application/pdf"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PDF Scanner File")
            shareIntent.putExtra(Intent.EXTRA_TITLE, name)
            shareIntent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this,
                    "com.fast.scanner.document.pdf.scanner.app.provider", imagePath
                )
            )
            // Replaces the process-wide VM policy with an empty one, so no VM policy checks remain
            // active after this call.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            startActivity(Intent.createChooser(shareIntent, "Share Document Using"))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                this,
                "Something went wrong while sharing this file", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Shares one PDF through the provider Uri; any failure shows a short toast instead of
     * propagating.
     */
    open fun sharePdf(imagePath: File) {
        try {
            val shareIntent =
                Intent(Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.type = "application/pdf"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PDF Scanner File")
            shareIntent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this,
                    "com.fast.scanner.document.pdf.scanner.app.provider", imagePath
                )
            )
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            startActivity(Intent.createChooser(shareIntent, "Share Document Using"))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                this,
                "Something went wrong while sharing this file", Toast.LENGTH_SHORT
            ).show()
        }
    }

    open fun shareImage(imagePath: File) {
        try {
            val shareIntent =
                Intent(Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PDF Scanner File")
            shareIntent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this,
                    "com.fast.scanner.document.pdf.scanner.app.provider", imagePath
                )
            )
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            startActivity(Intent.createChooser(shareIntent, "Share Document Using"))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                this,
                "Something went wrong while sharing this file", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Sends every Uri in files at once as image/jpeg, straight to startActivity without a chooser.
     */
    fun shareMultiple(files: ArrayList<Uri>) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.putExtra(Intent.EXTRA_SUBJECT, "PDF Scanner Files.")
        intent.type = "image/jpeg"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
        startActivity(intent)
    }

    /**
     * A call made while recognition is still running is ignored. The flag is cleared by
     * recognizeText or by the failure listener.
     */
    fun startRecognizing(bitmap: Bitmap) {
        if (!isInRecognize) {
            isInRecognize = true
            showProgressDialog()
            val detector = FirebaseVision.getInstance().onDeviceTextRecognizer
            val image = FirebaseVisionImage.fromBitmap(bitmap)

            detector.processImage(image)
                .addOnSuccessListener(OnSuccessListener<FirebaseVisionText> { visionText ->
                    recognizeText(visionText)
                })
                .addOnFailureListener(OnFailureListener {
                    hideProgressDialog()
                    showToast("Failed to find text in document")
                    isInRecognize = false
                })
        }
    }

    /**
     * Returns the display width, or the height minus the status bar when that dimension resource
     * exists. For example, a 2340 px tall display with a 63 px bar gives 2277.
     */
    fun getDimensScreen(isWidth: Boolean): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        var height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        var statusBarHeight = 0
        // status_bar_height is looked up by name in the android package. A result of 0 means the
        // resource is absent, and nothing is subtracted.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        height -= statusBarHeight
        return if (isWidth) width else height
    }
}
