/*
 * Holds a mic-seat panel: the init block inflates layout_room_mic_seat, and the view keeps one
 * MicSeatViewListener and one BusinessType, set through setListener and updateSeatType.
 */
package com.duowan.voice.room.roomuserinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.nano.VelsanorUser

/**
 * 麦位坑位
 */
class MicSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var TAG = "MicSeatView"

    private var listener: MicSeatViewListener? = null
    /**
     * Stays LIVE_ROOM_5 until updateSeatType replaces it.
     */
    private var businessType: BusinessType = BusinessType.LIVE_ROOM_5

    interface MicSeatViewListener {
        fun onUserClick(uid: Long)
        fun showMoreUserDialog()
    }


    fun switchVisibility(visible: Boolean) {

    }

    fun updateChannelUsersData(users: List<VelsanorUser.UserInfo>) {

    }

    fun initView() {

    }

    fun updateSeatType(businessType: BusinessType) {
        this.businessType = businessType
    }

    /**
     * Passing null clears the listener; only one is held, and a new one replaces the previous.
     */
    fun setListener(listener: MicSeatViewListener?) {
        this.listener = listener
    }

    fun updatePopularity(text: String) {

    }

    fun updateByLinkStatus(linkStatus: LinkStatus) {

    }

    /**
     * This init block runs after the property initializers above, because Kotlin runs initializers
     * and init blocks in declaration order.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_mic_seat, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

}
