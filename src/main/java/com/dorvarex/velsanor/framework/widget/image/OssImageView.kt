/*
 * Wraps a single child image view that fills this frame, and loads images into it. The same global
 * flag from getShowAliOssImage decides both which child is built and how showImage loads. The
 * constructor reads the round_corner and round_border_radius attributes, then picks a plain FIT_XY
 * ImageView when the flag is true, or otherwise a RoundCornerImageView or CircleImageView.
 * showImage checks the flag again to choose between ossImageOptions and a direct loadImage call.
 * If the flag changes after construction, the child type and the load path no longer match.
 */
package com.dorvarex.velsanor.framework.widget.image

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt.getShowAliOssImage
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.glide.ossImageOptions
import com.dorvarex.velsanor.framework.util.isTrueValue

/**
 * @Desc 使用阿里OSS的场景使用此View
 */
class OssImageView @JvmOverloads constructor
    (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "OssImageView"

    // Set from the round_corner attribute; it chooses rounded over circle, both for the child view
    // and for the OSS options.
    private var mRoundCorner: Boolean = false

    // Radius in pixels from round_border_radius, defaulting to 0; only the OSS rounded path passes
    // it on.
    private var cornerRadius: Int = 0

    private var commonImageView: ImageView? = null

    init {
        // When the view is built from code without attrs, both fields keep their defaults, so the
        // non-OSS path gets a CircleImageView.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.OssImageView, defStyleAttr, 0)
            this.mRoundCorner = typedArray.getBoolean(R.styleable.OssImageView_round_corner,  false)
            this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.OssImageView_round_border_radius, 0)
            // Recycled only after both values are read, since the typed array must not be used
            // after recycle.
            typedArray.recycle()
        }

        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        commonImageView = when {
            getShowAliOssImage().isTrueValue() -> {
                ImageView(context).also {
                    it.scaleType = ImageView.ScaleType.FIT_XY
                }
            }
            mRoundCorner -> RoundCornerImageView(context,attrs, defStyleAttr)
            else -> CircleImageView(context, attrs, defStyleAttr)
        }
        addView(commonImageView, params)
    }

    // A width or height of -1 is the default that is passed through when the caller gives no size.
    fun showImage(uri: String?, width: Int = -1, height: Int = -1) {
        Logger2.info(TAG, "showImage $uri $width $height")
        if (getShowAliOssImage().isTrueValue()) {
            if (mRoundCorner) {
                commonImageView.loadImage(ossImageOptions(uri, width, height, cornerRadius =cornerRadius))
            } else {
                // Without round corners, the OSS path asks for a circle, matching the
                // CircleImageView used when the flag is false.
                commonImageView.loadImage(ossImageOptions(uri, width, height, isCircle = true))
            }
        } else {
            commonImageView.loadImage(uri, width, height)
        }
    }
}
