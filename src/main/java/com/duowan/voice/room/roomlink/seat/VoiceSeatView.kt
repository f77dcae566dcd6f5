package com.duowan.voice.room.roomlink.seat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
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
     * One instance per view, so the same Runnable object is used each time. It calls the companion
     * Ⴃ with this view.
     */
    private val svgaViewVisibilityChangeRunnable: Runnable = Runnable { Ⴃ(this) }

    // The methods declared external below are implemented in native code.
    external override fun updateSize(width: Int, height: Int)

    external override fun updateData(userInfo: VelsanorUser.UserInfo?, singerUid: Long?, isGamePlaying: Boolean?)

    external override fun updateSeatType(type: BusinessType)

    external override fun updateWeakNetWorkStatus(isWeakNetWork: Boolean)

    external override fun updateVideoFrame(frameName: String?)

    external override fun updateSeatStatus(seatIndex: Int, isVideoOpen: Boolean, isMicOpen: Boolean, audioControlStatus: Int?)

    external override fun updateFirstFrameRenderCallbacked(visible: Boolean)

    external override fun updateRankData(userScoreInfo: RenleRaMission.UserReceiveScoreInfo)

    private fun onSeatClicked(v: View?) {
        getOnSeatClickListener()?.onSeatClick(getUserInfo())
    }

    external override fun updateVolumeStatus(volume: Boolean)

    external override fun visibleBlurBg(visible: Int, avatarUrl: String?)

    external override fun setGiftValue(value: Long?)

    external override fun updateAvatarFrame(avatarFrame: String?, loops: Int?)


    external override fun updateDefaultUI(isLinkingEmpty: Boolean?, seatText: String, defaultSubText: String, defaultIconRes: Int)

    external fun Ѱ(textView: TextView)

    external fun ᇍ(textView: TextView)

    external override fun updateSingingStatus(isSinging: Boolean, seat: Long)


    /**
     * Lint cannot see the native body, so its missing-super-call check is suppressed here.
     */
    @SuppressLint("MissingSuperCall")
    public external override fun onDetachedFromWindow()

    external fun attemptToggleSpeakingAnimation(isSpeaking: Boolean, isMicroOpened: Boolean, talkVolume: Int)

    external fun ራ()

    external fun ᶼ()

    external fun Ṏ()

    external fun Ὸ()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoomSeatView, defStyleAttr, 0)
        setHost(ta.getBoolean(R.styleable.RoomSeatView_isHost, false))
        setIndex(ta.getInteger(R.styleable.RoomSeatView_index, 0))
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
