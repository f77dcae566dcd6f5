/*
 * Shows the user's voice signature on the profile edit screen and plays it when tapped.
 * updateAudio takes the first voice card and switches the layout between a prompt to record and a
 * playback area that shows the duration. updateAudioReviewingTipView shows a reviewing notice when
 * that card's URL is in the given list. Each time the view is attached, initViews wires two
 * clicks: the record button opens the voice card screen, and the play area toggles playback
 * through the media service. The player's listener updates the remaining-seconds label and starts
 * or stops the SVGA animation, and isAudioPrepared carries over between plays.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import audio.AudioPlayListenerAdapter

import app.log3.Logger2

import tv.athena.core.axis.Axis

import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.voicecard.VoiceCardActivity
import com.opensource.svgaplayer.SVGAImageView

import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

class ProfileEditAudioSig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        val TAG = "ProfileEditAudioSig"
    }

    /**
     * Set by updateAudio to the first card, then read by the reviewing check, the duration label
     * and the play area click. An empty array leaves the previous value in place.
     */
    var targetAudio: VelsanorUser.MultiMedia? = null
    /**
     * Becomes true on the first prepared() callback and is never set back to false. After that,
     * each toggle starts the animation before playAudio is called.
     */
    private var isAudioPrepared = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_edit_audio_sig, this)
        val infoTip = findViewById<InformationTaskTipView>(R.id.audio_sig_task_info)
        infoTip.init(39)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so the SVGA view is reset to the static icon whenever the view
        // rejoins a window.
        initViews()
    }

    fun updateAudio(voiceCards: Array<VelsanorUser.MultiMedia>) {
        if (voiceCards.isEmpty()) {
            showNoAudioStyle()
        } else {
            // Only the first card is used; any further cards are ignored.
            targetAudio = voiceCards.firstOrNull()
            if (targetAudio == null) {
                Logger2.info(TAG, "updateAudio with first null audio, ignored.")
                return
            }
            showAudioStyle()
        }
    }

    fun updateAudioReviewingTipView(list: List<String>, isAlone: Boolean = false) {
        // isAlone forces the reviewing state. Otherwise the state is true only when the current
        // audio has a non-empty standardUrl that the list contains, and no audio gives false. For
        // example, the list ["a.mp3"] with standardUrl "a.mp3" shows the tip and hides the task
        // view.
        val reviewState = if (isAlone) {
            true
        } else targetAudio?.let {
                !it.standardUrl.isNullOrEmpty() && list.contains(it.standardUrl)
            } ?: false

        val taskInfo = findViewById<InformationTaskTipView>(R.id.audio_sig_task_info)
        findViewById<TextView>(R.id.tv_audio_review_tip).visibility = if (reviewState) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 审核中状态下，不需要引导，直接隐藏
        if (reviewState) {
            taskInfo.setGone()
        }
        // The flag is passed on in both cases, but this method only ever hides the task view and
        // never shows it again.
        taskInfo.showReviewingTip = reviewState
    }

    /**
     * 显示无音频的样式
     */
    private fun showNoAudioStyle() {
        Logger2.info(TAG, "performNoAudioStyle")
        findViewById<TextView>(R.id.profile_edit_audio_sig_explain).setVisible()
        findViewById<TextView>(R.id.profile_edit_audio_sig_title).text =
            AppContext.getString(R.string.profile_edit_record_audio_sig)
        findViewById<LinearLayoutCompat>(R.id.audio_play_area).setGone()
        findViewById<TextView>(R.id.profile_edit_audio_sig_go_record).text =
            AppContext.getString(R.string.profile_edit_go_record)
    }

    private fun showAudioStyle() {
        Logger2.info(TAG, "performAudioStyle")
        findViewById<TextView>(R.id.profile_edit_audio_sig_explain).setGone()
        findViewById<TextView>(R.id.profile_edit_audio_sig_title).text =
            AppContext.getString(R.string.profile_edit_audio_sig)
        findViewById<LinearLayoutCompat>(R.id.audio_play_area).setVisible()
        findViewById<TextView>(R.id.profile_edit_audio_sig_go_record).text =
            AppContext.getString(R.string.profile_edit_go_record_ag)
        // Builds the label from the duration in seconds, so a duration of 15 shows "15s".
        findViewById<TextView>(R.id.audio_play_duration).text = "${targetAudio?.duration}s"
    }

    private fun initViews() {
        val audioSVGA = findViewById<SVGAImageView>(R.id.audio_play_svga)
        audioSVGA.setImageResource(R.drawable.icon_audio_sig)

        findViewById<TextView>(R.id.profile_edit_audio_sig_go_record)
            .setClickListener {

                // 跳转到录制语音的界面
                VoiceCardActivity.start(context)
            }

        findViewById<LinearLayoutCompat>(R.id.audio_play_area).setClickListener {
            targetAudio?.let {
                togglePlayback(audio = it)
            }
        }
    }

    private fun togglePlayback(audio: VelsanorUser.MultiMedia) {
        // The three guards run in order (network, one-to-one call, joined room). Each one shows a
        // toast and returns before the player is touched.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }

        if (Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()) {
            ToastUtil.showToast("正在通话中，此功能暂无法使用")
            return
        }

        if (Axis.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrueValue()) {
            ToastUtil.showToastResId(R.string.in_room_feature_unavailable)
            return
        }

        // The view's context must be a ProfileEditActivity, because any other context makes this
        // cast throw.
        val activity: ProfileEditActivity = context as ProfileEditActivity
        val mService = Axis.getService(IMediaService::class.java)
        mService?.let {
            // 2: 正在播放
            if (it.audioPlayerState(activity) == 2) {
                // Tapping while audio is playing pauses it and stops the animation instead of
                // starting it again.
                it.pauseAudioPlay(activity)
                stopSvgaAnimation()
                return
            }

            // 预加载完毕或者播放中才播放SVGA
            if (isAudioPrepared) {
                loadSvgaAnimation()
            }

            // A new listener is built on each tap and captures this audio, so the labels use its
            // duration.
            val listener = object : AudioPlayListenerAdapter() {
                override fun prepared() {
                    Logger2.info(TAG, "playVoice() prepared()")
                    if (!isAudioPrepared) {
                        isAudioPrepared = true
                    }
                    loadSvgaAnimation()
                }

                override fun onPlayTick(elapsed: Int, total: Int) {
                    // The remaining time is computed from the card's duration, not from total. For
                    // example, duration 15 and elapsed 4 give "11s". A negative result leaves the
                    // label unchanged.
                    val leftSeconds = audio.duration - elapsed

                    if (leftSeconds >= 0) {
                        findViewById<TextView>(R.id.audio_play_duration)?.let { view ->
                            val remaining = String.format("%ds", leftSeconds)
                            view.text = remaining
                        }
                    }
                }

                override fun onComplete() {
                    // Both completion and cancel restore the full duration label and the static
                    // icon.
                    findViewById<TextView>(R.id.audio_play_duration)?.let { view ->
                        val remaining = String.format("%ds", audio.duration)
                        view.text = remaining
                    }
                    stopSvgaAnimation()
                }

                override fun onCancel() {
                    findViewById<TextView>(R.id.audio_play_duration)?.let { view ->
                        val remaining = String.format("%ds", audio.duration)
                        view.text = remaining
                    }
                    stopSvgaAnimation()
                }
            }

            // If the media service is absent, nothing happens after the guards.
            it.playAudio(audio.standardUrl, activity, listener)
        }
    }

    private fun loadSvgaAnimation() {
        // Skips playback when the SVGA view is not in the layout.
        if (findViewById<SVGAImageView>(R.id.audio_play_svga) == null) return
        SvgaUtil.playSvga(findViewById<SVGAImageView>(R.id.audio_play_svga), "profile_edit_audio_sig.svga")
    }

    private fun stopSvgaAnimation() {
        // Stops the animation first and then restores the static drawable, so the icon shows
        // instead of the last animation frame.
        findViewById<SVGAImageView>(R.id.audio_play_svga).stopAnimation()
        findViewById<SVGAImageView>(R.id.audio_play_svga)
            .setImageResource(R.drawable.icon_audio_sig)
    }


}
