package com.duowan.voice.room.roomlink.seat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.log3.Logger2
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.RippleView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser

/**
 * Seat view that inflates the voice seat layout. It reads only the host and index attributes, with
 * no dividers or backgrounds.
 */
class VoiceSeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : SeatView(context, attrs, defStyleAttr) {

    var isFirstFrameRenderCallbacked: Boolean = false
    private val TAG: String = "VoiceSeatView"
    var defaultText: String? = ""

    /**
     * One instance per view, so the same Runnable object is used each time: it hides the speaking
     * ring once the speaking stops.
     */
    private val svgaViewVisibilityChangeRunnable: Runnable = Runnable { hideSpeakingAnimation() }

    private val avatar: AvatarView? get() = findViewById(R.id.av_avatar)
    private val nickname: TextView? get() = findViewById(R.id.tv_nickname)
    private val giftValue: TextView? get() = findViewById(R.id.tv_gift_rank_num)
    private val defaultIcon: ImageView? get() = findViewById(R.id.iv_default)
    private val ripple: RippleView? get() = findViewById(R.id.rippleView)

    /** The voice seat keeps its layout's size; the seat list sizes the view itself. */
    override fun updateSize(width: Int, height: Int) {
        layoutParams?.let {
            it.width = width
            it.height = height
            layoutParams = it
        }
    }

    /**
     * While a game runs, a seat that already has a user ignores new non-null user data, but a null
     * update still empties the seat.
     */
    override fun updateData(userInfo: VelsanorUser.UserInfo?, singerUid: Long?, isGamePlaying: Boolean?) {
        Logger2.info(TAG, "updateData, userInfo = ${userInfo?.nickName}.")
        if (this.userInfo != null && userInfo != null && isGamePlaying == true) {
            Logger2.info(TAG, "Game is play. ignore normal mic seat data set.")
            return
        }
        this.userInfo = userInfo
        if (userInfo != null) {
            tag = userInfo.uid
            avatar?.isVisible = true
            nickname?.text = userInfo.nickName
            avatar?.updateAvatarAndFrameUrl(userInfo.avatarUrl, userInfo.avatarFrames?.firstOrNull()?.frameUrl ?: "")
            defaultIcon?.isVisible = false
            updateSingingStatus(singerUid != null && singerUid != 0L && singerUid == userInfo.uid, singerUid ?: 0L)
        } else {
            // An empty seat resets the uid tag and the first-frame flag, so the next occupant
            // starts fresh.
            tag = 0
            isFirstFrameRenderCallbacked = false
            ripple?.isVisible = false
            nickname?.text = defaultText
            avatar?.isInvisible = true
            giftValue?.isInvisible = true
            defaultIcon?.isVisible = true
        }
    }

    override fun updateSeatType(type: BusinessType) {
        Logger2.info(TAG, "updateSeatType $type")
        seatType = type
    }

    /** A weak network dims the seat's user. */
    override fun updateWeakNetWorkStatus(isWeakNetWork: Boolean) {
        avatar?.alpha = if (isWeakNetWork) 0.5f else 1f
    }

    /** A voice seat has no video frame. */
    override fun updateVideoFrame(frameName: String?) {
    }

    /**
     * The mic icon: the anchor's ban (audioControlStatus 1) comes first, then the user's own mic.
     */
    override fun updateSeatStatus(seatIndex: Int, isVideoOpen: Boolean, isMicOpen: Boolean, audioControlStatus: Int?) {
        val isAudioBanByAnchor = audioControlStatus == 1
        val showStatus = if (!isAudioBanByAnchor && isMicOpen) View.GONE else View.VISIBLE
        avatar?.medalView?.visibility = showStatus
        if (isAudioBanByAnchor) {
            avatar?.updateMedalResId(R.drawable.ic_mic_forbiden_by_anchor)
        } else if (!isMicOpen) {
            avatar?.updateMedalResId(R.drawable.ic_close_mic)
        }
        preAudioControlStatus = audioControlStatus
        if (!isMicOpen) hideSpeakingAnimation()
    }

    override fun updateFirstFrameRenderCallbacked(visible: Boolean) {
        isFirstFrameRenderCallbacked = visible
    }

    override fun updateRankData(userScoreInfo: RenleRaMission.UserReceiveScoreInfo) {
        setGiftValue(userScoreInfo.receiveScore)
    }

    private fun onSeatClicked(v: View?) {
        onSeatClickListener?.onSeatClick(userInfo)
    }

    /** The speaking ring shows only while someone sits here. */
    override fun updateVolumeStatus(volume: Boolean) {
        ripple?.setVisibilityWithDelayMiss(if (volume && userInfo != null) View.VISIBLE else View.GONE)
    }

    /** A voice seat has no video to blur. */
    override fun visibleBlurBg(visible: Int, avatarUrl: String?) {
    }

    /** The score is shown even when the value is null; the text is then cleared. */
    override fun setGiftValue(value: Long?) {
        giftValue?.isVisible = true
        giftValue?.text = value?.toString()
    }

    override fun updateAvatarFrame(avatarFrame: String?, loops: Int?) {
        avatar?.updateAvatarFrameUrl(avatarFrame, loops)
    }

    /** An empty seat's text and icon. */
    override fun updateDefaultUI(isLinkingEmpty: Boolean?, seatText: String, defaultSubText: String, defaultIconRes: Int) {
        defaultText = seatText
        if (userInfo == null) nickname?.text = seatText
        defaultIcon?.setImageResource(defaultIconRes)
    }

    external fun Ѱ(textView: TextView)

    external fun ᇍ(textView: TextView)

    /** The singer of a KTV room is marked on the seat's name. */
    override fun updateSingingStatus(isSinging: Boolean, seat: Long) {
        nickname?.isSelected = isSinging
    }

    /**
     * A pending hide is dropped so it cannot run after the view leaves the window.
     */
    public override fun onDetachedFromWindow() {
        removeCallbacks(svgaViewVisibilityChangeRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * The speaking ring while the user speaks with the mic open (any volume above 0); it goes
     * away a second after the speaking stops.
     */
    fun attemptToggleSpeakingAnimation(isSpeaking: Boolean, isMicroOpened: Boolean, talkVolume: Int) {
        removeCallbacks(svgaViewVisibilityChangeRunnable)
        if (isSpeaking && isMicroOpened && talkVolume > 0) {
            updateVolumeStatus(true)
        } else {
            postDelayed(svgaViewVisibilityChangeRunnable, 1000)
        }
    }

    private fun hideSpeakingAnimation() {
        ripple?.isVisible = false
    }

    external fun ራ()

    external fun ᶼ()

    external fun Ṏ()

    external fun Ὸ()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoomSeatView, defStyleAttr, 0)
        isHost = ta.getBoolean(R.styleable.RoomSeatView_isHost, false)
        index = ta.getInteger(R.styleable.RoomSeatView_index, 0)
        LayoutInflater.from(context).inflate(R.layout.layout_room_seat_voice, this)
        // Recycled straight after the last attribute read, which comes before the inflate.
        ta.recycle()


        // The whole root is clickable. The user info is read at click time, not captured here.
        findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {

            onSeatClicked(it)
        }


    }

    companion object {
        // Body of the speaking-animation visibility runnable.
        @JvmStatic
        external fun Ⴃ(view: VoiceSeatView)
    }

}
