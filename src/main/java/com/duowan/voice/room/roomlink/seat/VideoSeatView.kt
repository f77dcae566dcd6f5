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

    /** The seat's video container, where the user's video is drawn. */
    val videoLayout: FrameLayout
        get() = findViewById<FrameLayout>(R.id.fl_video)!!

    private var defaultText: String = ""

    private fun nicknameView(): TextView? = findViewById(R.id.tv_nickname)

    override fun updateSize(width: Int, height: Int) {
        seatVideoWidth = width
        seatVideoHeight = height
        layoutParams?.let {
            it.width = width
            it.height = height
            layoutParams = it
        }
    }

    /**
     * While a game runs, a seat that already has a user ignores new non-null user data; a null
     * update empties the seat and drops its video.
     */
    override fun updateData(userInfo: VelsanorUser.UserInfo?, singerUid: Long?, isGamePlaying: Boolean?) {
        if (this.userInfo != null && userInfo != null && isGamePlaying == true) {
            Logger2.info("VideoSeatView", "Game is play. ignore normal mic seat data set.")
            return
        }
        this.userInfo = userInfo
        if (userInfo != null) {
            tag = userInfo.uid
            nicknameView()?.text = userInfo.nickName
            updateSingingStatus(singerUid != null && singerUid != 0L && singerUid == userInfo.uid, singerUid ?: 0L)
        } else {
            tag = 0
            isFirstFrameRenderCallbacked = false
            haveSessionWithUid = null
            videoLayout.removeAllViews()
            nicknameView()?.text = defaultText
            findViewById<TextView?>(R.id.tv_subscript)?.visibility = View.GONE
        }
        updateAccostUI()
    }

    override fun updateSeatType(type: BusinessType) {
        seatType = type
    }

    /**
     * Created once per view. Each change is handed to the companion ᶼ together with this view.
     */
    var followObserver: Observer<Boolean> = Observer { updateFollowStatus(it) }

    /** Whether the current user follows the seat's user: the greeting entry follows it. */
    fun updateFollowStatus(isFollow: Boolean?) {
        haveSessionWithUid = isFollow
        updateAccostUI()
    }

    /** A weak network dims the seat's video. */
    override fun updateWeakNetWorkStatus(isWeakNetWork: Boolean) {
        videoLayout.alpha = if (isWeakNetWork) 0.5f else 1f
    }

    /** The seat's frame colour (a colour text such as "#RRGGBB"); none or an invalid one clears it. */
    override fun updateVideoFrame(frameName: String?) {
        val color = try {
            if (frameName.isNullOrEmpty()) null else android.graphics.Color.parseColor(frameName)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (color == null) background = null else setBackgroundColor(color)
    }

    /**
     * The video shows while the user sends video; otherwise the shade covers the seat. The
     * anchor's audio ban (1) is kept as the seat's last audio control status.
     */
    override fun updateSeatStatus(seatIndex: Int, isVideoOpen: Boolean, isMicOpen: Boolean, audioControlStatus: Int?) {
        videoLayout.visibility = if (isVideoOpen) View.VISIBLE else View.INVISIBLE
        findViewById<View?>(R.id.shade)?.visibility = if (isVideoOpen && isFirstFrameRenderCallbacked) View.GONE else View.VISIBLE
        preAudioControlStatus = audioControlStatus
        Logger2.info("VideoSeatView", "updateSeatStatus seat:$seatIndex video:$isVideoOpen mic:$isMicOpen ban:$audioControlStatus")
    }

    /** The first video frame was drawn: the shade goes away. */
    override fun updateFirstFrameRenderCallbacked(visible: Boolean) {
        isFirstFrameRenderCallbacked = visible
        findViewById<View?>(R.id.shade)?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun updateRankData(userScoreInfo: RenleRaMission.UserReceiveScoreInfo) {
        setGiftValue(userScoreInfo.receiveScore)
    }

    /**
     * The greeting entry: a tap on the name greets a user the current user does not follow yet;
     * the own seat and an empty seat have none.
     */
    fun updateAccostUI() {
        val user = userInfo
        val canAccost = user != null && user.uid != app.account.AccountManager.getCurrentUserId() && haveSessionWithUid != true
        nicknameView()?.setOnClickListener(if (canAccost) View.OnClickListener { onAccostClicked(it) } else null)
    }

    // Click handlers used by the seat's accost, seat and gift listeners.
    private fun onAccostClicked(v: View?) {
        Logger2.info("VideoSeatView", "onAccostClick userInfo${userInfo}")
        onSeatClickListener?.onAccostClick(userInfo)
    }


    /**
     * Forwards the userInfo it is given, not getUserInfo(). A null listener makes the click a
     * no-op.
     */
    private fun onSeatClicked(userInfo: VelsanorUser.UserInfo?, v: View?) {
        onSeatClickListener?.onSeatClick(userInfo)
    }

    private fun onGiftClicked(userInfo: VelsanorUser.UserInfo?, v: View?) {
        onSeatClickListener?.onGiftClick(userInfo)
    }

    /** The name is marked while the seat's user speaks. */
    override fun updateVolumeStatus(volume: Boolean) {
        nicknameView()?.isActivated = volume && userInfo != null
    }

    /** The shade over the seat while its video is hidden (the view visibility given). */
    override fun visibleBlurBg(visible: Int, avatarUrl: String?) {
        findViewById<View?>(R.id.shade)?.visibility = visible
    }

    /** The gifts' score the seat's user received in the room. */
    override fun setGiftValue(value: Long?) {
        findViewById<TextView?>(R.id.tv_subscript)?.apply {
            visibility = View.VISIBLE
            text = value?.toString()
        }
    }

    /** A video seat shows no avatar, so it has no frame to change. */
    override fun updateAvatarFrame(avatarFrame: String?, loops: Int?) {
    }

    /** The follow state of the user [index] no longer concerns this seat. */
    fun removeFollowObserve(index: Long) {
        if (userInfo?.uid == index) {
            haveSessionWithUid = null
            updateAccostUI()
        }
    }

    /** An empty seat's text. */
    override fun updateDefaultUI(isLinkingEmpty: Boolean?, defaultText: String, defaultSubText: String, defaultIconRes: Int) {
        this.defaultText = defaultText
        if (userInfo == null) nicknameView()?.text = defaultText
    }

    /** The singer of a KTV room is marked on the seat's name. */
    override fun updateSingingStatus(isSinging: Boolean, seat: Long) {
        nicknameView()?.isSelected = isSinging
    }


    init {
        // Missing attributes fall back to the defaults below: false for the flags and 0 for the
        // index.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoomSeatView, defStyleAttr, 0)
        val haveLeftDivider = ta.getBoolean(R.styleable.RoomSeatView_leftDivider, false)
        val haveRightDivider = ta.getBoolean(R.styleable.RoomSeatView_rightDivider, false)
        val haveTopDivider = ta.getBoolean(R.styleable.RoomSeatView_topDivider, false)
        val haveBottomDivider = ta.getBoolean(R.styleable.RoomSeatView_bottomDivider, false)
        isHost = ta.getBoolean(R.styleable.RoomSeatView_isHost, false)
        // The index must be set before the text-size step, which reads it.
        index = ta.getInteger(R.styleable.RoomSeatView_index, 0)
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
        findViewById<RadiusFrameLayout>(R.id.fl_video).radiusArray = radiusArray
        // Recycled only after the last read from ta. Reading from ta after this line is not
        // allowed.
        ta.recycle()

        findViewById<TextView>(R.id.tv_subscript).setBackgroundResource(R.drawable.shape_black_60_bottom_right_rad_12)
        // This runs once, at construction, with the seat type in effect then. Defaults to 10sp.
        // For LIVE_ROOM_5 and LIVE_ROOM_7, seat 1 gets 14sp and other seats get 12sp.
        var nameTextSize = 10f
        when (seatType) {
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
