/*
 * Caches screen metrics from the first non-null activity passed to initScreenMetrics and converts
 * dp to pixels with the cached density. Until then density stays 0, so both dp conversions return
 * 0. Once initialized is set, later calls are ignored, so the values reflect the first activity's
 * state.
 */
package com.norvino.voicegroup.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics

object ScreenUtil2 {
    var initialized = false
    var displayMetrics: DisplayMetrics? = null
    var density = 0f
    var shortSide = 0
    var longSide = 0
    var decorWidth = 0
    var decorHeight = 0
    var realWidth = 0
    var realHeight = 0

    fun initScreenMetrics(activity: Activity?) {
        if (activity == null) {
            return
        }
        if (!initialized) {
            this.displayMetrics = activity.resources.displayMetrics
            this.density = this.displayMetrics!!.density
            // The short and long sides ignore orientation: 1080x2340 gives 1080 and 2340 either
            // way.
            this.shortSide =
                this.displayMetrics!!.widthPixels.coerceAtMost(this.displayMetrics!!.heightPixels)
            this.longSide =
                this.displayMetrics!!.widthPixels.coerceAtLeast(this.displayMetrics!!.heightPixels)
            // These are the decor view's measured sizes, which are 0 if it has not been measured
            // yet.
            this.decorWidth = getDecorWidth(activity)
            this.decorHeight = getDecorHeight(activity)
            val display = activity.windowManager.defaultDisplay
            val point = Point()
            // getRealSize reports the full display, which can exceed displayMetrics when system
            // bars are left out of it.
            display.getRealSize(point)
            this.realWidth = point.x
            this.realHeight = point.y
            initialized = true
        }
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: density 2.75 and 10dp give 27.5
     * plus 0.5, which is 28.
     */
    fun dpToPx(dip: Float): Int {
        return (0.5f + density * dip).toInt()
    }

    fun dpToPxFloat(dip: Float): Float {
        return density * dip
    }

    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        return resources.getDimensionPixelSize(
            resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
        )
    }

    fun getDecorWidth(activity: Activity): Int {
        return activity.window.decorView.measuredWidth
    }

    fun getDecorHeight(activity: Activity): Int {
        return activity.window.decorView.measuredHeight
    }

    /**
     * Same lookup as the Context overload above.
     */
    fun getStatusBarHeight(mActivity: Activity): Int {
        val resources = mActivity.resources
        return resources.getDimensionPixelSize(
            resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
        )
    }
}
