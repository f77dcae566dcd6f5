/*
 * Draws a circle filled with a linear or radial gradient and can draw a progress arc over its
 * edge. onMeasure makes the view a square the size of its smaller side and stores that size in
 * mWidth and mHeight. It also sets the gradient shader on paint, and onDraw then uses that paint.
 * The arc's bounds are built on the first draw that shows it, and setProgress redraws the view.
 */
package com.zennorix.huijiao.hotline.videoroom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.zennorix.huijiao.activity.R
import com.zennorix.huijiao.networkold.DisplayUtil

class GradientCircleView : View {

    /**
     * Null until the first onMeasure, which sets both to the same side length; onDraw draws
     * nothing while mWidth is null.
     */
    var mWidth: Int? = null
    var mHeight: Int? = null

    var linearGradient: LinearGradient? = null
    var radialGradient: RadialGradient? = null
    /**
     * The height the current linearGradient was built for, so onMeasure can tell when to rebuild
     * it.
     */
    private var linearGradientHeight: Int? = null

    private var arcShown = false;
    private var progress = 0;
    /**
     * Read into arcPaint only in the constructors, so setting it later changes the arc's inset on
     * its first draw but not its stroke width.
     */
    var strokeWidth:Float = DisplayUtil.getDp2px(2.27f).toFloat();
    var startColor: Int = Color.parseColor("#F65E91")  //#F65E91
    var endColor: Int = Color.parseColor("#FF8080")    //#FF8080
    /**
     * Picks the shader in onMeasure: TYPE_LINEAR or TYPE_RADIAL; any other value sets no shader on
     * paint.
     */
    var type = 1;
    private var maxProgress = 100;

    var paint: Paint? = Paint()
    /**
     * Applied to paint at the start of every onDraw.
     */
    private var bgAlpha = 0

    constructor(context: Context) : super(context) {
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.FILL
        arcPaint = Paint()
        arcPaint?.isAntiAlias = true;
        arcPaint?.color = Color.parseColor("#FFDD00");
        arcPaint?.strokeCap = Paint.Cap.ROUND;
        arcPaint?.strokeWidth = strokeWidth;
        arcPaint?.style = Paint.Style.STROKE;
        mContext = context
    }


    constructor( context: Context,  attrs: AttributeSet) : super(context, attrs) {
        paint?.isAntiAlias = true
        paint?.style = Paint.Style.FILL
        arcPaint = Paint()
        arcPaint?.isAntiAlias = true;
        arcPaint?.color = Color.parseColor("#FFDD00");
        arcPaint?.strokeCap = Paint.Cap.ROUND;
        arcPaint?.strokeWidth = strokeWidth;
        arcPaint?.style = Paint.Style.STROKE;
        mContext = context
        // Attributes are read by position in the R.styleable.GradientCircleView array, so indexes
        // 0 to 3 must follow that array's order.
        var array = context.obtainStyledAttributes(attrs, R.styleable.GradientCircleView)
        bgAlpha = array.getInt(0  ,0)
        // Clamps the XML value into the Paint alpha range: 300 becomes 255 and -5 becomes 0.
        if (bgAlpha > 255) {
            bgAlpha  = 255
        }
        if (bgAlpha < 0) {
            bgAlpha = 0
        }
        startColor = array.getColor(  3,Color.parseColor("#F65E91"))
        endColor = array.getColor(   1,Color.parseColor("#FF8080"))
        type = array.getInt( 2  ,1)
        array.recycle()
    }

    /**
     * Returns the circle's fill alpha, which is separate from the View's own alpha property.
     */
    public fun getAlpha2():Int{
        return bgAlpha;
    }
    /**
     * Changes only the fill alpha and does not invalidate, so it shows on the next draw.
     */
    fun setAlpha(alpha:Int){
        bgAlpha = alpha;
    }

    fun setBgAlpha(alpha:Int){
        bgAlpha = alpha;
    }

    /**
     * Built once and never reset, so later size changes keep the first bounds.
     */
    var arcRectF: RectF? = null

    var arcPaint: Paint? = null;
    var mContext: Context? = null
    /**
     * 是否展示弧线
     */
    fun showArc(show:Boolean) {
        arcShown = show;
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint?.alpha = bgAlpha
        var r = mWidth;
        if (r != null) {
            // Centre and radius are both half the side, which relies on onMeasure having made the
            // view square.
            canvas?.drawCircle(r.toFloat() / 2, r.toFloat()/ 2, r.toFloat()/ 2, paint)

            if (arcShown) {
                if (arcRectF == null) {
                     val margin = strokeWidth / 2;
                    arcRectF = RectF();
                    arcRectF!!.set(margin, margin, r - margin, mHeight!! - margin)
                }
                // Starts at the top and sweeps clockwise; progress 25 of 100 gives 360f * 25 / 100
                // = 90 degrees, a quarter circle.
                canvas?.drawArc(arcRectF, -90f, 360f * progress / maxProgress, false, arcPaint)
                canvas?.save()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a measured size of 300 by 200 becomes 200 by 200.
        var r      = measuredHeight;
        var w      = measuredWidth;

        var min = if(r>=w) w else r
        setMeasuredDimension(min, min)
        mHeight = min
        mWidth = min
        if (type == TYPE_LINEAR) {
            // The linear gradient is rebuilt when the size changes; the radial one is built only on
            // the first measure, so later size changes keep its first geometry and colors.
            if (linearGradient == null || linearGradientHeight != mHeight) {
                linearGradientHeight = mHeight
                // Runs vertically from startColor at the top to endColor at the bottom.
                linearGradient = LinearGradient(0f, 0f, 0f, mHeight?.toFloat()!!, startColor, endColor, Shader.TileMode.MIRROR)
            }
            paint?.shader = linearGradient

        } else if (type == TYPE_RADIAL) {
            if (radialGradient == null) {
                radialGradient = RadialGradient(mWidth?.toFloat()!! / 2, mHeight?.toFloat()!! / 2, mWidth?.toFloat()!! / 2, startColor, endColor, Shader.TileMode.MIRROR)
            }
            paint?.shader = radialGradient
        }
    }


    fun setProgress(progress:Int) {
        this.progress = progress;
        if (this.progress > maxProgress) {
            // For example, 150 becomes 100.
            this.progress = maxProgress;
        }
        invalidate();
    }


    companion object
    {
        val TYPE_LINEAR = 1;
        val TYPE_RADIAL = 2;
    }

}
