/*
 * Implements the small floating window shown for a minimized voice or video chat. It inflates its
 * layout into itself, and callers then push call state into it: link status, camera state, elapsed
 * time, mask visibility and size. It implements IFloatWindowView, so FloatWindowManager first
 * hands it window params through setWindowParam. Each drag then arrives at updateViewLayout, which
 * writes the new position into those params and passes them back to the manager. A long press
 * plays a short scale pulse, and the screen is kept on while the view is attached.
 */
package com.duowan.voice.videochat.minimize.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.commonresource.widget.IFloatWindowView
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.DisplayUtil

import kotlin.jvm.JvmOverloads

import kotlinx.android.synthetic.main.layout_chat_minimize.view.*

import app.log3.Logger2

class MinimizeView @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr),
        IFloatWindowView {
    // Null until setWindowParam is called; until then updateViewLayout ignores drags.
    private var mWindowParams: WindowManager.LayoutParams? = null
    private val TAG: String = "MinimizeView"

    init {
        // Inflates with this view as the parent, so the synthetic references such as iv_status,
        // tv_status and tv_time only resolve after this line runs.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_minimize, this)
        initViews()
    }

    fun initViews() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.info(TAG, "onAttachedToWindow")
        // Cleared again in onDetachedFromWindow, so the screen stays on only while the window is
        // showing.
        keepScreenOn = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.info(TAG, "onDetachedFromWindow")
        keepScreenOn = false
    }

    fun updateByLinkStatus(
        linkStatus: LinkStatus?,
        isVideo: Boolean,
        isCallOut: Boolean
    ) {
        Logger2.info(TAG, "updateByLinkStatus linkStatus$linkStatus isVideo$isVideo isCall$isCallOut")
        // Video mode removes the status text from the layout with GONE, while voice mode recolors
        // both texts and gives the time a white background.
        if (isVideo) {
            iv_status.setImageResource(R.drawable.ico_camera_close_view)
            tv_status.setVisibility(View.GONE)
        } else {
            iv_status.setImageResource(R.drawable.icon_float_window_phone)
            tv_status.setTextColor(ContextCompat.getColor(context, R.color.bg_41_12ce9f))
            tv_time.setTextColor(ContextCompat.getColor(context, R.color.bg_41_12ce9f))
            tv_time.setBackgroundResource(R.color.white)
        }
        // Only PRE sets the status text, and any other status leaves the previous text as it was.
        // The string is picked by call direction: outgoing calls get float_window_dialoging and
        // incoming calls get float_window_holding.
        if (linkStatus == LinkStatus.PRE) {
            tv_status.setText(
                if (isCallOut) {
                    R.string.float_window_dialoging
                } else {
                    R.string.float_window_holding
                }
            )
        }
    }

    fun updateCameraStatus(isCameraOpen: Boolean) {
        Logger2.info(TAG, "updateCameraStatus isCameraOpen$isCameraOpen")
        // The camera-closed text is set on every call. When the camera is closed, the icon, text
        // and cover are shown; when it is open, all three are hidden with INVISIBLE, so they keep
        // their layout space.
        iv_status.setVisibility(
            if (isCameraOpen) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        )
        tv_status.setText(context.getString(R.string.video_chat_camera_close))
        tv_status.setVisibility(
            if (isCameraOpen) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        )
        iv_cover.setVisibility(
            if (!isCameraOpen) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        )
    }

    fun updateSize(isVideo: Boolean) {
        if (isVideo) {
            // LayoutParams here resolves to FrameLayout.LayoutParams. Video mode uses a 95x115 dp
            // window with an 85x105 dp inner video frame. The voice branch uses 75x89 dp and
            // leaves rfl_video and iv_status untouched.
            layoutParams = LayoutParams(DisplayUtil.dipToPx(95), DisplayUtil.dipToPx(115))
            rfl_video.layoutParams.width = DisplayUtil.dipToPx(85)
            rfl_video.layoutParams.height = DisplayUtil.dipToPx(105)
            iv_status?.layoutParams?.width = DisplayUtil.dipToPx(42)
            iv_status?.layoutParams?.height = DisplayUtil.dipToPx(30)
            rfl_video.setVisibility(View.VISIBLE)
        } else {
            layoutParams = LayoutParams(DisplayUtil.dipToPx(75), DisplayUtil.dipToPx(89))
        }
    }

    fun updateStartLiveTime(
        millis: Long,
        isVideo: Boolean
    ) {
        if (isVideo) {
            // The time is formatted in whole seconds, with truncation: for example, 65_999 ms
            // becomes 65 s.
            tv_time?.text = TimeUtils.formatLongDuration(millis / 1000)
            tv_time?.setVisibility(View.VISIBLE)
        } else {
            tv_time?.setVisibility(View.VISIBLE)
            // In voice mode the status text is hidden, so the timer shows in its place.
            tv_status?.setVisibility(View.INVISIBLE)
            tv_time?.text = TimeUtils.formatLongDuration(millis / 1000)
        }
    }

    fun updateMaskCoverStatus(showMask: Boolean) {
        iv_mask_cover.setVisibility(
            if (showMask) View.VISIBLE else View.GONE
        )
    }

    override fun onLongPressed() {
        playPressAnimation()
    }

    override fun updateViewLayout(
        viewX: Float,
        viewY: Float
    ) {
        // The float coordinates are truncated toward zero, so 12.9f becomes 12.
        val floatViewParams = mWindowParams ?: return
        floatViewParams.x = viewX.toInt()
        floatViewParams.y = viewY.toInt()
        val floatWindowManager = FloatWindowManager.getInstanceLazy()
        floatWindowManager.handleGesture(floatViewParams)
    }

    fun playPressAnimation() {
        Logger2.info(TAG, "on long pressed, perform animation.")
        val pressAnimator = AnimatorSet()
        // Both animators scale the whole view from 1.0 to 1.2 and back, running together over 250
        // ms in total.
        val translYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.2f, 1.0f)
        val translXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.2f, 1.0f)
        pressAnimator.duration = 250
        pressAnimator.interpolator = AccelerateDecelerateInterpolator()
        pressAnimator.playTogether(translXAnimator, translYAnimator)
        pressAnimator.start()
    }

    override fun getWindowParam(): WindowManager.LayoutParams? {
        return mWindowParams
    }

    override fun setWindowParam(params: WindowManager.LayoutParams) {
        mWindowParams = params
    }

    override fun startToRemoveFromManager() {
    }
}
