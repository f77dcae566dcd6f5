/*
 * Screen metrics that use the app Context when one is set and the system Resources otherwise.
 */
package com.dorvarex.velsanor.ktv.utils

import android.content.res.Resources

/**
 * Description : 屏幕尺寸工具类
 */
object ScreenUtils2 {

    /**
     * Falls back to system metrics when the Context or its resources are null.
     */
    fun getScreenHeight() = AppContextHolder.getContext()?.let { it.resources?.displayMetrics?.heightPixels }
        ?: Resources.getSystem().displayMetrics.heightPixels

    fun dpToPx(dpValue: Float): Int {
        // The !! throws if a Context is set but its resources or display metrics are null.
        val r = if (AppContextHolder.getContext() != null) {
            AppContextHolder.getContext()?.let {
                it.resources?.displayMetrics?.density
            }!!
        } else {
            Resources.getSystem().displayMetrics.density
        }
        // Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 2.625 gives 26.25 + 0.5,
        // truncated to 26.
        return (dpValue * r + 0.5f).toInt()
    }
}
