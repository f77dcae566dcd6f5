/*
 * Shows one voice-only seat in a live room. It displays either the seated user's avatar and
 * nickname or a placeholder icon and label, plus a speaking ripple, a mic-status medal and a gift
 * rank number. It also plays one-shot SVGA emotions. The label set by updateDefaultUI is kept in
 * defaultText so that updateData(null) can restore it after a user leaves. A shared Runnable hides
 * the emotion view; it is removed before each new play, when emotions are cleared and on detach.
 * The size, video, blur and guardian hooks are empty here.
 */
package com.dorvarex.velsanor.video.living.seat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ImageLoader

import kotlin.jvm.JvmOverloads

import kotlinx.android.synthetic.main.item_voice_seat.view.*

import app.log3.Logger2
import com.lorranex.renlera.R

class VoiceSeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SeatView(context, attrs, defStyleAttr) {

    private val TAG = "VoiceSeatView"

    /**
     * Placeholder label for an empty seat. updateDefaultUI stores it and updateData(null) shows it
     * again.
     */
    var defaultText: String? = ""
    /**
     * Set through updateFirstFrameRenderCallbacked and reset to false whenever the seat becomes
     * empty.
     */
    var isFirstFrameRenderCallbacked = false

    init {
        // The layout must be inflated before the synthetic references to tv_gift_rank_num and
        // rl_root are used. The attributes are recycled only after isHost and index are read.
        val styledAttributes =
            context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.blinddate.R.styleable.SeatView, defStyleAttr, 0)
        isHost = styledAttributes.getBoolean(com.dorvarex.velsanor.blinddate.R.styleable.SeatView_isHost, false)
        index = styledAttributes.getInteger(com.dorvarex.velsanor.blinddate.R.styleable.SeatView_index, 0)
        LayoutInflater.from(context).inflate(R.layout.item_voice_seat, this)
        styledAttributes.recycle()
        tv_gift_rank_num.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        // Reports whatever userInfo holds at click time, which is null for an empty seat.
        rl_root.setOnClickListener {
            onSeatClickListener?.onSeatClick(userInfo)
        }
    }

    override fun updateSize(seatVideoWidth: Int, seatVideoHeight: Int) {
    }

    override fun updateSeatType(seatType: Int) {
        Logger2.i(TAG, "updateSeatType $seatType")
        this.seatType = seatType
    }

    override fun updateData(userInfo: VelsanorUser.UserInfo?, owner: LifecycleOwner?, isGamePlaying: Boolean?) {
        Logger2.i(TAG, "updateData, userInfo = ${userInfo?.nickName}.")
        // While a game is playing, an occupied seat keeps its user. For example, with A seated,
        // updateData(B, owner, true) is ignored, but updateData(null, owner, true) still clears
        // the seat.
        if (this.userInfo != null && userInfo != null && isGamePlaying == true) {
            Logger2.i(TAG, "Game is play. ignore normal mic seat data set.")
            return
        }
        this.userInfo = userInfo
        if (userInfo != null) {
            // tag holds the uid for an occupied seat and 0 for an empty one.
            tag = userInfo.uid
            av_avatar.isVisible = true
            tv_nickname.text = userInfo.nickName
            av_avatar.updateAvatarAndFrameUrl(
                userInfo.avatarUrl, userInfo.avatarFrames?.firstOrNull()?.frameUrl ?: ""
            )
            iv_default.isVisible = false
        } else {
            // Empty-seat reset: the ripple, medal and rank number are hidden. The avatar is made
            // invisible rather than gone, so it keeps its layout space.
            tag = 0
            isFirstFrameRenderCallbacked = false
            rippleView.isVisible = false
            tv_nickname.text = defaultText
            av_avatar.isInvisible = true
            av_avatar.medalView.visibility = View.GONE
            tv_gift_rank_num.isInvisible = true
            iv_default.isVisible = true
        }
    }

    override fun updateFirstFrameRenderCallbacked(hasCalled: Boolean) {
        Logger2.i(TAG, "updateFirstFrameRenderCallbacked $hasCalled")
        isFirstFrameRenderCallbacked = hasCalled
    }

    override fun updateVolumeStatus(isSpeaking: Boolean) {
        Logger2.i(TAG, "updateVolumeStatus $isSpeaking")
        // The ripple is only shown when someone is seated, even if a speaking event arrives for an
        // empty seat.
        rippleView.setVisibilityWithDelayMiss(if (isSpeaking && userInfo != null) View.VISIBLE else View.GONE)
    }

    override fun updateWeakNetWorkStatus(isWeekNetWork: Boolean) {
    }

    override fun setGiftValue(value: Long?) {
        tv_gift_rank_num.isVisible = true
        // A null value leaves the label visible with empty text.
        tv_gift_rank_num.text = value?.toString()
    }

    override fun visibleBlurBg(visible: Int) {
    }

    override fun updateDefaultUI(defaultText: String, defaultIconRes: Int) {
        this.defaultText = defaultText
        tv_nickname.text = defaultText
        iv_default.setImageResource(defaultIconRes)
    }

    override fun updateVideoFrame(videoFrameUrl: String?) {
    }

    override fun updateAvatarFrame(avatarFrame: String?, loops: Int?) {
        av_avatar.updateAvatarFrameUrl(avatarFrame, loops)
    }

    override fun updateRankData(rankData: RenleRaMission.UserReceiveScoreInfo) {
        // Forwards receiveScore through setGiftValue, which also makes the rank number visible.
        setGiftValue(rankData.receiveScore)
    }

    override fun setGuardianUserInfo(guardianUser: VelsanorUser.UserXDSHInfo?) {
    }

    override fun updateSeatStatus(isVideoOpen: Boolean, isMicOpen: Boolean, audioControlStatus: Int?) {
        // 判断主播是否关闭了此麦位的音频，1是关闭
        val isAudioBanByAnchor = audioControlStatus == 1
        // Worked cases: a status of 1 with the mic open shows the medal with the anchor-ban icon.
        // The mic closed without a ban shows the close-mic icon. The mic open without a ban hides
        // the medal and leaves its icon unchanged.
        var showStatus = View.VISIBLE
        // 主播禁麦优先，然后是用户操作
        if (!isAudioBanByAnchor && isMicOpen) {
            showStatus = View.GONE
        }
        av_avatar.medalView.visibility = showStatus
        Logger2.i(
            TAG,
            "updateSeatStatus, banMicByAnchor = $isAudioBanByAnchor, iconShow = $showStatus, isMicOpen = $isMicOpen"
        )
        if (isAudioBanByAnchor) {
            av_avatar.updateMedalResId(R.drawable.ic_mic_forbiden_by_anchor)
        } else {
            if (!isMicOpen) av_avatar.updateMedalResId(R.drawable.ic_close_mic)
        }

        super.updateSeatStatus(isVideoOpen, isMicOpen, audioControlStatus)
    }

    /**
     * Hides the emotion view, whether posted immediately or after a delay. The null check guards
     * the synthetic view lookup.
     */
    private val svgaViewVisibilityChangeRunnable = Runnable {
        if (emotion_svga_view != null) {
            emotion_svga_view.visibility = View.GONE
        }
    }

    /**
     * 清除当前坐位上emotion展示
     */
    fun clearSeatViewEmotion() {
        // Cancels any pending hide, stops and clears the animation, but leaves the view's
        // visibility as it is.
        Logger2.i(TAG, "clearSeatViewEmotion")
        emotion_svga_view?.let {
            it.removeCallbacks(svgaViewVisibilityChangeRunnable)
            if (it.isAnimating) {
                it.stopAnimation()
            }
            it.clear()
        }
    }

    fun playSeatViewGameEmotion(svgaUrl: String, resultUrl: String, emojiType: Int) {
        emotion_svga_view?.let {
            if (it.isAnimating) {
                it.stopAnimation(false)
            }
            it.clear()
            it.visibility = View.VISIBLE
            it.loops = 1
            it.callback = null

            // Drops a hide still pending from an earlier emotion so it cannot hide this new one
            // early.
            it.removeCallbacks(svgaViewVisibilityChangeRunnable)
            ImageLoader.loadSvga(it, svgaUrl, { error: Int ->
                if (error == 2) {
                    when (emojiType) {
                        0 -> {
                            it.post(svgaViewVisibilityChangeRunnable)
                        }
                        1 -> {
                            // 改为加载结果图片
                            if (it.isAnimating) {
                                it.stopAnimation(false)
                                it.clear()
                            }
                            GlideUtils.loadImage(it, resultUrl)
                            it.postDelayed(svgaViewVisibilityChangeRunnable, 2000)
                        }
                    }
                }
            })
        }
    }

    private fun removeSvgaViewCallbacks() {
        if (emotion_svga_view != null) {
            emotion_svga_view.removeCallbacks(svgaViewVisibilityChangeRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the pending hide so it cannot run after the view leaves the window.
        removeSvgaViewCallbacks()
        super.onDetachedFromWindow()
    }
}
