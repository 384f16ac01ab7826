/*
 * MediaProvider stands in for the media store, which these tests query for the _data column. The
 * first test saves image pages and a PDF group through ActivityShowFiles. It then checks the
 * database rows, what renaming or deleting a missing group returns, and that files remain on disk
 * after their rows are deleted. The second test sends a picked media document and a content URI
 * with no media entry through onActivityResult. It checks the paths handed to the next screen.
 */
package app.db

import a.j.a.a.c_2
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.ui_models.ViewPagerModel
import com.fast.scanner.document.pdf.scanner.app.activity.ActivityShowFiles
import com.fast.scanner.document.pdf.scanner.app.activity.EditingDocs
import com.fast.scanner.document.pdf.scanner.app.db.MyDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

// Answers the media store's _data query with a path made from the selected _id.
class MediaProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns one row whatever the URI or projection, using the first selection argument as the
     * file name. For example, id 42 becomes /sdcard/DCIM/42.jpg. If the selection arguments are
     * null, the !! throws.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf("/sdcard/DCIM/" + a!![0] + ".jpg")) }
    override fun getType(u: Uri): String? = null
    override fun insert(u: Uri, v: ContentValues?): Uri? = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class DocumentStorageTest {
    private fun screen(): ActivityShowFiles = Robolectric.buildActivity(
        ActivityShowFiles::class.java, Intent().putExtra("idGroup", "none")
    ).setup().get()

    /**
     * Each page is a 1240 by 1754 bitmap paired with its own list of stickers.
     */
    private fun page(stickers: ArrayList<ViewPagerModel.StickerData>) =
        ViewPagerModel(Bitmap.createBitmap(1240, 1754, Bitmap.Config.ARGB_8888), stickers)

    // Only what the pages screens leave untried: a page with a sticker, the first page as icon,
    // a missing group, an empty selection, and a PDF document.
    @Test
    fun savesImageAndPdfDocuments() = runBlocking {
        val a = screen()
        val db = MyDatabase.getInstance(a)
        val art = BitmapDrawable(a.resources, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // The first two numbers, 620 and 877, are half of the page's 1240 and 1754.
        val sticker = ViewPagerModel.StickerData(c_2(art), 620f, 877f, 10f, 10f, 1f, 1f, 0f, true, false)
        // pageList is static, so it is cleared first to keep pages from earlier tests out of the
        // save.
        EditingDocs.pageList.clear()
        EditingDocs.pageList.addAll(listOf(page(ArrayList()), page(arrayListOf(sticker))))
        a.saveGroupAndFiles("Doc")
        // The test takes the newly saved group to be the last one getAllGroups returns.
        val group = db.groupsDao()!!.getAllGroups().last()
        val paths = db.filesDao().getFilePaths(group.id)
        assertEquals("Doc", group.creationFileName)
        assertFalse(group.isPdfFile)
        assertEquals(2, paths.size)
        // The group's icon is the path of its first page.
        assertEquals(paths[0], group.icon)

        // A group id that does not exist and an empty selection both report 0 rows changed.
        assertEquals(0, a.renameFromViewing("missing", "Renamed"))
        assertEquals(0, a.deleteFilesMultiple(emptySet()))
        // Files stay on disk while the group row is not removed.
        a.deleteFromViewing("missing", paths)
        assertTrue(paths.all { File(it).exists() })

        // The !! fails the test if no id comes back.
        val pdfId = a.savePdfGroup("Pdf")!!
        val pdf = db.groupsDao()!!.getAllGroups().last()
        assertEquals(pdfId, pdf.id)
        assertTrue(pdf.isPdfFile)
        assertNull(pdf.icon)
        a.deleteFromViewing(pdfId)
        assertFalse(db.groupsDao()!!.getAllGroups().any { it.id == pdfId })
        // Deleting the PDF group removes its row but leaves the PDF file on disk.
        assertTrue(File(pdf.pdfFile!!).exists())
    }

    @Test
    fun resolvesPickedMediaAndCopiedUris() {
        val a = screen()
        val documents = "com.android.providers.media.documents"
        val info = ResolveInfo()
        info.providerInfo = ProviderInfo()
        info.providerInfo.authority = documents
        // DocumentsContract recognises a document URI only if its authority belongs to a provider
        // that answers PROVIDER_INTERFACE. This registers one for the media documents authority.
        shadowOf(a.packageManager)
            .addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE), info)
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val cloud = Uri.parse("content://com.example.cloud/items/scan.jpg")
        // The cloud URI has no media store row; its stream content "jpeg" is later found in the
        // second path's file.
        shadowOf(a.contentResolver).registerInputStream(cloud, "jpeg".byteInputStream())

        // The clip holds the media document image:42 first and the cloud URI second, and the paths
        // keep that order.
        val clip = ClipData.newRawUri("", DocumentsContract.buildDocumentUri(documents, "image:42"))
        clip.addItem(ClipData.Item(cloud))
        val data = Intent()
        data.clipData = clip
        a.onActivityResult(813, Activity.RESULT_OK, data)

        val paths = shadowOf(a).nextStartedActivity.getStringArrayExtra("paths")!!
        assertEquals("/sdcard/DCIM/42.jpg", paths[0])
        assertEquals("jpeg", File(paths[1]).readText())
    }
}
