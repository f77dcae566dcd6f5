package com.duowan.voice.room.roomlink.seat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.log3.Logger2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout

/**
 * Seat view that inflates the video seat layout. Most behaviour lives in the native methods
 * declared below.
 */
class VideoSeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
        SeatView(context, attrs, defStyleAttr) {

    var isFirstFrameRenderCallbacked: Boolean = false

    var seatVideoWidth: Int = 0
    var seatVideoHeight: Int = 0
    var haveSessionWithUid: Boolean? = null

    // The methods declared external below are implemented in native code.
    external fun ራ(): String

    external fun Ѱ(text: String)

    external fun Ṏ()

    external fun Ὸ(): Boolean

    val videoLayout: FrameLayout
        external get

    external override fun updateSize(width: Int, height: Int)

    external override fun updateData(userInfo: VelsanorUser.UserInfo?, singerUid: Long?, isGamePlaying: Boolean?)

    external override fun updateSeatType(type: BusinessType)

    /**
     * Created once per view. Each change is handed to the companion ᶼ together with this view.
     */
    var followObserver: Observer<Boolean> = Observer { ᶼ(this, it) }

    external fun updateFollowStatus(isFollow: Boolean?)

    external override fun updateWeakNetWorkStatus(isWeakNetWork: Boolean)

    external override fun updateVideoFrame(frameName: String?)

    external override fun updateSeatStatus(seatIndex: Int, isVideoOpen: Boolean, isMicOpen: Boolean, audioControlStatus: Int?)

    external override fun updateFirstFrameRenderCallbacked(visible: Boolean)

    external override fun updateRankData(userScoreInfo: RenleRaMission.UserReceiveScoreInfo)

    external fun updateAcoostUI()

    // Click handlers used by the seat's accost, seat and gift listeners.
    private fun onAccostClicked(v: View?) {
        // ራ() supplies the log tag here.
        Logger2.info(ራ(), "onAccostClick userInfo${getUserInfo()}")
        getOnSeatClickListener()?.onAccostClick(getUserInfo())
    }


    /**
     * Forwards the userInfo it is given, not getUserInfo(). A null listener makes the click a
     * no-op.
     */
    private fun onSeatClicked(userInfo: VelsanorUser.UserInfo?, v: View?) {
        getOnSeatClickListener()?.onSeatClick(userInfo)
    }

    private fun onGiftClicked(userInfo: VelsanorUser.UserInfo?, v: View?) {
        getOnSeatClickListener()?.onGiftClick(userInfo)
    }

    external override fun updateVolumeStatus(volume: Boolean)

    external override fun visibleBlurBg(visible: Int, avatarUrl: String?)

    external override fun setGiftValue(value: Long?)

    external override fun updateAvatarFrame(avatarFrame: String?, loops: Int?)

    external fun removeFollowObserve(index: Long)

    external override fun updateDefaultUI(isLinkingEmpty: Boolean?, defaultText: String, defaultSubText: String, defaultIconRes: Int)

    external override fun updateSingingStatus(isSinging: Boolean, seat: Long)


    init {
        // Missing attributes fall back to the defaults below: false for the flags and 0 for the
        // index.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoomSeatView, defStyleAttr, 0)
        val haveLeftDivider = ta.getBoolean(R.styleable.RoomSeatView_leftDivider, false)
        val haveRightDivider = ta.getBoolean(R.styleable.RoomSeatView_rightDivider, false)
        val haveTopDivider = ta.getBoolean(R.styleable.RoomSeatView_topDivider, false)
        val haveBottomDivider = ta.getBoolean(R.styleable.RoomSeatView_bottomDivider, false)
        setHost(ta.getBoolean(R.styleable.RoomSeatView_isHost, false))
        // The index must be set before the text-size step, which reads it.
        setIndex(ta.getInteger(R.styleable.RoomSeatView_index, 0))
        LayoutInflater.from(context).inflate(R.layout.layout_room_seat_video, this)

        // Each divider is only made visible. When its flag is false, it keeps the visibility set
        // in the layout.
        if (haveLeftDivider) {
            findViewById<View>(R.id.divider_left).visibility = View.VISIBLE
        }
        if (haveRightDivider) {
            findViewById<View>(R.id.divider_right).visibility = View.VISIBLE
        }
        if (haveTopDivider) {
            findViewById<View>(R.id.divider_top).visibility = View.VISIBLE
        }
        if (haveBottomDivider) {
            findViewById<View>(R.id.divider_bottom).visibility = View.VISIBLE
        }

        // getDrawable returns null when the attribute is absent, which clears the background.
        findViewById<View>(R.id.shade).background = ta.getDrawable(R.styleable.RoomSeatView_shadeBg)
        findViewById<RadiusFrameLayout>(R.id.fl_video).background = ta.getDrawable(R.styleable.RoomSeatView_videoBg)
        findViewById<RadiusFrameLayout>(R.id.fl_video).setRadiusArray(radiusArray)
        // Recycled only after the last read from ta. Reading from ta after this line is not
        // allowed.
        ta.recycle()

        findViewById<TextView>(R.id.tv_subscript).setBackgroundResource(R.drawable.shape_black_60_bottom_right_rad_12)
        // This runs once, at construction, with the seat type in effect then. Defaults to 10sp.
        // For LIVE_ROOM_5 and LIVE_ROOM_7, seat 1 gets 14sp and other seats get 12sp.
        var nameTextSize = 10f
        when (getSeatType()) {
            BusinessType.LIVE_ROOM_5, BusinessType.LIVE_ROOM_7 -> {
                if (index == 1) {
                    nameTextSize = 14f
                } else {
                    nameTextSize = 12f
                }
            }
            else -> {

            }
        }

        findViewById<TextView>(R.id.tv_nickname).textSize = nameTextSize
        // This view may not exist in the layout, and then the step is skipped. Shows the index in
        // decimal, so index 3 gives "3".
        findViewById<TextView?>(R.id.tv_seat_index)?.apply {
            this.text = index.toString()
        }

    }

    companion object {
        // Body of the follow status observer.
        @JvmStatic
        external fun ᶼ(view: VideoSeatView, isFollow: Boolean?)
    }
}
