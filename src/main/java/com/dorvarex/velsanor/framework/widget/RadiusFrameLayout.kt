/*
 * A FrameLayout that clips its children to a rounded rectangle or an oval. The init block reads
 * styled attributes once and turns either one uniform radius or four corner radii into an
 * eight-value array in clockwise corner order. dispatchDraw then builds a new clip path from that
 * array and the current size on each draw. radiusArray is built only in init, so later changes to
 * the four corner fields do not change the drawing unless radiusArray is also reassigned.
 */
package com.dorvarex.velsanor.framework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.log3.Logger2
import com.dorvarex.velsanor.framework.R
import crash.trycatch.TryCatchUtils

open class RadiusFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var shape: Int = 0
    var leftTopRadius: Float = 0f
    var rightTopRadius: Float = 0f
    var leftBottomRadius: Float = 0f
    var rightBottomRadius: Float = 0f
    var radiusArray = FloatArray(0)

    init {
        val typeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.RadiusFrameLayout,
            defStyleAttr,
            0
        )

        shape = typeArray.getInteger(R.styleable.RadiusFrameLayout_shape, 0)
        //外部的shape只能为 0 或者1   0：表示 全圆角或者单圆角  1表示：圆形
        val radiusAll = typeArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_radiusAll, 0).toFloat()
        // A positive radiusAll overrides every corner attribute; for example, radiusAll = 8px
        // gives all four corners 8px, while 0 falls back to the per-corner values, each defaulting
        // to 0.
        if (radiusAll > 0) {
            leftTopRadius = radiusAll
            rightTopRadius = radiusAll
            leftBottomRadius = radiusAll
            rightBottomRadius = radiusAll
        } else {
            leftTopRadius = typeArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_leftTopRadius, 0).toFloat()
            rightTopRadius = typeArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_rightTopRadius, 0).toFloat()
            leftBottomRadius = typeArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_leftBottomRadius, 0).toFloat()
            rightBottomRadius = typeArray.getDimensionPixelSize(R.styleable.RadiusFrameLayout_rightBottomRadius, 0).toFloat()
        }

        //顺时针：左上、右上、右下、左下
        radiusArray = floatArrayOf(
            leftTopRadius, leftTopRadius,
            rightTopRadius, rightTopRadius,
            rightBottomRadius, rightBottomRadius,
            leftBottomRadius, leftBottomRadius
        )
        // Recycling comes after every read, because the TypedArray cannot be used once it is
        // returned.
        typeArray.recycle()
    }

    public override fun dispatchDraw(canvas: Canvas?) {

        val clipPath = Path()
        val w = width
        val h = height
        // Shape is re-read on every draw, so assigning it at runtime takes effect on the next
        // invalidate.
        when(shape) {
            0 -> {
                // Each corner uses two entries, an x and a y radius, both set to the same value,
                // so every corner is circular.
                clipPath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radiusArray, Path.Direction.CW)
            }
            1 -> {
                // The oval fills the view bounds, so it is a circle only when width equals height.
                clipPath.addOval(RectF(0f, 0f, w.toFloat(), h.toFloat()), Path.Direction.CW)
            }
            else -> {

            }
        }
        // The clip is applied before super.dispatchDraw so the children are drawn inside it; the
        // view's own background is drawn earlier in draw() and is not clipped.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize(0, spec) gives the spec size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED; FrameLayout then measures again, and any exception is logged rather than
        // thrown.
        TryCatchUtils.tryCatch({
            setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
            )
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }, {
            Logger2.info("RadiusFrameLayout", "RadiusFrameLayout onMeasure$it")
        })
    }
}
