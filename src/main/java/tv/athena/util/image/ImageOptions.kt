/*
 * Groups image options as small wrapper classes with preset shared instances: one holds a
 * precision ratio and one holds an Android bitmap pixel configuration.
 */
package tv.athena.util.image

import android.graphics.Bitmap

@Deprecated("old stuff")
class ImageOptions {
    companion object

    /**
     * Keeps the ratio exactly as passed, with no range check on the Float.
     */
    class PrecisionRatio(val presisionRatio:Float) {
        companion object {
            @JvmField val HIGH = PrecisionRatio(1f) //high precision (no scaling)
            @JvmField val MEDIUM = PrecisionRatio(0.5f) //medium precision uses 50% value
            @JvmField val LOW = PrecisionRatio(0.3f)
            @JvmField val LOWEST = PrecisionRatio(0.1f)
        }
    }

    class BitmapFormat(val bitmapConfig:Bitmap.Config) {
        companion object {
            @JvmField val RGB_565 = BitmapFormat(Bitmap.Config.RGB_565)
            @JvmField val ARGB_8888 = BitmapFormat(Bitmap.Config.ARGB_8888)
        }
    }
}
