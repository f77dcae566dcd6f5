/*
 * Draws a filled circle that is painted with either a linear or a radial gradient. The
 * two-argument constructor reads the colors, gradient type and alpha from XML attributes.
 * onMeasure then squares the view to its smaller measured side, records that size and attaches the
 * matching shader to the shared paint. onDraw draws a circle that fills that square, using the
 * stored alpha. Nothing is drawn until onMeasure has run, because mWidth stays null before then.
 */
package com.dorvarex.velsanor.revenue.combo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.revenue.R

class GradientCircleView : View {
    //线性渐变
    private var linearGradient:LinearGradient? = null
    private var mHeight:Int? = null
    private var mWidth:Int? = null

    //放射渐变
    private var radialGradient:RadialGradient? = null
    private var linearGradientHeight:Int? = null
    private var startColor = Color.parseColor("#FF7333")
    private var endColor = Color.parseColor("#FF5746")
    private var type = TYPE_LINEAR
    /**
     * This one Paint is set up in the constructors, gets its shader in onMeasure and its alpha in
     * onDraw.
     */
    private var paint:Paint? = Paint()
    private var mContext:Context? = null

    //透明度
    private var alpha = 0

    constructor(context: Context):super(context) {
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.FILL
        mContext = context
    }

    companion object {
        private const val TYPE_LINEAR = 1//线性渐变
        private const val TYPE_RADIAL = 2//放射渐变
    }



    constructor(context: Context, attrs:AttributeSet) : super(context, attrs) {
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.FILL
        mContext = context

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientCircleView)

        if (alpha > 255) {
            alpha = 255
        }
        if (alpha < 0) {
            alpha = 0
        }
        // The default is 0, and onDraw applies this value as the paint alpha.
        alpha = typedArray.getInt(R.styleable.GradientCircleView_bgAlpha, 0);
        startColor = typedArray.getColor(R.styleable.GradientCircleView_startColor,
            Color.parseColor("#FF7333"))
        endColor = typedArray.getColor(R.styleable.GradientCircleView_endColor,
            Color.parseColor("#FF5746"))
        // The code handles only 1 (linear) and 2 (radial); any other value leaves the paint
        // without a shader.
        type = typedArray.getInt(R.styleable.GradientCircleView_gtype, TYPE_LINEAR)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        //透明度
        paint?.alpha = alpha
        mWidth?.let {
            // r is both the centre coordinate and the radius, so the circle touches all four
            // edges; a 120px square gives centre (60,60) and radius 60.
            val r = it.toFloat() / 2
            paint?.let {paint ->
                canvas?.drawCircle(r, r, r, paint!!)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val height = measuredHeight
        val weight = measuredWidth

        // Takes the smaller side: a measured size of 200x120 becomes 120x120.
        val mWH = when (height < weight) {
            true -> height
            false -> weight
        }
        setMeasuredDimension(mWH, mWH)

        mHeight = mWH
        mWidth = mWH

        when (type) {
            TYPE_LINEAR -> {
                // Rebuilt when the size changes; later color changes keep the existing shader.
                if (linearGradient == null || linearGradientHeight != mHeight) {
                    linearGradientHeight = mHeight
                    // The gradient runs vertically from the top (startColor) to y = size
                    // (endColor), and MIRROR reflects it beyond those points.
                    val y = mHeight?.toFloat()
                    linearGradient = LinearGradient(0f, 0f, 0f,
                        y!!, startColor, endColor, Shader.TileMode.MIRROR)
                }
               paint?.shader = linearGradient
            }
            TYPE_RADIAL -> {
                // The radial shader is built once, centred in the square with a radius of half the
                // width, so endColor is reached at the rim.
                if (radialGradient == null) {
                    val r = mWidth?.times(0.5f)
                    val x = r!!
                    val y = mHeight?.times(0.5f)
                    val centerY = y!!
                    val radius = mWidth?.toFloat()?.times(0.5f)
                    radialGradient = RadialGradient(x, centerY, radius!!,startColor, endColor,
                        Shader.TileMode.MIRROR)
                }
                paint?.shader = radialGradient
            }
        }
    }

    fun setStartColor(startColor:Int) {
        this.startColor = startColor
    }

    fun setEndColor(endColor: Int) {
        this.endColor = endColor
    }

    /**
     * onDraw reads alpha on every draw, so a new value shows on the next redraw.
     */
    fun setBgAlpha(alpha:Int) {
        this.alpha = alpha
    }
}
