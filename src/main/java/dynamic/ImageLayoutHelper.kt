/*
 * Sizes a media view so that its longer side equals maxLine, keeping the source aspect ratio. When
 * adjustScale passes isTrueValue(), the ratio is clamped to lie between minRatio and maxRatio.
 * adjustLayoutParams writes into a LayoutParams the caller supplies. adjustViewSize runs the same
 * calculation on the view's own params and then requests layout. maxRatio and minRatio are mutable
 * shared state, so changing them affects every later call to both methods.
 */
package dynamic

import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.isTrueValue
import app.log3.Logger2

/**
 * 设置图片或者视频尺寸的帮助类
 */
object ImageLayoutHelper {

    var maxRatio = 16 / 9f
    var minRatio = 9 / 16f
    private val tag = "VideoViewScaleUtil"

    /**
     * @param maxLine 较长的那边最大值, adjustScale代表是否进行比例调整，如果为true则在一定比例内进行限制
     */
    fun adjustLayoutParams(
        lp: ViewGroup.LayoutParams,
        maxLine: Int,
        width: Int,
        height: Int,
        adjustScale: Boolean?
    ) {

        Logger2.debug(
            tag,
            "adjust maxLine $maxLine, width $width, height $height adjustScale $adjustScale."
        )

        // A zero dimension becomes 240, so a 0x0 source yields ratio 1, a square, and the division
        // at 123 never divides by zero.
        val observedWidth = if (width == 0) 240 else width

        val observedHeight =
            if (height == 0) 240 else height

        var newWidth: Float
        var newHeight: Float

        val ratio = observedWidth / observedHeight.toFloat()

        // Example: 3000x1000 with maxLine 600 gives ratio 3. When clamped, realRatio is 16/9,
        // giving 600 x 337.5. When not clamped, the result is 600 x 200.
        if (ratio >= 1 ) {
            //变长了
            val realRatio = if (ratio > maxRatio && adjustScale.isTrueValue()) {
                maxRatio
            } else {
                ratio
            }
            newWidth = maxLine.toFloat()
            newHeight = newWidth / realRatio
        } else {
            //变高了
            val realRatio = if (ratio < minRatio && adjustScale.isTrueValue()) {
                minRatio
            } else {
                ratio
            }
            newHeight = maxLine.toFloat()
            newWidth = newHeight  * realRatio
        }

        // toInt truncates, so 337.5 becomes 337.
        lp.width = newWidth.toInt()
        lp.height = newHeight.toInt()
    }


    fun adjustViewSize(
        view: View,
        maxLine: Int,
        width: Int,
        height: Int,
        adjustScale: Boolean? = true
    ) {

        Logger2.debug(
            tag,
            "adjust maxLine $maxLine, width $width, height $height adjustScale $adjustScale."
        )

        val observedWidth = if (width == 0) 240 else width

        val observedHeight = if (height == 0) 240 else height

        var newWidth: Float
        var newHeight: Float

        val ratio = observedWidth / observedHeight.toFloat()

        if (ratio >= 1 ) {
            //变长了
            val realRatio = if (ratio > maxRatio && adjustScale.isTrueValue()) {
                maxRatio
            } else {
                ratio
            }
            newWidth = maxLine.toFloat()
            newHeight = newWidth / realRatio
        } else {
            //变高了
            val realRatio = if (ratio < minRatio && adjustScale.isTrueValue()) {
                minRatio
            } else {
                ratio
            }
            newHeight = maxLine.toFloat()
            newWidth = newHeight  * realRatio
        }

        // The view's existing params are changed in place. requestLayout is what makes the new
        // size take effect.
        val lp = view.layoutParams

        lp.width = newWidth.toInt()
        lp.height = newHeight.toInt()

        view.requestLayout()
    }


}
