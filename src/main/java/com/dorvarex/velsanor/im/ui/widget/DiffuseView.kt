/*
 * Draws an animated ripple: a core circle, optionally topped by a centred bitmap, with rings that
 * spread out from it and fade. Rings live in two parallel lists, mAlphas and mWidths, indexed
 * together. Each onDraw pass paints every ring, advances its alpha and width, adds a new ring once
 * the newest has spread far enough, and drops the oldest once ten exist. start() begins a loop in
 * which onDraw requests its own next frame, and stop() ends it and resets the lists to one seed
 * ring.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.im.R
import tv.athena.util.common.SizeUtils

@Suppress("MemberVisibilityCanBePrivate")
class DiffuseView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    //默认值
    private var mColor = 0                                   //扩散的颜色
    private var mCoreColor = 0                               //内核的颜色
    private var mIsDiffuse = false                      //是否可以扩散
    private var mCoreRadius = SizeUtils.dp2px(150f).toFloat()    //内核的半径
    /**
     * onDraw never grows a ring by this value; it only divides mMaxWidth to give the width at
     * which a new ring is added.
     */
    private var mDiffuseWidth = SizeUtils.dp2px(3f).toFloat()    //每次遍历加的半径
    private var mMaxWidth = SizeUtils.dp2px(255f).toFloat()      //扩散最大的半径
    private var mDiffuseSpeed = 5                       //每次遍历灰度和扩散半径a的变化
    private var mPaint: Paint? = null                        //画笔
    /**
     * Must stay the same length as mWidths and never be empty, because onDraw reads the last entry
     * of mWidths.
     */
    private val mAlphas = mutableListOf<Int>()          //灰度集合
    private val mWidths = mutableListOf<Int>()          //画笔宽度集合
    private var mFillStyle = Fill                       //扩散方式
    private var mBitmap: Bitmap? = null

    init {
        // Each attribute falls back to the field's current default when it is absent from the
        // layout, and -1 marks an unset core image.
        context.obtainStyledAttributes(attrs, R.styleable.DiffuseView, defStyleAttr, 0).let {
            mColor = it.getColor(R.styleable.DiffuseView_diffuse_color, mColor)
            mCoreColor = it.getColor(R.styleable.DiffuseView_diffuse_coreColor, mCoreColor)
            mCoreRadius = it.getDimension(R.styleable.DiffuseView_diffuse_coreRadius, mCoreRadius)
            mDiffuseWidth = it.getDimension(R.styleable.DiffuseView_diffuse_width, mDiffuseWidth)
            mMaxWidth = it.getDimension(R.styleable.DiffuseView_diffuse_maxWidth, mMaxWidth)
            mDiffuseSpeed = it.getInt(R.styleable.DiffuseView_diffuse_speed, mDiffuseSpeed)
            mFillStyle = it.getInt(R.styleable.DiffuseView_diffuse_style, Fill)

            val bitmapResId = it.getResourceId(R.styleable.DiffuseView_diffuse_coreImage, -1)
            if (bitmapResId != -1) {
                mBitmap = BitmapFactory.decodeResource(resources, bitmapResId)
            }

            it.recycle()
        }

        // Must run after the attributes are read, because the paint style depends on mFillStyle.
        initPaint()
    }

    /**
     * Builds a new anti-aliased paint and appends one seed ring with full alpha and zero width, so
     * calling it again adds another seed ring.
     */
    fun initPaint() {
        mPaint = Paint().apply {
            isAntiAlias = true
        }

        if (mFillStyle == Fill) {
            mPaint?.style = Paint.Style.FILL
        } else {
            mPaint?.style = Paint.Style.STROKE
        }

        mAlphas.add(0xFF)
        mWidths.add(0)
    }

    /**
     * Frames are skipped while the window lacks focus, and onWindowFocusChanged restarts drawing
     * when focus returns.
     */
    override fun invalidate() {
        if (hasWindowFocus())
            super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        mPaint?.color = mColor

        for (i in 0 until mAlphas.size) {
            val alpha = mAlphas[i]
            mPaint?.alpha = alpha

            val width = mWidths[i]
            mPaint?.let {
                canvas.drawCircle(this@DiffuseView.width / 2f, this@DiffuseView.height / 2f,
                        mCoreRadius + width.toFloat(), it)
            }

            // The floor of 1 keeps alpha above zero, so a ring stops changing only once its width
            // reaches mMaxWidth. For example, with speed 5 alpha runs 255, 250 … 5, then 1, while
            // width climbs by 5 each frame.
            if (alpha > 0 && width < mMaxWidth) {
                mAlphas[i] = if (alpha - mDiffuseSpeed > 0) alpha - mDiffuseSpeed else 1
                mWidths[i] = (width + mDiffuseSpeed)
            }
        }

        // For example, mMaxWidth 765 and mDiffuseWidth 9 give a threshold of 85, so with speed 5 a
        // new ring appears every 17 frames.
        if (mWidths[mWidths.size - 1] >= mMaxWidth / mDiffuseWidth) {
            mAlphas.add(0xFF)
            mWidths.add(0)
        }

        // Keeps at most nine rings after each frame by dropping the oldest, which is also the
        // widest.
        if (mWidths.size >= 10) {
            mWidths.removeAt(0)
            mAlphas.removeAt(0)
        }

        // The core and bitmap are drawn last at full alpha, so they cover the inner parts of the
        // rings.
        mPaint?.setAlpha(0xFF)
        mPaint?.color = mCoreColor
        mPaint?.let {
            canvas.drawCircle(this@DiffuseView.width / 2f, this@DiffuseView.height / 2f,
                    mCoreRadius, it)
        }
        mBitmap?.let {
            val left = this@DiffuseView.width / 2f - it.width / 2
            val top = this@DiffuseView.height / 2f - it.height / 2
            canvas.drawBitmap(it, left, top,
                    mPaint)
        }

        // Requesting a frame from inside onDraw drives the animation until stop() clears the flag.
        if (mIsDiffuse) {
            invalidate()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
            invalidate()
    }

    fun start() {
        mIsDiffuse = true
        invalidate()
    }

    fun stop() {
        mIsDiffuse = false
        // Reseeds one ring because onDraw indexes the last element of mWidths.
        mWidths.clear()
        mAlphas.clear()
        mAlphas.add(0xFF)
        mWidths.add(0)

        invalidate()
    }

    fun isDiffuse(): Boolean = mIsDiffuse
    /**
     * The setters only change fields and do not invalidate, so new values appear on the next drawn
     * frame.
     */
    fun setColor(color: Int) {
        mColor = color
    }

    fun setCoreColor(coreColor: Int) {
        mCoreColor = coreColor
    }

    /**
     * Decodes the resource on each call and replaces the previous bitmap.
     */
    fun setCoreImage(res: Int) {
        mBitmap = BitmapFactory.decodeResource(resources, res)
    }

    fun setCoreRadius(coreRadius: Int) {
        mCoreRadius = coreRadius.toFloat()
    }

    fun setDiffuseSpeed(diffuseSpeed: Int) {
        mDiffuseSpeed = diffuseSpeed
    }

    fun setDiffuseWidth(diffuseWidth: Float) {
        mDiffuseWidth = diffuseWidth
    }

    fun setMaxWidth(maxWidth: Float) {
        mMaxWidth = maxWidth
    }

    companion object {
        /**
         * initPaint treats any style value other than Fill as a stroke.
         */
        const val Fill = 0
        const val STOKE = 1
    }
}
