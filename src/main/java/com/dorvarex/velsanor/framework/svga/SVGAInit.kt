/*
 * Fits a string into an SVGA text box. computeBlock derives a text size from the container width
 * and the box scale. It then shortens the string with a trailing "..." so the text fits the box
 * width. The shortening binary-searches prefix lengths with one shared TextPaint, which each call
 * reconfigures.
 */
package com.dorvarex.velsanor.framework.svga

import android.graphics.Paint
import android.text.TextPaint
import android.util.Pair
import com.opensource.svgaplayer.SVGATextBox

object SVGAInit {
    private val measurePaint: TextPaint = TextPaint()


    /**
     * Example: container width 300 and scale 2 give size 150, returned with the fitted string.
     */
    val computeBlock: (SVGATextBox, Float, String) -> Pair<String, Float> = { sizer, containerWidth, s ->
        val desiredSize = containerWidth / sizer.scale
        measurePaint.apply {
            this.textSize = desiredSize
            this.textAlign = Paint.Align.CENTER
        }
        val str = measurePaint.ellipsize(sizer.width, s)
        Pair(str, desiredSize)
    }

    private fun TextPaint.ellipsize(
        ellipsizedWidth: Int,
        string: String,
    ): String {
        if (measureText(string) <= ellipsizedWidth) return string
        val remainWidth = measureText("...")
        // Finds the longest prefix whose width plus "..." does not pass the box width.
        val breakIndex = binarySearchIndex(string.length - 1, ellipsizedWidth) { index ->
            (measureText(string.substring(0, index)) + remainWidth).toInt()
        }
        // A break index of zero or below returns the full string.
        return when {
            breakIndex > 0 -> string.substring(0, breakIndex) + "..."
            -breakIndex - 1 > 0 -> string.substring(0, -breakIndex - 1) + "..."
            else -> string
        }
    }

    /**
     * Assumes block grows with the index.
     */
    private fun binarySearchIndex(right: Int, target: Int, block: (Int) -> Int): Int {
        var left = 0
        var right = right
        while (left <= right) {
            val mid = (left + right).ushr(1)
            val midVal = block(mid)
            val cmp = midVal.compareTo(target)

            if (cmp < 0)
                left = mid + 1
            else if (cmp > 0)
                right = mid - 1
            else
                return mid
        }
        // No exact match: index of the last entry below the target
        return left - 1
    }

}
