/*
 * A custom view drives a voice card's record, play and upload workflow as a small state machine
 * held in mRecordViewStatus. Taps arrive in onClick, which picks a transition based on the current
 * status; each transition method rewrites the visible buttons, tips and progress bar and then
 * delegates the audio work to the attached VoiceCardMainView. setMainView must be called before
 * any taps, because the recording branch of onClick dereferences the main view with !!. Upload
 * results and playback listener callbacks feed back into the same state transitions.
 */
package com.dorvarex.velsanor.commonresource.widget.voicecard

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.widget.voicecard.contracts.VoiceCardMainView
import com.dorvarex.velsanor.commonresource.widget.voicecard.dialog.VoiceLoading
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import audio.AudioFile
import audio.AudioPlayListenerAdapter
import tv.athena.core.axis.Axis
import kotlinx.android.synthetic.main.voice_card_record_view.view.*
import tv.athena.util.toast.ToastUtil
import kotlin.math.max
import kotlin.math.min

/**
 * The context parameter is nullable, but it is force-unwrapped for the superclass, so constructing
 * with a null context throws.
 */
class VoiceCardRecordView(
    context: Context?,
    attrs: AttributeSet?
) : ConstraintLayout(context!!, attrs), View.OnClickListener {

    /**
     * Supplies recording, playback, upload and voice info; it is set by setMainView and cleared in
     * onDetachedFromWindow, after which every ?. call on it does nothing.
     */
    private var mMainView: VoiceCardMainView? = null

    /**
     * Declared without an initializer, so Kotlin requires the assignment in init.
     */
    private var mRecordViewStatus: RecordViewStatus

    /**
     * The transitions are NORMAL to RECORDING, then FINISHED (or back to NORMAL if too short);
     * FINISHED or UPLOADED to PLAYING; PLAYING to PLAY_STOP or, once playback ends, FINISHED; and
     * PLAY_STOP back to PLAYING.
     */
    enum class RecordViewStatus {
        STATUS_NORMAL,
        STATUS_PLAYING,
        STATUS_RECORDING,
        STATUS_RECORD_FINISHED,
        STATUS_RECORD_UPLOADED,
        STATUS_RECORD_PLAY_STOP,
    }

    /**
     * A recording of exactly 5 seconds can be finished; one of 4 seconds is rejected by
     * showRecordTooShort.
     */
    private val MIN_RECORD_LIMIT_SECONDS = 5

    /**
     * Used only as the divisor that turns elapsed recording seconds into a 0–100 progress value.
     */
    private val MAX_LENGTH = 60

    companion object {
        val TAG = "VoiceCardRecordView"
    }

    /**
     * Inflation must come before bindClickListeners, because the synthetic view references resolve
     * against the inflated children.
     */
    init {
        LayoutInflater.from(context)?.inflate(R.layout.voice_card_record_view, this, true)
        bindClickListeners()
        mRecordViewStatus = RecordViewStatus.STATUS_NORMAL
    }


    /**
     * Prefers the temporary voice info's duration, falls back to the uploaded one, and returns 0
     * when neither exists or no main view is attached.
     */
    fun getVoiceDuration(): Int {
        return mMainView?.getTempVoiceInfo()?.duration
            ?: mMainView?.getUploadVoiceInfo()?.duration
            ?: 0
    }

    /**
     * Only the two failure results reset the UI; any other result leaves the current state
     * unchanged.
     */
    fun handleRecordResult(result: AudioRecordResult){
        if (result == AudioRecordResult.FAILED_FOR_PERMISSION_DENIED || result == AudioRecordResult.FAILED) {
            resetRecordState()
        }
    }

    /**
     * One listener serves the main button, both re-record buttons and the finish button, and the
     * main button's action depends entirely on mRecordViewStatus.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.voice_card_view_record_main_btn) {
            if (mRecordViewStatus == RecordViewStatus.STATUS_NORMAL) {
                startRecording()
            } else if (mRecordViewStatus == RecordViewStatus.STATUS_RECORDING) {
                // A missing temporary info counts as 0 seconds, so it always takes the too-short
                // path.
                if ((mMainView!!.getTempVoiceInfo()?.duration ?: 0) >= MIN_RECORD_LIMIT_SECONDS) {
                    finishRecording()
                } else {
                    showRecordTooShort()
                }
            } else if (mRecordViewStatus == RecordViewStatus.STATUS_RECORD_FINISHED
                || mRecordViewStatus == RecordViewStatus.STATUS_RECORD_UPLOADED
            ) {
                startPlayback()
            } else if (mRecordViewStatus == RecordViewStatus.STATUS_PLAYING) {
                pausePlayback()
            } else if (mRecordViewStatus == RecordViewStatus.STATUS_RECORD_PLAY_STOP) {
                //重播
                startPlayback()
            }
        } else if (view?.id == R.id.voice_card_re_recode || view?.id == R.id.voice_card_re_recode_right) {
            // Playback is stopped first so audio does not keep running once the card leaves the
            // playing state; the left button only resets, while the right one starts a new
            // recording straight away.
            if (mRecordViewStatus == RecordViewStatus.STATUS_PLAYING) {
                mMainView?.stopPlayAudio()
            }
            if (view?.id == R.id.voice_card_re_recode) {
                resetRecordState()
            } else {
                startRecording()
            }
        } else if (view?.id == R.id.voice_card_finish) {
            // The upload is not attempted offline, and no loading dialog is shown in that case.
            if (!isNetworkConnected()) {
                ToastUtil.showToastById(R.string.network_error)
            } else {
                // The dialog may be null when the context is not a live Activity, which is why the
                // callback dismisses it with ?.
                val loading = showUploadingDialog(context)
                // The callback receives null when there is no uploaded info; the UI then keeps its
                // state and only the loading dialog is dismissed.
                mMainView?.uploadRecord { info ->
                    if (mRecordViewStatus == RecordViewStatus.STATUS_PLAYING) {
                        mMainView?.stopPlayAudio()
                    }
                    if (info != null) {
                        ToastUtil.showToast("上传成功，声音审核通过后即可展示哦")
                        showVoiceInfo(info)
                        // Action code 1 is reported only for a non-null upload result.
                        VoiceCardReport.reportVoiceCardAction(1)
                    }
                    loading?.dismiss()
                }
            }

        }
    }


    /**
     * Action code 2 is reported when the view detaches while temporary voice info still exists.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mMainView?.getTempVoiceInfo() != null) {
            VoiceCardReport.reportVoiceCardAction(2)
        }
        mMainView = null
    }

    /**
     * With no uploaded voice the main label is blanked; otherwise the card opens in the UPLOADED
     * layout via showVoiceInfo.
     */
    fun setMainView(mainView: VoiceCardMainView) {
        mMainView = mainView
        val voiceInfo = mainView.getUploadVoiceInfo()
        if (voiceInfo == null) {
            tv_voice_card_main_btn.text = ""
        } else {
            showVoiceInfo(voiceInfo)
        }

    }

    /**
     * Returns null unless the context is an Activity that is neither destroyed nor finishing.
     */
    fun showUploadingDialog(context: Context?): VoiceLoading? {
        var loading: VoiceLoading? = null
        if (context is Activity) {
            if (!context.isDestroyed && !context.isFinishing) {
                loading = VoiceLoading()
                loading.show(context)
            }
        }
        return loading
    }

    /**
     * Two guards can refuse to record, each with a toast and an early return: an active one-to-one
     * call, or a joined room.
     */
    fun startRecording() {
        //音视频的状态
        val iVideoChatService: IVideoChatService? = Axis.getService(IVideoChatService::class.java)
        if (iVideoChatService?.isIn1v1Function().isTrueValue()) {
            ToastWrapUtil.showToast("正在通话中，此功能暂无法使用")
            return
        }
        //音视频房间的状态
        val iMultiVideoChatService: IVideoChatService? = Axis.getService(IVideoChatService::class.java)
        if (iMultiVideoChatService?.hasJoinRoom().isTrueValue()) {
            ToastWrapUtil.showToastResId(R.string.in_room_feature_unavailable)
            return
        }
        // The status is set before startRecord so that a tap arriving during recording takes the
        // stop branch in onClick.
        mRecordViewStatus = RecordViewStatus.STATUS_RECORDING
        voice_card_view_progress_bar.setProgress(0)
        voice_card_view_progress_bar.visibility = View.VISIBLE
        voice_card_re_recode_right.visibility = View.GONE
        tv_voice_card_main_btn.text = "停止"
        tv_voice_card_main_btn.visibility = View.VISIBLE
        tv_voice_card_finish.visibility = View.GONE
        tv_voice_card_re_record.visibility = View.GONE
        voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_stop)
        // The first callback receives elapsed seconds as the recording progresses; the second ends
        // the recording through finishRecording without a tap.
        mMainView?.startRecord({
            voice_card_tips.text = String.format("%ds", it)
            // For example, 30 elapsed seconds gives 30 / 60 * 100 = 50.
            val progress = ((1.0f * it * 1.0f / MAX_LENGTH) * 100).toInt()
            voice_card_view_progress_bar.setProgress(progress)
        }, {
            finishRecording()
        })
        VoiceCardReport.reportVoiceCardExposure()
    }

    /**
     * Returns the card to its initial layout with a record icon and no progress, re-record or
     * finish controls.
     */
    fun resetRecordState() {
        mRecordViewStatus = RecordViewStatus.STATUS_NORMAL
        voice_card_tips.text = "请贴近手机下方话筒，点击开始录音"
        voice_card_re_recode.visibility = View.GONE
        voice_card_finish.visibility = View.GONE
        voice_card_view_progress_bar.visibility = View.GONE
        tv_voice_card_main_btn.text = "录音"
        tv_voice_card_main_btn.visibility = View.VISIBLE
        tv_voice_card_finish.visibility = View.GONE
        tv_voice_card_re_record.visibility = View.GONE
        voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_record)
    }

    /**
     * Shows the playback, re-record and finish controls, and stops the recorder with false,
     * whereas showRecordTooShort passes true.
     */
    fun finishRecording() {
        mRecordViewStatus = RecordViewStatus.STATUS_RECORD_FINISHED
        mMainView?.getTempVoiceInfo()?.let {
            voice_card_tips.text = String.format("%ds", it.duration)
        }
        tv_voice_card_main_btn.text = "播放"
        tv_voice_card_main_btn.visibility = View.VISIBLE
        tv_voice_card_finish.visibility = View.VISIBLE
        tv_voice_card_re_record.visibility = View.VISIBLE
        voice_card_re_recode.visibility = View.VISIBLE
        voice_card_finish.visibility = View.VISIBLE
        voice_card_view_progress_bar.setProgress(0)
        voice_card_view_progress_bar.visibility = View.GONE
        voice_card_re_recode_right.visibility = View.GONE
        voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_play)
        mMainView?.stopRecord(false)
    }


    /**
     * The PLAY_STOP status makes the next main-button tap replay from startPlayback.
     */
    fun pausePlayback() {
        mRecordViewStatus = RecordViewStatus.STATUS_RECORD_PLAY_STOP
        val duration = mMainView?.getVoiceDuration()
        voice_card_tips.text = String.format("%ds", duration)
        // With temporary info only the icon and progress bar are reset; without it, the
        // uploaded-style layout with the right re-record button is restored.
        if (mMainView?.getTempVoiceInfo() != null) {
            voice_card_view_progress_bar.setProgress(0)
            voice_card_view_progress_bar.visibility = View.GONE
            voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_play)
        } else {
            voice_card_re_recode.visibility = View.GONE
            voice_card_finish.visibility = View.GONE
            voice_card_view_progress_bar.setProgress(0)
            voice_card_view_progress_bar.visibility = View.GONE
            voice_card_re_recode_right.visibility = View.VISIBLE
            voice_card_view_record_main_btn.visibility = View.VISIBLE
            voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_play)
        }
        mMainView?.stopPlayAudio()
    }

    /**
     * All four buttons share this view's onClick, which tells them apart by view id.
     */
    fun bindClickListeners() {
        voice_card_view_record_main_btn.setOnClickListener(this)
        voice_card_re_recode.setOnClickListener(this)
        voice_card_finish.setOnClickListener(this)
        voice_card_re_recode_right.setOnClickListener(this)
    }

    /**
     * Only the room check applies here; an active call does not block playback, unlike in
     * startRecording.
     */
    fun startPlayback() {
        val iMultiVideoChatService: IVideoChatService? = Axis.getService(IVideoChatService::class.java)
        if (iMultiVideoChatService?.hasJoinRoom().isTrueValue()) {
            ToastWrapUtil.showToastResId(R.string.in_room_feature_unavailable)
            return
        }
        mRecordViewStatus = RecordViewStatus.STATUS_PLAYING
        voice_card_view_progress_bar.visibility = View.VISIBLE
        tv_voice_card_main_btn.visibility = View.VISIBLE
        tv_voice_card_main_btn.text = "停止"
        voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_stop)
        mMainView?.playAudio(object : AudioPlayListenerAdapter() {

            override fun onPlayTick(current: Int, duration: Int) {

                // When a main view is attached, its duration replaces the duration reported by the
                // player.
                var mDuration = duration
                if (mMainView != null) {
                    mDuration = mMainView!!.getVoiceDuration()
                }

                // For example, current 12 with duration 20 shows 8s remaining and a progress of
                // 60; the remaining time is clamped at 0 and the progress at 100.
                val subDuration = max(mDuration - current, 0)
                val progress = min(1.0f * current * 1.0f / mDuration * 100, 100f).toInt()
                voice_card_tips.text = String.format("%ds", subDuration)
                voice_card_view_progress_bar.setProgress(progress)
            }

            // Cancel and complete both return to FINISHED, even from UPLOADED; onClick treats the
            // two states the same, so the next tap still starts playback.
            override fun onCancel() {
                voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_play)
                voice_card_view_progress_bar.visibility = View.GONE
                voice_card_view_progress_bar.setProgress(0)
                tv_voice_card_main_btn.text = "播放"
                voice_card_tips.text = String.format("%ds", getVoiceDuration())
                mRecordViewStatus = RecordViewStatus.STATUS_RECORD_FINISHED
            }

            override fun prepared() {

            }

            override fun onComplete() {
                voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_play)
                voice_card_view_progress_bar.visibility = View.GONE
                voice_card_view_progress_bar.setProgress(0)
                tv_voice_card_main_btn.text = "播放"
                voice_card_tips.text = String.format("%ds", getVoiceDuration())
                mRecordViewStatus = RecordViewStatus.STATUS_RECORD_FINISHED
            }

        })
    }


    /**
     * The status goes back to NORMAL, so the next main-button tap starts a new recording.
     */
    fun showRecordTooShort() {
        mRecordViewStatus = RecordViewStatus.STATUS_NORMAL
        voice_card_tips.text = String.format("录音时间不能少于%ds，请重新录制", MIN_RECORD_LIMIT_SECONDS)
        voice_card_re_recode_right.visibility = View.GONE
        voice_card_re_recode.visibility = View.GONE
        voice_card_finish.visibility = View.GONE
        voice_card_view_progress_bar.visibility = View.GONE
        voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_record)
        tv_voice_card_main_btn.visibility = View.VISIBLE
        tv_voice_card_main_btn.text = "录音"
        tv_voice_card_finish.visibility = View.GONE
        tv_voice_card_re_record.visibility = View.GONE
        mMainView?.stopRecord(true)
    }

    /**
     * A null info is ignored; otherwise the card moves to UPLOADED, showing the duration, a play
     * icon and only the right-hand re-record button.
     */
    fun showVoiceInfo(voiceInfo: AudioFile?) {
        if (voiceInfo != null) {
            mRecordViewStatus = RecordViewStatus.STATUS_RECORD_UPLOADED
            voice_card_tips.text = String.format("%ds", voiceInfo.duration)
            voice_card_re_recode.visibility = View.GONE
            voice_card_finish.visibility = View.GONE
            voice_card_view_progress_bar.setProgress(0)
            voice_card_view_progress_bar.visibility = View.GONE
            tv_voice_card_re_record.visibility = View.GONE
            tv_voice_card_finish.visibility = View.GONE
            tv_voice_card_main_btn.text = "播放"
            voice_card_re_recode_right.visibility = View.VISIBLE
            voice_card_view_record_main_btn.visibility = View.VISIBLE
            voice_card_view_record_main_btn.setImageResource(R.drawable.ic_voice_card_play)
        }
    }


}
