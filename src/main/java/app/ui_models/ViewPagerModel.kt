// One page of EditingDocs.pageList: its image and the stickers put on it.
package app.ui_models

import android.graphics.Bitmap

class ViewPagerModel(val bitmap: Bitmap, val stickers: ArrayList<StickerData>) {
    /**
     * A sticker (an a.j.a.a.c_2) placed in a view of viewWidth by viewHeight; position, scale and
     * rotation are in that view's coordinates.
     */
    class StickerData(
        val sticker: Any?,
        val viewWidth: Float,
        val viewHeight: Float,
        val posX: Float,
        val posY: Float,
        val scaleX: Float,
        val scaleY: Float,
        val rotation: Float,
        val isFlippedVertically: Boolean,
        val isFlippedHorizontally: Boolean
    )
}
