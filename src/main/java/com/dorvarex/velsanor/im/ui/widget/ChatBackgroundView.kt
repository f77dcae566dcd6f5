/*
 * Shows a full-size, center-cropped chat background and settles competing callers by priority
 * type. setBackgroundPriority replaces the image only when the caller's type is at least the
 * current one. setDefaultBackground clears it only when that same type still owns it, then drops
 * back to the default. The optional listener is told which type was displaced before each
 * replacement.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.im.R
import app.log3.Logger2

class ChatBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "ChatBackgroundView"

    enum class BackgroundPriority(val type: Int) {
        DEFAULT_PRIORITY(-1), FLIPPED_CHAT_PRIORITY(0), GUARD_PRIORITY(1)
    }

    private var mCurrentBackgroundType: Int = BackgroundPriority.DEFAULT_PRIORITY.type
    private var mBackgroundImageView: ImageView? = null
    private var previousPriorityListener: ((Int) -> Unit)? = null

    init {
        mBackgroundImageView = ImageView(context)
        mBackgroundImageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(mBackgroundImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBackgroundPriority(bgkUrl: String? = null, resourceId: Int = 0, priorityType: Int = BackgroundPriority.DEFAULT_PRIORITY.type): Boolean {
        Logger2.info(TAG, "setBackgroundPriority bgkUrl $bgkUrl resourceId $resourceId priorityType $priorityType mCurrentBackgroundType $mCurrentBackgroundType")

        // Equal priority is accepted, so a source can refresh its own image. For example, with
        // current type 1 (guard) a request of 0 returns false, while with current -1 a request of
        // 0 is applied.
        if (priorityType >= mCurrentBackgroundType) {
            previousPriorityListener?.invoke(mCurrentBackgroundType)
            mCurrentBackgroundType = priorityType

            // A positive resource id takes precedence over the URL; with the default 0, bgkUrl is
            // loaded as given.
            if (resourceId > 0) GlideUtilsKt.loadResourceId(mBackgroundImageView, resourceId)
            else GlideUtilsKt.loadImage(mBackgroundImageView, bgkUrl)
            return true
        }
        return false
    }

    fun setDefaultBackground(priorityType: Int) {
        Logger2.info(TAG, "setDefaultBackground priorityType $priorityType mCurrentBackgroundType $mCurrentBackgroundType")
        // Only the type that owns the current background can reset it, so a lower-priority
        // caller's reset leaves a higher-priority image in place.
        if (mCurrentBackgroundType == priorityType) {
            mBackgroundImageView?.setImageDrawable(null)
            mBackgroundImageView?.setBackgroundColor(AppContext.getColor(R.color.bg_26_f1f1f1))
            mCurrentBackgroundType = BackgroundPriority.DEFAULT_PRIORITY.type
        }
    }

    fun setPreviousPriorityListener(listener: (Int) -> Unit) {
        previousPriorityListener = listener
    }

}
