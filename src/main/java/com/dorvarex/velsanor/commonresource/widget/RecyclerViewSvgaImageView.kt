/*
 * SVGA image view that can restart a cached animation each time it is attached to a window. When
 * isAutoPlayWhenAttach2Window is true and cacheEntity is non-null, attaching sets that entity as
 * the video item and starts it; detaching only logs. assetName records which asset the cached
 * entity belongs to, and shouldReplaceCacheEntity compares a new name against it.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import app.log3.Logger2

class RecyclerViewSvgaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SVGAImageView(context, attrs, defStyleAttr) {
    var cacheEntity: SVGAVideoEntity? = null
    var assetName: String = ""
    var isAutoPlayWhenAttach2Window: Boolean = false

    companion object {
        private const val TAG = "RecyclerViewSvgaImageView"
    }

    override fun onAttachedToWindow() {
        Logger2.info(TAG, "onAttachedToWindow")
        super.onAttachedToWindow()
        if (isAutoPlayWhenAttach2Window) {
            cacheEntity?.let {
                setVideoItem(it)
                startAnimation()
            }
        }
    }

    override fun onDetachedFromWindow() {
        Logger2.info(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
    }

    fun shouldReplaceCacheEntity(newAssetName: String): Boolean {
        // Only a differing name asks for replacement; callers must update assetName themselves
        // when they swap cacheEntity.
        return assetName != newAssetName
    }
}
