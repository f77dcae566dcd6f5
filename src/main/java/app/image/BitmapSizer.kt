package app.image

import android.graphics.Bitmap

object BitmapSizer {
    /**
     * Gets the bitmap allocation size in bytes, or 0 if the bitmap is recycled.
     * Falls back to rowBytes * height if the allocation size cannot be read.
     */
    fun getAllocatedBytes(bitmap: Bitmap): Int {
        // A recycled bitmap reports 0 without reading its size.
        if (bitmap.isRecycled) return 0
        return try {
            bitmap.allocationByteCount
        } catch (e: NullPointerException) {
            // Fallback estimate: 400 rowBytes and 300 rows give 120000 bytes.
            bitmap.rowBytes * bitmap.height
        }
    }
}
