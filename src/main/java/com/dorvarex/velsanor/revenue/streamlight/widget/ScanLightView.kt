/*
 * Draws a bitmap that sweeps sideways across the view, clipped to a rounded rectangle, as a
 * one-pass light effect. playAnimation runs a ValueAnimator whose updates store the horizontal
 * offset and invalidate, and onDraw paints the bitmap at that offset after scaling it to the view
 * height. The clip path is cached and set to null by setRadius and onSizeChanged so the next draw
 * rebuilds it. hideLight gates drawing: it turns false on the first animation update and back to
 * true at the final value or on pauseAnimation.
 */
package com.dorvarex.velsanor.revenue.streamlight.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.framework.util.RtlUtil2
import tv.athena.util.common.SizeUtils

/**
 * 扫光效果
 */
class ScanLightView : View {
    /**
     * Kept only so setBitmapResId can reach the resources when decoding.
     */
    private lateinit var mContext: Context
    private var srcRect: Rect? = null
    private var destRect: Rect? = null
    private var paint: Paint? = null
    /**
     * Left edge of the bitmap in pixels, taken from the running animator and mirrored in
     * right-to-left layouts.
     */
    private var offset = 0
    private var bitmap: Bitmap? = null
    private var animator: ValueAnimator? = null
    /**
     * Eight values in the layout Path.addRoundRect expects: an x and y radius per corner, in the
     * order top-left, top-right, bottom-right, bottom-left.
     */
    private val radiusArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var path: Path? = null

    /**
     * Starts true, so nothing is drawn until an animation has delivered at least one update.
     */
    private var hideLight = true

    constructor(context: Context) : super(context) {
        mContext = context
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initPaint()
    }

    override fun onDraw(canvas: Canvas?) {
        // With no bitmap or no running sweep, nothing is drawn at all, including the clip.
        if (hideLight || bitmap == null) return

        // The clip path is built on draw from the current size and radii, and rebuilt after they change.
        if (path == null) {
            path = Path().apply {
                RectF(0f, 0f, width.toFloat(), height.toFloat()).let { rect ->
                    addRoundRect(rect, radiusArray, Path.Direction.CW)
                }
            }
        }
        path?.let {
            canvas?.clipPath(it)
        }

        bitmap?.let {
            // Only the height is fitted, because the width passed is the bitmap's own. A 40x100
            // bitmap in a 60-pixel-tall view becomes 40x60. The scaled copy replaces the field, so
            // later frames skip this until the height changes again.
            if (it.height != height) {
                bitmap = zoomImage(it, it.width.toDouble(), height.toDouble())
            }
        }

        bitmap?.let {
            canvas?.drawBitmap(it, 0f + offset, 0f, paint)
        }
        canvas?.translate(offset.toFloat(), 0f)
    }

    /**
     * 暂停动画
     */
    fun pauseAnimation() {
        visibility = GONE
        animator?.cancel()
        hideLight = true
    }

    /**
     * 开始动画
     * @param time 闪烁时间
     * @param delayTime 开始前的延迟时间
     */
    fun playAnimation(time: Int, delayTime: Int) {
        this.visibility = VISIBLE
        // Ends 10dp past the width so the bitmap slides fully beyond the right edge. With a width
        // of 300px at density 3, endValue is 300 + 30 = 330.
        val endValue = width + SizeUtils.dp2px(10f)
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, endValue).apply {
            duration = time.toLong()
            addUpdateListener {
                hideLight = false
                offset = it.animatedValue as Int
                // In right-to-left layouts the same 0 to 330 run becomes 330 down to 0, so the
                // sweep goes the other way.
                if (RtlUtil2.isRtl()) offset = endValue - offset
                invalidate()
                if (visibility != VISIBLE) visibility = VISIBLE
                // On the last frame the view is hidden and drawing stops, so isShowing turns false
                // without a call to pauseAnimation.
                if (it.animatedValue == endValue) {
                    visibility = INVISIBLE
                    hideLight = true
                }
            }
        }
        // A delay of zero or less leaves the animator's default start delay.
        if (delayTime > 0) this.animator?.startDelay = delayTime.toLong()
        this.animator?.start()
    }

    /**
     * Takes effect on the next draw. A bitmap whose height differs from the view's is rescaled
     * then.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        srcRect = null
        destRect = null
        initPaint()
    }

    fun setBitmapResId(resId: Int) {
        this.bitmap = BitmapFactory.decodeResource(mContext.resources, resId)
        srcRect = null
        destRect = null
        initPaint()
    }

    /**
     * Each corner gets the same x and y radius. Clearing path makes onDraw rebuild the clip with
     * the new values.
     */
    fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radiusArray[0] = topLeft
        radiusArray[1] = topLeft

        radiusArray[2] = topRight
        radiusArray[3] = topRight

        radiusArray[4] = bottomRight
        radiusArray[5] = bottomRight

        radiusArray[6] = bottomLeft
        radiusArray[7] = bottomLeft

        path = null
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cached clip was built for the old size, so it is dropped here.
        path = null
    }

    /**
     * 按比例缩放图片
     * @return new Bitmap
     */
    fun zoomImage(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        // The scale factors are float divisions. Resizing 40x100 to 40x60 gives scaleWidth 1.0 and
        // scaleHeight 0.6.
        val scaleHeight = newHeight.toFloat() / height

        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        // A zero-sized source is returned unchanged rather than passed to createBitmap. The last
        // argument asks for filtered scaling.
        return if (width > 0 && height > 0) {
            Bitmap.createBitmap(
                bgimage, 0, 0, width.toInt(), height.toInt(), matrix,
                true
            )
        } else bgimage
    }

    fun initPaint() {
        paint = Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * True only between the first update of a sweep and its final frame or a pause.
     */
    fun isShowing(): Boolean {
        return !hideLight
    }
}
