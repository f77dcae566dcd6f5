/*
 * A hold-to-talk voice recorder. A touch on btn_record first passes isRecordBlocked, then
 * handleTouch: a press starts recording through the media service and a one-second Timer that
 * advances the progress ring. Lifting the finger or reaching the length limit stops it. A release
 * above the button's top discards the clip. stopRecording hands the file path and duration to
 * callback once per press, guarded by hasSend and by resumeStatus, which the host activity's
 * lifecycle keeps. The context must be a FragmentActivity: it is cast for the lifecycle observer
 * and for the recording calls.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.record

import app.account.AccountManager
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
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.widget.DiffuseView
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import com.yy.simpleui.common.CircleTextProgressbar
import app.log3.Logger2
import tv.athena.core.axis.Axis
import java.util.Timer
import java.util.TimerTask

class FirstRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Set once a clip with a path and a duration of at least 1 is accepted, even when needProcess
     * is false. It blocks later stopRecording calls until the next ACTION_DOWN clears it.
     */
    internal var hasSend = false

    /**
     * Seconds counted by timer ticks; each tick displays the value before incrementing it.
     */
    private var recordLength = 0
    /**
     * True from press down until resetRecordState; a tick that finds it false stops the recording.
     */
    private var recordStatus = false
    /**
     * Starts false, so stopRecording does nothing until the lifecycle delivers ON_RESUME
     * (addObserver replays it if the activity is already resumed).
     */
    private var resumeStatus = false

    var callback: ((path: String, duration: Int) -> Unit)? = null

    /**
     * Read only once, at construction, so joining or leaving a room later does not change it.
     */
    private var hasjoinRoom = false

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_first_record, this)
        Axis.getService(IVideoChatService::class.java)?.let {
            hasjoinRoom = it.hasJoinRoom().isTrueValue()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            initListeners()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        resetRecordState()
        hasSend = false
        callback = null
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Logger2.info(TAG, "onPause")
        // Runs while resumeStatus is still true; if the flag were cleared first, the guard in
        // stopRecording would skip the stop.
        stopRecording(false)
        resumeStatus = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Logger2.info(TAG, "onResume")
        resumeStatus = true
    }

    /**
     * 处于通话中或者房间内，使用此功能会有toast提示
     */
    fun isRecordBlocked(event: MotionEvent?): Boolean {
        // Only a press is checked for a call and shows toasts. In a room every event returns true,
        // so the whole gesture is ignored; outside one, a press during a call is blocked.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val is1v1Function = Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()
            when {
                is1v1Function -> {
                    ToastWrapUtil.showToast("正在通话中，此功能暂无法使用")
                    return true
                }
                hasjoinRoom -> {
                    ToastWrapUtil.showToastResId(R.string.in_room_feature_unavailable)
                }
            }
        }

        return hasjoinRoom
    }

    companion object {
        const val TAG = "FunViewRecord"

        const val MAX_LENGTH = 60
    }

    fun startRecording() {
        try {
            // The cast inside the try means a non-FragmentActivity context ends in the catch's
            // failure toast, not a crash.
            Axis.getService(IMediaService::class.java)?.startAudioRecord(context,
            getVoiceRecordFileName(),
            1,
                context as FragmentActivity,
                context as FragmentActivity,
            { result ->
                if (result == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED) {
                    ToastWrapUtil.showToast(ResourceUtil.getString2(R.string.live_permission_allow_mic))
                }
            }, { }, object : TickCallback {
                override fun onTick(sec: Int) {
                }

                override fun isTimeout(timeOut: Boolean) {
                }
            }, MAX_LENGTH + 1)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "录音失败，请重试！", Toast.LENGTH_SHORT).show()
        }
    }

    fun startTimer() {
        // Kept objects are reused; resetRecordState cancels and nulls both, so the next press
        // builds new ones, because a cancelled Timer cannot schedule again.
        if (timer == null) {
            timer = Timer()
        }

        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so the view work is posted to the
                    // main thread.
                    MainThreadExecutor.execute {
                        // Ticks run at 0 s, 1 s and so on. At 60 s the tick shows 60s and 100% and
                        // moves recordLength to 61, so the tick at 61 s stops the recording, with
                        // delivery, and resets.
                        if ((recordLength <= MAX_LENGTH) && recordStatus) {
                            updateRecordProgress()
                        } else {
                            stopRecording()
                            resetRecordState()
                        }
                    }
                }
            }
        }
        timer?.schedule(timerTask!!, 0, 1000)
    }

    fun resetRecordState() {
        findViewById<CircleTextProgressbar>(R.id.id_progressbar).setProgress(0)
        findViewById<DiffuseView>(R.id.voice_ripple).stop()
        findViewById<TextView>(R.id.tv_record_time).text = ""

        recordLength = 0
        recordStatus = false

        timer?.cancel()
        timerTask?.cancel()

        timer = null
        timerTask = null
    }

    fun updateRecordProgress() {
        // Integer division by 60: for example, 30 s gives 50 and 1 s gives 1.
        val progress = (recordLength * 100) / MAX_LENGTH
        findViewById<CircleTextProgressbar>(R.id.id_progressbar).setProgress(progress)
        findViewById<TextView>(R.id.tv_record_time).text = "${recordLength}s"
        recordLength++
        findViewById<DiffuseView>(R.id.voice_ripple).start()
    }

    fun stopRecording(needProcess: Boolean = true) {
        // hasSend blocks a second delivery for the same press, and resumeStatus blocks stopping
        // while the activity is not resumed.
        if (hasSend || !resumeStatus) {
            Logger2.info(TAG, "hasSend = $hasSend || resumeStatus = $resumeStatus")
            return
        }

        try {
            Axis.getService(IMediaService::class.java)?.stopAudioRecord(context as FragmentActivity) {
                Logger2.info(TAG, "record finished ${it.localPath} recordDuration:${it.duration}")

                when {
                    // A clip shorter than 1 gets a toast and an IWellato event; a clip with an
                    // empty path is dropped silently.
                    it.duration < 1 -> {
                        ToastWrapUtil.showToastResId(R.string.im_record_time_limit)
                        Axis.getService(IWellato::class.java)?.sendEvent("20603", "0008", "3")
                    }

                    TextUtils.isEmpty(it.localPath) -> {}

                    else -> {
                    if (needProcess) {
                            callback?.invoke(it.localPath, it.duration)
                            Axis.getService(IWellato::class.java)?.sendEvent("20603", "0008", "2")
                    }
                        // Set even when needProcess is false, so a discarded clip still counts as
                        // handled.
                        hasSend = true
                }
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "endRecording fail,$e")
        }
    }

    fun handleTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Logger2.info(TAG, "press down")

                try {
                    startRecording()
                    recordStatus = true
                    hasSend = false
                    startTimer()
                    showSwipeUpCancelTip()
                } catch (e: Exception) {
                    // On an exception the UI resets and the recorder stops without delivery.
                    resetRecordState()
                    stopRecording(false)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Runs before stopRecording, so the timer cannot fire a second stop.
                resetRecordState()
                findViewById<TextView>(R.id.tv_record_toast)?.text = AppContext.getString(R.string.im_recording_tips)
                // event.y is relative to the button's top, so a negative value means the finger
                // slid above the button.
                if (event.y < 0) {
                    // Cancel the voice recording
                    stopRecording(false)
                    Axis.getService(IWellato::class.java)?.sendEvent("20603", "0008", "1")
                    Logger2.info(TAG, "discard the recorded audio")
                } else {
                    stopRecording()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (event.y < 0) {
                    showReleaseToCancelTip()
                } else {
                    showSwipeUpCancelTip()
                }
            }

            else -> {
                // Any other action aborts without delivering the clip.
                resetRecordState()
                stopRecording(false)
                return false
            }
        }
        return true
    }

    @SuppressLint("InvalidWakeLockTag")
    fun initListeners() {
        findViewById<ImageView>(R.id.btn_record).setOnTouchListener { v, event ->
            if (isRecordBlocked(event)) {
                return@setOnTouchListener false
            }
            handleTouch(v, event)
            return@setOnTouchListener false
        }

        (context as FragmentActivity).lifecycle.addObserver(this)
        // Clears any progress, ripple and time text left from before the view was detached.
        resetRecordState()

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            this.visibility = View.GONE
        }
    }

    /**
     * Produces names such as audio_<userId>_<millis>, unique per user and millisecond.
     */
    private fun getVoiceRecordFileName() = StringBuilder()
            .append("audio_").append(AccountManager.getCurrentUserId()).append("_").append(System.currentTimeMillis()).toString()

    fun showReleaseToCancelTip() {
        findViewById<TextView>(R.id.tv_record_toast).text = context.getString(R.string.im_release_cancel)
    }

    fun showSwipeUpCancelTip() {
        findViewById<TextView>(R.id.tv_record_toast).text = context.getString(R.string.im_swiper_up_cancel)
    }
}
