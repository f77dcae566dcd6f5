package tv.athena.util.image

import android.graphics.Bitmap
import android.graphics.Matrix
import app.log3.Logger2

/**
 * Image resizing functions
 */
@Deprecated("old stuff")
object YYImageUtils {

    val JPEG_QUALITY = 75
    val MAX_WIDTH = 800
    val MAX_HEIGHT = 800

    var TAG = "YYImageUtils"

    // image orientation options
    interface PORTRAIT_OPS {
        companion object {
            val OPTION_1 = 1
            val OPTION_2 = 2
        }

    }

    /**
     * Image zoom function
     *
     * scale::float  scale factor applied to both width and height
     * return    the scaled Bitmap, or null if the source is null or scaling ran out of memory
     */
    @JvmStatic fun resizeBitmap(oriBitmap: Bitmap?, scale : Float): Bitmap? {
        // A null source returns null without allocating anything.
        if (oriBitmap == null) {
            return null
        }

        var resizeBitmap: Bitmap? = null
        val mMatrix = Matrix()
        val bitWidth = oriBitmap.width
        val bitHeight = oriBitmap.height
        // Both axes scale equally. For example, 800x600 with scale 0.5 gives 400x300.
        mMatrix.postScale(scale, scale)
        try {
            resizeBitmap = Bitmap.createBitmap(oriBitmap, 0, 0, bitWidth, bitHeight, mMatrix, true)
            // The source is recycled on success (unless it is returned as is) and on OOM alike, so callers must not use
            // oriBitmap after this call.
            if (resizeBitmap !== oriBitmap) {
                oriBitmap.recycle()
            }
        } catch (ex: OutOfMemoryError) {
            oriBitmap.recycle()
            // On OOM resizeBitmap stays null, which is what the caller gets back.
            Logger2.errorWithThrowable(TAG, "resizeBitmap OOM %s", ex)
        }

        return resizeBitmap
    }
}
