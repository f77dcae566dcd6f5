/*
 * Shows the first voice clip from a user's profile as a card and plays it through the media
 * service, letting the profile owner add or edit the clip. update resets the views, picks a layout
 * for the owner or a visitor, and wires click handlers that call playVoice2. playVoice2 checks the
 * network, call and room state, then either pauses the current clip or starts playback. A spinning
 * loader shows until the player's prepared callback swaps it for the frame animation and a
 * countdown. The view observes the host activity's lifecycle while attached, so a pause stops
 * playback.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.account.AccountManager
import app.log3.Logger2
import app.webconfig.IntPair
import audio.AudioPlayListenerAdapter

import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.voicecard.VoiceCardActivity

import kotlin.jvm.JvmOverloads

import kotlinx.android.synthetic.main.layout_profile_voice_card.view.*

import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * The context must be a ProfileActivity, because attach, detach, playVoice2 and stopVoice all cast
 * it to that type.
 */
class ProfileVoiceCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        private const val TAG = "ProfileVoiceCardView"
    }

    /**
     * Clip length from the last update that had a voice card; stopVoice uses it to reset the
     * label, so it can be left over from an earlier user.
     */
    private var duration = 0
    /**
     * Set to true by the first prepared callback and never reset here, so the loader is shown only
     * before the first successful prepare.
     */
    private var isAudioPrepared = false
    /**
     * Rotation for iv_loading; startLoadingAnimation replaces it each time, and it is cancelled on
     * detach and when loading stops.
     */
    private var animation: RotateAnimation? = null
    private var isSelf: Boolean = false
    private var uid: Long = 0
    private var gender: Int = 0

    /**
     * The font is applied after inflation because tv_time only exists once the layout is inflated.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_voice_card, this)
        applyFont()
    }

    /**
     * Registering here and removing in onDetachedFromWindow ties the ON_PAUSE handler to the time
     * the card is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as ProfileActivity).lifecycle.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animation?.cancel()
        (context as ProfileActivity).lifecycle.removeObserver(this)
    }

    /**
     * Stops any clip still playing and makes all views visible again before hiding some, because
     * an earlier call may have hidden the whole card.
     */
    fun update(info: VelsanorUser.UserInfo) {
        val voiceCard: Array<VelsanorUser.MultiMedia> = info.voiceCard
        val uid = info.uid
        val gender = info.gender
        stopVoice()
        showViews()
        isSelf = uid == AccountManager.getCurrentUserId()
        this.uid = uid
        this.gender = gender
        tv_time_reviewing_tip.visibility = View.GONE
        if (isSelf) {
            if (voiceCard.isEmpty()) {
                iv_voice.visibility = View.GONE
                tv_time.visibility = View.GONE
                iv_edit.visibility = View.GONE
                rl_operate.setGone()
                // With no clip, the whole card opens the editor; inside this branch uid equals the
                // current user, so the event normally sends an empty string.
                ll_voice_card.setOnClickListener {
                    openVoiceCardPage()
                    Axis.getService(IWellato::class.java)?.sendEvent("20203", "0004", "5", if (uid == AccountManager.getCurrentUserId()) "" else uid.toString())
                }
            } else {
                iv_add.visibility = View.GONE
                tv_tips.visibility = View.GONE
                // Only the first clip is used; for example, a duration of 12 shows as "12s".
                duration = voiceCard[0].duration
                tv_time.text = String.format("%ds", duration)
                ll_voice_card.setOnClickListener {
                    playVoice2(voiceCard[0])
                }
                iv_edit.setOnClickListener {
                    openVoiceCardPage()
                    Axis.getService(IWellato::class.java)?.sendEvent("20203", "0004", "6", if (uid == AccountManager.getCurrentUserId()) "" else uid.toString())
                }

                // The reviewing tip shows only if an audit entry with status IntPair.two has the
                // same standardUrl as the shown clip; the margins then make room for the tip.
                info.profileItemsAuditStatuMap?.let {
                    // 4 is the audit entry key for the voice card
                    val moduleAuditInfo = it[4]
                    moduleAuditInfo?.multiMedias?.forEach { multiMedia ->
                        if (multiMedia.status == IntPair.two && voiceCard[0].standardUrl == multiMedia.standardUrl) {
                            tv_time_reviewing_tip.visibility = View.VISIBLE
                            (tv_time.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 5.dp
                            (fl_voice.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 4.dp
                        }
                    }
                }
            }
        } else {
            if (voiceCard.isEmpty()) {
                // Visitors see nothing at all when the user has no voice card.
                this.visibility = View.GONE
            } else {
                iv_add.visibility = View.GONE
                tv_tips.visibility = View.GONE
                iv_edit.visibility = View.GONE

                duration = voiceCard[0].duration
                tv_time.text = String.format("%ds", duration)
                ll_voice_card.setOnClickListener {
                    playVoice2(voiceCard[0])
                }
                // Autoplay runs after layout and is skipped during a 1v1 call or while in a room,
                // so it never triggers the toasts that playVoice2 shows in those states.
                ll_voice_card?.post {
                    if (!Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()
                            && !Axis.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrueValue()
                    ) {
                        ll_voice_card?.performClick()
                    }
                }
            }
        }
    }


    /**
     * Acts as a toggle: while the player is playing, a click pauses it; otherwise it starts this
     * clip.
     */
    fun playVoice2(data: VelsanorUser.MultiMedia) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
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

        // Before the first prepare, the edit icon is hidden and the loader spins until the
        // prepared callback.
        if (!isAudioPrepared) {
            iv_edit.visibility = View.GONE
            iv_loading.visibility = View.VISIBLE
            startLoadingAnimation()
        }
        val activity = context as ProfileActivity

        Axis.getService(IMediaService::class.java)?.run {
            // 2 means the player is currently playing
            if (audioPlayerState(activity) == 2) {
                // Re-setting the image resource after stopping puts the icon back on its still
                // drawable.
                pauseAudioPlay(activity)
                (iv_voice.drawable as AnimationDrawable).stop()
                iv_voice.setImageResource(R.drawable.personal_voice_play_anim)
            } else {
                // After the first prepare, the prepared callback no longer starts the animation,
                // so replays start it here.
                if (isAudioPrepared) {
                    startVoiceAnimation()
                }
                playAudio(data.standardUrl, activity, object : AudioPlayListenerAdapter() {
                    override fun prepared() {
                        Logger2.info(TAG, "playVoice() prepared()")
                        if (!isAudioPrepared) {
                            isAudioPrepared = true
                            stopLoadingAnimation()
                            startVoiceAnimation()
                            if (isSelf) {
                                iv_edit.visibility = View.VISIBLE
                            } else {
                                // For visitors, rl_operate is hidden once the clip is ready.
                                rl_operate.setGone()
                            }
                        }
                    }

                    override fun onPlayTick(playedTime: Int, totalTime: Int) {
                        // Remaining time is the clip duration minus the played time; for example,
                        // 10 and 3 show "7s", and negative values are skipped.
                        val left = data.duration - playedTime
                        if (left >= 0) {
                            tv_time?.text = String.format("%ds", left)
                        }
                    }

                    override fun onCancel() {
                        (iv_voice.drawable as AnimationDrawable).stop()
                        iv_voice.setImageResource(R.drawable.personal_voice_play_anim)
                        // Cancel and complete both reset the label to the full duration, e.g.
                        // "10s".
                        tv_time?.text = String.format("%ds", data.duration)
                    }

                    override fun onComplete() {
                        (iv_voice.drawable as AnimationDrawable).stop()
                        iv_voice.setImageResource(R.drawable.personal_voice_play_anim)
                        tv_time?.text = String.format("%ds", data.duration)
                    }
                })
                // The play event is sent each time playback starts, not on pause.
                Axis.getService(IWellato::class.java)?.sendEvent("20203", "0014", if (isSelf) "1" else "2", gender.toString(), uid.toString())
            }
        }
    }

    fun stopLoadingAnimation() {
        animation?.cancel()
        // clearAnimation is needed because fillAfter keeps the last rotation applied after cancel.
        iv_loading?.clearAnimation()
        iv_loading?.visibility = View.GONE
    }

    fun startVoiceAnimation() {
        (iv_voice.drawable as AnimationDrawable).start()
    }

    fun startLoadingAnimation() {
        // One full turn about the view's centre every 1000 ms, restarting forever until
        // stopLoadingAnimation.
        animation = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animation?.duration = 1000
        animation?.fillAfter = true
        animation?.interpolator = LinearInterpolator()
        animation?.repeatMode = RotateAnimation.RESTART
        animation?.repeatCount = RotateAnimation.INFINITE
        iv_loading?.startAnimation(animation)
    }

    fun stopVoice() {
        // Does nothing at all when the media service is unavailable, so the icon and label are
        // then left as they are.
        Axis.getService(IMediaService::class.java)?.run {
            stopAudioPlay(context as ProfileActivity)
            (iv_voice.drawable as AnimationDrawable).stop()
            iv_voice.setImageResource(R.drawable.personal_voice_play_anim)
            tv_time?.text = String.format("%ds", duration)
        }
    }

    fun showViews() {
        // Restores every part of the card that update may hide, including the card itself.
        this.visibility = View.VISIBLE
        iv_voice.visibility = View.VISIBLE
        tv_time.visibility = View.VISIBLE
        iv_add.visibility = View.VISIBLE
        tv_tips.visibility = View.VISIBLE
        iv_edit.visibility = View.VISIBLE
        rl_operate.visibility = View.VISIBLE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Leaving the screen stops playback and resets the icon and label.
        stopVoice()
    }

    fun applyFont() {
        tv_time?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
    }

    fun openVoiceCardPage() {
        VoiceCardActivity.start(context)
    }
}
