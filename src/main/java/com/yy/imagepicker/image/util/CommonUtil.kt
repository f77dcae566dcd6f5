/*
 * Small helpers that read the screen size and strings through ImagePickerManager.application and
 * return 0 or an empty string when it is null, plus a file existence check and a dp-to-pixel
 * conversion.
 */
package com.yy.imagepicker.image.util

import android.content.Context
import android.util.TypedValue
import com.yy.imagepicker.image.ImagePickerManager
import java.io.File

object CommonUtil {
    fun getScreenHeight(): Int {
        return ImagePickerManager.application?.resources?.displayMetrics?.heightPixels ?: 0
    }

    fun getScreenWidth(): Int {
        return ImagePickerManager.application?.resources?.displayMetrics?.widthPixels ?: 0
    }

    fun getString(res: Int): String {
        return ImagePickerManager.application?.getString(res) ?: ""
    }

    fun fileIsExists(filePath: String): Boolean {
        return File(filePath).exists()
    }

    /**
     * The result is truncated, e.g. 1.5dp at density 2.625 is 3.9375 and becomes 3.
     */
    fun dp2px(context: Context, dpVal: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal, context.resources.displayMetrics
        ).toInt()
    }
}
