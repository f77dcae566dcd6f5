/*
 * Implements a press-and-hold voice message button. Pressing the record image starts an audio
 * recording through IMediaService; sliding above the view and releasing cancels it, and releasing
 * elsewhere stops it and passes the file path and duration to callback. Each touch first goes
 * through checkPreconditions, which blocks the press while preTouchVerify fails or the video chat
 * service reports a 1v1 session or a joined room. Ticks from the media service drive the progress
 * ring and seconds label on the main thread, and stop the recording once recordLength passes
 * MAX_LENGTH. The view observes the host FragmentActivity lifecycle, so pausing stops a recording
 * without sending it, and endRecording does nothing until a resume has been seen.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.record

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.account.AccountManager
import app.log3.Logger2
import tv.athena.core.axis.Axis

import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.widget.DiffuseView
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import com.yy.simpleui.common.CircleTextProgressbar

/**
 * 录音按钮
 */
class FunViewRecord @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        const val TAG = "FunViewRecord"
        /**
         * Recording cap, shown with an "s" label; progress is recordLength*100/MAX_LENGTH, and the
         * service receives MAX_LENGTH + 1 as its secondLimit.
         */
        const val MAX_LENGTH = 60
    }

    /**
     * Set on ACTION_DOWN and cleared by resetViews; while it is false, the next tick stops the
     * recording instead of advancing the progress.
     */
    private var recordStatus = false

    /** Whether a voice message is being recorded now. */
    fun isRecording(): Boolean = recordStatus
    /**
     * Value shown by the next updateProgress call, which then increments it; resetViews sets it
     * back to 0.
     */
    private var recordLength = 0
    /**
     * Set once a stop result with a non-empty path arrives, whether or not it was sent; while
     * true, endRecording returns at once, until the next ACTION_DOWN or a detach clears it.
     */
    private var hasSend: Boolean = false
    /**
     * Copied from recordStatus on every tick; a too-short result shows its toast only if the last
     * tick saw the recording active.
     */
    private var needPrompt: Boolean = false

    /**
     * True between ON_RESUME and ON_PAUSE, and endRecording is a no-op while it is false. Adding
     * the observer to a lifecycle that is already resumed delivers ON_RESUME at once.
     */
    private var resumeStatus = false

    /** 录音已经被end */
    var callback: ((path: String, duration: Int) -> Unit)? = null

    /**
     * Consulted only on ACTION_DOWN; returning false blocks the press, and neither toast in
     * checkPreconditions is shown.
     */
    var preTouchVerify: () -> Boolean = { true }

    // 是否在房间中
    private var hasjoinRoom = false

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_record, this)

        val videoChatSvc = Axis.getService(IVideoChatService::class.java)
        // Read at construction and read again on every press.
        hasjoinRoom = videoChatSvc?.hasJoinRoom().isTrueValue()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips the listener setup and its FragmentActivity cast in the layout editor preview.
        if (isInEditMode) return
        setupListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the UI and recordStatus, resets hasSend, and drops callback so that no later
        // result reaches the previous owner.
        resetViews()
        hasSend = false
        callback = null
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Stops without sending before resumeStatus is cleared; in the reverse order, the guard in
        // endRecording would return early and stopAudioRecord would be skipped.
        endRecording(false)
        resumeStatus = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumeStatus = true
    }

    fun resetViews() {
        findViewById<CircleTextProgressbar>(R.id.id_progressbar).setProgress(0)
        findViewById<DiffuseView>(R.id.voice_ripple).stop()
        findViewById<TextView>(R.id.tv_record_time).text = ""
        recordLength = 0
        recordStatus = false
    }

    fun updateProgress() {
        // Progress is computed before the increment. For recordLength 30 this gives 30*100/60 = 50
        // and the label "30s", then recordLength becomes 31; integer division turns 1 into 1.
        findViewById<CircleTextProgressbar>(R.id.id_progressbar).setProgress(recordLength * 100 / MAX_LENGTH)
        findViewById<TextView>(R.id.tv_record_time).text = "${recordLength}s"
        recordLength++
        findViewById<DiffuseView>(R.id.voice_ripple).start()
    }

    @SuppressLint("InvalidWakeLockTag")
    fun setupListeners() {
        // 按下开始录音
        findViewById<ImageView>(R.id.btn_record).setOnTouchListener { v, event ->
            if (!checkPreconditions(event)) {
                // Blocked presses never reach handleTouch. The listener returns false in both
                // cases, so the ImageView's own touch handling still runs.
                handleTouch(v, event)
            }
            false
        }
        // The unchecked cast requires the host context to be a FragmentActivity;
        // onDetachedFromWindow removes this observer again.
        this.context.let {
            (it as FragmentActivity).lifecycle.addObserver(this)
        }
        resetViews()
    }

    /** 返回 true 表示当前无法录音（通话中或已加入房间） */
    fun checkPreconditions(event: MotionEvent?): Boolean {
        // A false result of preTouchVerify blocks the press. For every action except ACTION_DOWN only
        // hasjoinRoom decides, so while in a room MOVE and UP are blocked as well.
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 前置处理
                hasjoinRoom = Axis.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrueValue()
                if (!preTouchVerify()) return true
                when {
                    Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue() -> {
                        ToastUtil.showToast("正在通话中，此功能暂无法使用")
                        true
                    }
                    hasjoinRoom -> {
                        ToastUtil.showToastResId(R.string.in_room_feature_unavailable)
                        hasjoinRoom
                    }
                    else -> hasjoinRoom
                }
            }
            else -> hasjoinRoom
        }
    }

    /** 返回是否需要消费touch */
    fun handleTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 按下
                try {
                    Logger2.info(TAG, "actionDown")
                    // recordStatus must be true before startRecording so the first tick advances
                    // the progress instead of stopping; hasSend is cleared so endRecording works
                    // again for this press.
                    recordStatus = true
                    hasSend = false
                    startRecording()
                    showSwipeUpHint()
                } catch (e: Exception) {
                    // Any exception during the start stops the recording without sending.
                    endRecording(false)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // 移动中
                if (event.y < 0) {
                    // 上划取消
                    showReleaseCancelHint()
                } else {
                    // 继续录音
                    showSwipeUpHint()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // 放开
                Logger2.info(TAG, "actionUpOrCancel ${event.action} y:${event.y}")
                // resetViews clears recordStatus here, so any tick that arrives later takes the
                // stop branch rather than advancing the progress.
                resetViews()
                findViewById<TextView>(R.id.tv_record_toast)?.text = AppContext.getString(R.string.im_recording_tips)
                if (event.y < 0) {
                    // 上划取消
                    endRecording(false)
                    (Axis.getService(IWellato::class.java))?.sendEvent("20603", "0008", "1")
                } else {
                    // A release at or below the top edge stops and sends through callback,
                    // provided the result has a path and a duration of at least 1.
                    endRecording()
                }
            }
            else -> {
                // Any other action value, such as a pointer down or up carrying index bits, resets
                // the view, stops without sending, and reports the touch as not consumed.
                resetViews()
                endRecording(false)
                return false
            }
        }
        return true
    }

    private fun getVoiceRecordFileName(): String {
        // For user id 42 at 1000 ms this yields "audio_42_1000"; the millisecond suffix keeps one
        // user's file names distinct across presses.
        return "audio" + '_' + AccountManager.getCurrentUserId() + '_' + System.currentTimeMillis()
    }

    fun showReleaseCancelHint() {
        findViewById<TextView>(R.id.tv_record_toast).text = context.getString(R.string.im_release_cancel)
    }

    fun showSwipeUpHint() {
        findViewById<TextView>(R.id.tv_record_toast).text = context.getString(R.string.im_swiper_up_cancel)
    }

    fun startRecording() {
        try {
            Axis.getService(IMediaService::class.java)?.startAudioRecord(
                context,
                getVoiceRecordFileName(),
                1,
                context as FragmentActivity,
                context as FragmentActivity,
                resultCb = {
                    if (it == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED) {
                        ToastUtil.showToast(ResourceUtil.getString2(R.string.live_permission_allow_mic))
                    }
                },
                tickCallback = object : TickCallback {
                    override fun onTick(elapse: Int) {
                        Logger2.info(TAG, "onTick $elapse $recordLength $recordStatus")
                        needPrompt = recordStatus
                        MainThreadExecutor.execute {
                            // Runs on the main thread, where the flags and views are touched.
                            // After the "60s" tick, recordLength is 61, so the next tick stops,
                            // sends and resets.
                            if (recordLength <= MAX_LENGTH && recordStatus) {
                                updateProgress()
                            } else {
                                endRecording()
                                resetViews()
                            }
                        }
                    }


                    // A timeout from the service stops and sends whatever was recorded, subject to
                    // the guard in endRecording, then clears the UI.
                    override fun isTimeout(inTimeout: Boolean) {
                        Logger2.info(TAG, "inTimeout $inTimeout $recordLength $recordStatus")
                        MainThreadExecutor.execute {
                            endRecording()
                            resetViews()
                        }
                    }
                },
                secondLimit = MAX_LENGTH + 1
            )
        } catch (e: Exception) {
            // A failed start is only logged and shown as a toast; recordStatus stays true until
            // the release resets it.
            e.printStackTrace()
            Toast.makeText(context, "录音失败，请重试！", Toast.LENGTH_SHORT).show()
        }
    }

    fun endRecording(send: Boolean = true) {
        Logger2.info(TAG, "endRecording $send")
        // Once a result has been delivered, or while the host is paused or not yet resumed, every
        // call returns here until the next press clears hasSend.
        if (hasSend || !resumeStatus) {
            Logger2.info(TAG, "hasSend = $hasSend || resumeStatus = $resumeStatus")
            return
        }

        try {
            Axis.getService(IMediaService::class.java)?.stopAudioRecord(
                context as FragmentActivity,
                resultCallback = {
                    Logger2.info(TAG, "record finished ${it.localPath} recordDuration:${it.duration}")
                    when {
                        // Durations below 1 count as too short: callback is not called and hasSend
                        // stays false.
                        it.duration < 1 -> {
                            if (needPrompt) {
                                ToastUtil.showToastResId(R.string.im_record_time_limit)
                            }
                            (Axis.getService(IWellato::class.java))?.sendEvent("20603", "0008", "3")
                        }
                        // A duration of at least 1 with an empty path matches neither branch and
                        // changes nothing.
                        !TextUtils.isEmpty(it.localPath) -> {
                            if (send) {
                                callback?.invoke(it.localPath, it.duration)
                                (Axis.getService(IWellato::class.java))?.sendEvent("20603", "0008", "2")
                            }
                            // Set even for a cancelled result, so later ticks or pause calls
                            // cannot stop and send again.
                            hasSend = true
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Failures are only logged; the UI and the flags stay as they were.
            Logger2.error(TAG, "endRecording fail,$e")
        }
    }
}
