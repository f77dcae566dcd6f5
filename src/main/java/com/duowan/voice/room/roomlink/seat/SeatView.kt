/*
 * Abstract base for one seat in a room's seat list. It keeps the seat's type, occupant, host flag,
 * index and last audio-control status as public state, and declares the updates that subclasses
 * must render. The seat list sorts seats by index, sets seatType on each one, and then calls
 * updateSize with pixel sizes.
 */
package com.duowan.voice.room.roomlink.seat

import android.content.Context
import android.util.AttributeSet
import com.duowan.voice.videochat.api.BusinessType
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout

abstract class SeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RadiusFrameLayout(context, attrs, defStyleAttr) {

    var seatType = BusinessType.LIVE_ROOM_5

    /**
     * Null marks a free seat. The seat list finds seats by this user's uid.
     */
    var userInfo: VelsanorUser.UserInfo? = null

    /**
     * The seat list treats the first seat with this flag set as the host and never counts it as
     * free.
     */
    var isHost = false

    var preAudioControlStatus: Int? = 0

    /**
     * This only reads the stored status. Null always counts as a change; otherwise any differing
     * value does, so stored 1 and new 1 gives false. The caller has to store newStatus itself.
     */
    fun isAudioControlStatusChange(newStatus: Int): Boolean {
        if (preAudioControlStatus == null) {
            return true
        }

        return preAudioControlStatus != newStatus
    }

    /**
     * Sort key for the seat list, and also the id passed with each seat's video position.
     */
    var index = 0

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    var onSeatClickListener: OnSeatClickListener? = null

    open interface OnSeatClickListener {
        fun onSeatClick(data: VelsanorUser.UserInfo?)
        fun onAccostClick(data: VelsanorUser.UserInfo?)
        fun onGiftClick(data: VelsanorUser.UserInfo?)
    }

    abstract fun updateSeatType(seatType: BusinessType)

    abstract fun updateData(
        userInfo: VelsanorUser.UserInfo?,
        singerUid: Long? = 0,
        isGamePlaying: Boolean? = false
    )

    abstract fun updateDefaultUI(
        isLinkingEmpty: Boolean?,
        defaultText: String,
        defaultSubText: String,
        defaultIconRes: Int
    )

    abstract fun updateSeatStatus(
        seatIndex: Int,
        isVideoOpen: Boolean,
        isMicOpen: Boolean,
        audioControlStatus: Int? = 0
    )

    abstract fun updateRankData(userInfo: RenleRaMission.UserReceiveScoreInfo)

    abstract fun updateVideoFrame(fittableColor: String? = "")

    abstract fun updateVolumeStatus(isShowVolumeScale: Boolean)

    abstract fun updateAvatarFrame(avatarFrame: String?, loops: Int? = 0)

    abstract fun updateFirstFrameRenderCallbacked(callbacked: Boolean)

    abstract fun visibleBlurBg(moreBgEffType: Int, moreBgEffect: String? = "")

    abstract fun setGiftValue(value: Long?)

    abstract fun updateSingingStatus(isSinging: Boolean, uid: Long)

    abstract fun updateSize(
        maxSeatItemWidth: Int,
        maxSeatItemHeight: Int
    )

    abstract fun updateWeakNetWorkStatus(weakNetwork: Boolean)
}
