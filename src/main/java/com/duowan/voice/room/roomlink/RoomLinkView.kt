/*
 * Inflates the room-link layout into this RelativeLayout and hands seat work to the seat list
 * found inside it. updateSeatType passes the business type and callback on to that SeatListView.
 * When the lookup gives null, it still answers the callback with an empty list, so callers get a
 * reply even without a seat list. updateLinkStatus logs the status it gets and then branches on
 * it.
 */
package com.duowan.voice.room.roomlink

import android.app.Activity
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.room.roomlink.seat.SeatListView
import tv.athena.live.api.videoarea.VideoPositionWrapper

class RoomLinkView @JvmOverloads constructor(
    var activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(activity, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "RoomLinkView"
    }

    init {
        // Passing this as the root attaches the layout's children, including room_seat_list, to
        // this view before any findViewById lookup runs.
        LayoutInflater.from(context).inflate(R.layout.layout_room_link, this)
    }

    /**
     * 更新 申请连麦按钮
     * @param isAdministor Boolean
     * @param isOwner Boolean
     * @param isApplying Boolean
     * @param isLinking Boolean
     * @param applyCount Int
     */
    fun updateApplyLinkBtn(
        isAdministor: Boolean,
        isOwner: Boolean,
        isApplying: Boolean? = false,
        isLinking: Boolean? = false,
        applyCount: Int? = 0,
        freeTitle: String? = "",
        freeSubTitle: String? = ""
    ) {
    }

    /**
     * 更新linking 默认UI
     * @param isLinkingEmpty Boolean
     * @param defaultText String
     * @param defaultSubText String
     */
    fun updateDefaultUI(
        isLinkingEmpty: Boolean? = false,
        defaultText: String,
        defaultSubText: String,
        defaultIconRes: Int
    ) {
    }

    /**
     * 根据业务类型切换麦位
     *
     * @param businessType 业务类型
     */
    fun updateSeatType(businessType: BusinessType, callback: (ArrayList<VideoPositionWrapper>) -> Unit) {
        // Example: if the layout has no room_seat_list, findViewById returns null and the callback
        // gets a new empty ArrayList.
        getSeatListView()?.updateSeatType(businessType, callback) ?: callback(ArrayList())
    }

    /** The room's seats. */
    fun getSeatListView(): SeatListView? = findViewById(R.id.room_seat_list)

    fun stopAllSvga() {
    }

    /**
     * 更新连麦的状态
     *
     * @param status LinkStatus
     */
    fun updateLinkStatus(status: LinkStatus) {
        // Every status is logged before the branch, including values that fall to else.
        Log.i(TAG, "updateLinkStatus() status=$status")
        // The else branch takes every LinkStatus value other than LIVING, END and PRE.
        when (status) {
            LinkStatus.LIVING -> {
            }
            LinkStatus.END -> {
            }
            LinkStatus.PRE -> {
            }
            else -> {
            }
        }
    }
}
