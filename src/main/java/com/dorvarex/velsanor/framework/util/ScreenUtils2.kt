/*
 * Caches the screen size and display metrics from an activity once, and builds dp/px conversion,
 * percentage sizes, status-bar lookups, a screen capture and an orientation check on top of them.
 * The size getters return the values stored by the first successful init, and 0 before it. The
 * conversion methods read the cached DisplayMetrics with !!, so init or setDisplayMetrics must run
 * first. The video-area sizes come from DensityUtils and not from this cache.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import com.dorvarex.velsanor.framework.hugo.DebugLog
import tv.athena.platform.BaseApplication

/**
 * <p> 获取设备相关信息
 *
 */
object ScreenUtils2 {
    private val TAG = "ScreenUtils"
    private var displayMetrics: DisplayMetrics? = null
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    private var screenRealWidth: Int = 0
    private var screenRealHeight: Int = 0
    private var initialized = false

    @DebugLog
    fun init(activity: Activity?) {
        // Only the first call with a non-null activity fills the cache, and later calls keep those
        // values even if the window size has changed.
        if (activity == null) return
        if (initialized) {
            return
        }
        // TimeLogUtil pairs this start mark with the end mark below to log how long init took, and
        // it only does so in debug builds.
        TimeLogUtil.logElapsed("ScreenUtil init start")
        displayMetrics = activity.resources.displayMetrics
        screenWidth = displayMetrics!!.widthPixels
        screenHeight = displayMetrics!!.heightPixels
        // A decor view's measured size is 0 until it has been measured, as when init runs before
        // the first layout pass.
        measuredWidth = getMeasuredWidth(activity)
        measuredHeight = getMeasuredHeight(activity)
        val display = activity.windowManager.defaultDisplay
        val point = Point()
        // getRealSize gives the full display size without subtracting system decoration, so it can
        // be larger than widthPixels and heightPixels.
        display.getRealSize(point)
        screenRealWidth = point.x
        screenRealHeight = point.y
        initialized = true
        TimeLogUtil.logElapsed("ScreenUtil init end mWidthPixels $screenWidth, mHeightPixels $screenHeight.")
    }

    @DebugLog
    fun getMeasuredHeight(activity: Activity): Int {
        return activity.window.decorView.measuredHeight
    }

    @DebugLog
    fun getMeasuredWidth(activity: Activity): Int {
        return activity.window.decorView.measuredWidth
    }

    fun setDisplayMetrics(displayMetrics: DisplayMetrics?) {
        ScreenUtils2.displayMetrics = displayMetrics
    }

    fun dipToPx(dip: Int): Int {
        // Rounds half up for positive input: 10 dip at density 2.75 gives 27.5 + 0.5 = 28 px.
        // Throws NullPointerException if neither init nor setDisplayMetrics has set the metrics.
        return (dip * displayMetrics!!.density + 0.5f).toInt()
    }

    fun dipToPxFloat(dip: Float): Int {
        return (dip * displayMetrics!!.density + 0.5f).toInt()
    }

    /**
     * Uses the same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5, which
     * truncates to 33.
     */
    fun pxToDip(px: Int): Int {
        return (px / displayMetrics!!.density + 0.5f).toInt()
    }

    @DebugLog
    fun getScreenHeight(): Int {
        return screenHeight
    }

    @DebugLog
    fun getScreenWidth(): Int {
        return screenWidth
    }

    /**
     * The live room's video area (the seat list and its video layer): the whole screen, which the
     * single-seat layout fills (the seat list sizes its seats from DensityUtils' screen size).
     */
    val videoAreaWidth: Int
        get() = DensityUtils.getScreenWidth()

    val videoAreaHeight: Int
        get() = DensityUtils.getScreenHeight()

    @DebugLog
    fun getRealWidth(): Int {
        return screenRealWidth
    }

    @DebugLog
    fun getRealHeight(): Int {
        return screenRealHeight
    }

    /**
     * 根据百分比计算获取页面高度
     */
    @DebugLog
    fun percentOfScreenHeight(percent: Float): Int {
        // The result is truncated toward zero: a screen height of 1920 and percent 0.3 give 576.
        return (getScreenHeight().toFloat() * percent).toInt()
    }

    /**
     * 根据百分比计算获取RealSize宽度
     */
    @DebugLog
    fun percentOfRealWidth(percent: Float): Int {
        return (getRealWidth().toFloat() * percent).toInt()
    }

    @DebugLog
    fun captureScreen(activity: Activity): Bitmap {
        val decorView = activity.window.decorView
        // The drawing cache has to be enabled and built before drawingCache is read, and it is
        // destroyed once the cropped bitmap exists.
        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache()
        val drawingCache = decorView.drawingCache
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Crops from the top-left corner to the width and height in the display's current metrics.
        val ret = Bitmap.createBitmap(drawingCache, 0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        decorView.destroyDrawingCache()
        return ret
    }


    @DebugLog
    fun getStatusBarHeightFromActivity(mActivity: Activity): Int {
        val resources: Resources = mActivity.getResources()
        val resourceId: Int =
            resources.getIdentifier(
                "status_bar_height",
                "dimen", "android"
            )
        // If the platform has no status_bar_height dimen, getIdentifier returns 0 and this call
        // throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resourceId)
    }

    @DebugLog
    fun setStatusBarColor2(activity: Activity,color:Int) {
        try {
            // Any exception from setting the color is printed and then ignored.
            activity.window.statusBarColor = color
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @DebugLog
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = resources.getDimensionPixelSize(resourceId)
        return height
    }

    fun isHorizontalDevice(application: BaseApplication): Boolean {
        val manage = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manage.defaultDisplay.getMetrics(outMetrics)
        val heightPixels = outMetrics.heightPixels
        val widthPixels = outMetrics.widthPixels

        // A square display, where width equals height, counts as not horizontal.
        val result = widthPixels > heightPixels
        app.log3.Logger2.info(TAG, "isHorDevice $result. height $heightPixels, width $widthPixels.")

        return result
    }
}
