/*
 * Draws a two-level wealth bar inside an inflated layout. A gradient "current" bar and an "add"
 * bar are sized against the measured width of the full track view. setData stores the level labels
 * and progress values, writes a "current/total" text with the total shown in white, and resizes
 * the bars. Track width is measured in a posted task on attach and whenever the view becomes
 * visible. Until that width is known, updateProgressWidths does nothing, so either call order ends
 * with sized bars.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.revenue.R

import app.log3.Logger2

import tv.athena.util.common.SizeUtils

class WealthProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {


    private var currentLevel: String = ""
    private var nextLevel: String = ""

    private var currentProgress = 0L
    private var totalProgress = 0L
    private var addProgress = 0L
    /**
     * Measured width of view_down_progress, which is the full track. Zero means not yet measured.
     */
    private var downWidth = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_wealth_progress, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupProgressBackground()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        Logger2.debug(TAG, "onVisibilityChanged $visibility")
        // Re-measures on each change to visible, since the track may have had no size while
        // hidden.
        if (visibility == VISIBLE) {
            getViewDownWidth()
        }
    }

    private fun getViewDownWidth() {
        findViewById<View>(R.id.view_down_progress).apply {
            // Posting reads measuredWidth after the pending layout pass, then resizes both bars
            // with the stored progress.
            post {
                downWidth = measuredWidth
                Logger2.debug(TAG, "downWidth = $downWidth")
                updateProgressWidths()
            }
        }
    }

    fun setData(
        currentLevelNum: Long,
        nextLevelNum: Long,
        currentProgress: Long,
        totalProgress: Long,
        addProgress: Long
    ) {
        Logger2.debug(
            TAG, "setData currentLevel = $currentLevelNum,nextLevel = $nextLevelNum," +
                    "currentProgress = $currentProgress,totalProgress = $totalProgress," +
                    "addProgress = $addProgress"
        )
        currentLevel = "Lv$currentLevelNum"
        nextLevel = "Lv${nextLevelNum}"
        this.currentProgress = currentProgress
        this.totalProgress = totalProgress
        // The fields are stored before the check below, so even an early return leaves the new
        // values for the next bar resize.
        this.addProgress = addProgress
        // 必须大于当前进度
        if (currentProgress >= totalProgress && nextLevelNum != currentLevelNum) {
            return
        }
        findViewById<TextView>(R.id.tv_current_level).text = currentLevel
        findViewById<TextView>(R.id.tv_next_level).text = nextLevel
        if (nextLevelNum == currentLevelNum) {
            //满级
            findViewById<TextView>(R.id.tv_next_level).text = "满级"
            // At the top level the bar is drawn full. The ratio text below still uses the
            // passed-in currentProgress, because the parameter shadows the field.
            this.currentProgress = totalProgress
        }

        val text = "$currentProgress/$totalProgress"
        // lastIndexOf finds the total part even when both numbers match. With 100/100, start is 4
        // and end is 7, so only the second 100 turns white. With 30/100, start is 3 and end is 6.
        val startIndex = text.lastIndexOf(totalProgress.toString())
        val endIndex = totalProgress.toString().length + startIndex
        try {
            val spannable = SpannableStringBuilder(text)
            val colorSpan = ForegroundColorSpan(Color.WHITE)
            spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_progress_ratio).text = spannable
        } catch (e: Exception) {
            Logger2.info("setSpan", "tv_progress_ratio$e")
        }
        updateProgressWidths()
    }

    private fun setupProgressBackground() {
        // 设置彩色渐变背景
        val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            color.toIntArray()
        ).apply {
            cornerRadius = SizeUtils.dp2px(2f).toFloat()
            gradientType = GradientDrawable.LINEAR_GRADIENT
            if (RtlUtil2.isRtl()) {
                orientation = GradientDrawable.Orientation.RIGHT_LEFT
            }
        }
        findViewById<View>(R.id.view_current_progress).background = gradient
        getViewDownWidth()
    }

    private fun updateProgressWidths() {
        if (downWidth == 0) return
        val currentWidth = findViewById<View>(R.id.view_current_progress)
        val currentParams = currentWidth.layoutParams as ConstraintLayout.LayoutParams
        // The width is the fraction of the track. For example, 30/100 on a 300 px track gives 90
        // px. Zero or negative progress gives 1 px.
        currentParams.width = if (currentProgress > 0) {
            ((currentProgress.toFloat() / totalProgress) * downWidth).toInt()
        } else {
            1
        }
        currentWidth.layoutParams = currentParams

        val addWidth = findViewById<View>(R.id.view_add_progress)
        val addParams = addWidth.layoutParams as ConstraintLayout.LayoutParams
        val addWidthValue = if (currentProgress + addProgress > 0) {

            (((currentProgress + addProgress).toFloat() / totalProgress).coerceAtMost(1.0f) * downWidth).toInt()
        } else {
            1
        }
        addParams.width = addWidthValue
        addWidth.layoutParams = addParams
    }

    fun setRootViewBg(drawable: Drawable?) {
        findViewById<ConstraintLayout>(R.id.wealth_progress_root).background = drawable

    }

    fun setRootViewPadding(paddingStart: Int, padding: Int, paddingEnd: Int, paddingVertical: Int) {
        // The arguments map to setPadding's left, top, right and bottom in order, so padding is
        // the top inset and paddingVertical the bottom inset.
        findViewById<ConstraintLayout>(R.id.wealth_progress_root).setPadding(
            paddingStart,
            padding,
            paddingEnd,
            paddingVertical
        )

    }

    companion object {
        const val TAG = "WealthProgress"
        /**
         * Gradient stops in order, from the start of the current bar to its end.
         */
        private val color = listOf(
            Color.parseColor("#FFB751"),
            Color.parseColor("#FFDF88")
        )
    }
}
