/*
 * Renders a mission progress bar as a custom FrameLayout, with a gradient fill and clickable
 * markers at the 60 and 100 milestones. The constructor inflates the layout. Attaching to a window
 * wires the marker clicks to ProgressGoldDialog, applies the gradient, and waits for the first
 * layout that gives a positive width. That layout step positions the 60 markers and replays the
 * stored completeness through setProgress. setupData derives the milestone flags from a mission
 * response, and setProgress resizes the fill and switches markers from those flags, so setupData
 * should run before setProgress for the markers to match the response.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dorvarex.velsanor.commonresource.dialog.ProgressGoldDialog
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.widget.dialog.VisibilityStateListener
import com.lorranex.renlera.R
import com.yy.spf.proto.nano.SpfMission

import kotlin.collections.listOf
import kotlin.jvm.JvmOverloads

import app.log3.Logger2
import tv.athena.util.AppContext
import tv.athena.util.common.SizeUtils

class CompleteProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = "CompleteProgressBar"

        /**
         * Two gradient end colours, resolved once through the application context when the
         * companion is first used.
         */
        private val color: List<Int> = listOf(ContextCompat.getColor(AppContext.getContext(), R.color.color_FF4065), ContextCompat.getColor(AppContext.getContext(), R.color.color_F90FF8))

    }

    /**
     * True only when the response code is 0 and the detail list is non-empty; while false,
     * setProgress hides every marker.
     */
    private var completeTask = false

    /**
     * Measured width of this view, 0 until a layout pass reports a positive width; setProgress
     * scales the fill against it.
     */
    private var downViewWidth = 0

    var hasFinish60 = false
        private set
    private var hasFinish100 = false
    /**
     * Last value given to setProgress, replayed once the width is known so an early call still
     * sizes the fill.
     */
    private var mCompleteness = 0
    private var mVisibilityStateListener: VisibilityStateListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_progress, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each attach runs initViews again, which re-registers the click listeners and adds a new
        // one-shot layout listener.
        if (!isInEditMode) {
            initViews()
        }
    }

    private fun initViews() {

         findViewById<LinearLayout>(R.id.ll_target_60)
                 .setOnClickListener {
                     // mVisibilityStateListener is read when the click happens, so setting it
                     // after attach still reaches the dialog.
                     ProgressGoldDialog.newInstance(ProgressGoldDialog.Mark.Type.GOLD_60).apply {
                         visibilityStateListener = mVisibilityStateListener
                     }.show(context)
                 }

        findViewById<LinearLayout>(R.id.ll_target_100)
                .setOnClickListener {
                    ProgressGoldDialog.newInstance(ProgressGoldDialog.Mark.Type.GOLD_100).apply {
                        visibilityStateListener = mVisibilityStateListener
                    }.show(context)
                }

        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color.toIntArray()).apply {
            cornerRadius = SizeUtils.dp2px(2f).toFloat()
            gradientType = GradientDrawable.LINEAR_GRADIENT
            // In right-to-left layouts the gradient is flipped so its first colour stays at the
            // side where the fill starts.
            if (RtlUtil2.isRtl()) {
                this.orientation = GradientDrawable.Orientation.RIGHT_LEFT
            }
        }.let {
            findViewById<View>(R.id.view_progress_up).background = it
        }

        getViewWidth()

    }

    fun setProgressGoldDialogShowListener(listener: VisibilityStateListener) {
        mVisibilityStateListener = listener
    }

    fun progressBarMarginBottom(margin: Int) {
        // The margin is changed on the existing params object without reassigning it, so it shows
        // only on a later layout pass.
        with(findViewById<View>(R.id.view_progress_down))
        {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = margin
        }
    }

    fun titleMarginBottom(margin: Int) {
        with(findViewById<TextView>(R.id.tv_progress_title))
        {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = margin
        }
    }

    private fun getViewWidth() {
        val mViewTreeObserver = viewTreeObserver
        // Layout passes that report zero width are ignored; the first positive width is stored,
        // then the markers are placed and the progress is redrawn.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0) {
                    //这个方法当View的layout发生变化的时候就会被回调，获取到了viewWidth就弹掉，防止重复调用
                    downViewWidth = this@CompleteProgressBar.measuredWidth
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateMarkerMargins()
                    setProgress(mCompleteness)
                }
            }
        }
        mViewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun updateMarkerMargins() {
        Logger2.info(TAG, "downViewWidth = $downViewWidth")
        // Example: width 1000 px with 36dp = 108 px gives the 60 target a marginEnd of 400 - 54 =
        // 346 px, which centres the 36dp target on that offset; the 12dp image uses the same rule.
        val marginValue = downViewWidth * 0.4f
        val defaultViewMargin = SizeUtils.dp2px(36f)
        findViewById<LinearLayout>(R.id.ll_target_60).let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = (marginValue - defaultViewMargin / 2f).toInt()
            it.layoutParams = layoutParams
        }
        val defaultImageMargin = SizeUtils.dp2px(12f)
        findViewById<ImageView>(R.id.iv_finish_60).let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = (marginValue - defaultImageMargin / 2f).toInt()
            it.layoutParams = layoutParams
        }
    }

    fun setTitle(color: Int, size: Float) {
        findViewById<TextView>(R.id.tv_progress_title).setTextColor(color)
        findViewById<TextView>(R.id.tv_progress_title).textSize = size
    }

    /**
     * Returns hasFinish100, which only setupData sets.
     */
    fun getHashFinish100(): Boolean {
        return hasFinish100
    }

    fun getCompleteProgress(): Int {
        return mCompleteness
    }

    /**
     * Only the first detail entry's missionScore is used. A nonzero code or an empty or null list
     * clears completeTask and leaves both flags as they were, and so does a negative score. This
     * method does not redraw, so call setProgress afterwards. Example: a score of 75 gives
     * hasFinish60 = true and hasFinish100 = false.
     */
    fun setupData(missionData: SpfMission.GetMissionProgressInfoResp) {
        Log.i(TAG, "missionData is " + missionData.code)
        completeTask = when {
            missionData.code == 0 -> BooleanUtils.isTrue(missionData.missionProgressMsg.missionDetailProgressMsgList?.isNotEmpty())
            else -> false
        }

        if (completeTask) {
            when (missionData.missionProgressMsg.missionDetailProgressMsgList[0].missionScore) {

                in 0..59 -> {
                    hasFinish60 = false
                    hasFinish100 = false
                }

                in 60..99 -> {
                    hasFinish60 = true
                    hasFinish100 = false
                }

                in 100..Int.MAX_VALUE -> {
                    hasFinish60 = true
                    hasFinish100 = true
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun setProgress(completeness: Int) {
        mCompleteness = completeness
        Logger2.info(TAG, "completeness = $completeness,hasFinish60 = $hasFinish60,hasFinish100 = $hasFinish100, downViewWidth = $downViewWidth")
        // The clamp applies only to the fill width; the title still shows the unclamped value,
        // such as 130.
        val score = if (completeness > 100) 100 else completeness
        findViewById<TextView>(R.id.tv_progress_title).text = context.getString(R.string.live_task_complete_progress, completeness)
        // Example: width 800 with completeness 45 gives a 360 px fill. Zero or a negative value
        // gives 1 px, and before layout a positive score gives 0.
        val width = when {
            score > 0 -> (downViewWidth * (score / 100f))
            else -> 1f
        }
        with(findViewById<View>(R.id.view_progress_up))
        {
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = width.toInt()
            this.layoutParams = layoutParams
        }
        // For each milestone: if its flag is false, the clickable target shows. If the flag is
        // true and completeness has reached the threshold, the finished image shows. If the flag
        // is true but completeness is below the threshold, both stay hidden.
        if (completeTask) {
            if (hasFinish60) {
                if (completeness >= 60) {
                    findViewById<ImageView>(R.id.iv_finish_60).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_target_60).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_finish_60).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_target_60).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_target_60).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_finish_60).visibility = View.GONE
            }


            if (hasFinish100) {
                if (completeness >= 100) {
                    findViewById<ImageView>(R.id.iv_finish_100).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_target_100).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_finish_100).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_target_100).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_target_100).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_finish_100).visibility = View.GONE
            }
        } else {
            hideAllTargets()
        }

    }

    private fun hideAllTargets() {
        findViewById<LinearLayout>(R.id.ll_target_60).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_finish_60).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_target_100).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_finish_100).visibility = View.GONE
    }

    /**
     * Takes a drawable resource id, not a Drawable, and applies it to the track behind the fill.
     */
    fun setDownViewBackGround(drawable: Int) {
        findViewById<View>(R.id.view_progress_down).setBackgroundResource(drawable)
    }
}
