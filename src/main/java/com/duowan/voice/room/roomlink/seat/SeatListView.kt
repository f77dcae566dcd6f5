package com.duowan.voice.room.roomlink.seat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.DisplayUtil
import tv.athena.live.api.videoarea.VideoPositionWrapper

class SeatListView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Computed once, when the class loads: 88/576 of the real screen width plus the status bar
         * height. For example, a 1080 px width gives 165 px plus the status bar.
         */
        private var seatListTopMargin =
            DisplayUtil.percentOfRealWidth(88f / 576) + DisplayUtil.getStatusBarHeight(
                ActivityStack.getAppContext()
            )

        /**
         * About 1/30 of the real width, so 36 px on a 1080 px wide screen.
         */
        private var seatListLeftMargin = DisplayUtil.percentOfRealWidth(0.033333335f)

        /**
         * Height in px of the seat list of [businessType]: three rows of seats in the seven-seat
         * room, two otherwise. A row is as high as a seat column is wide (0.311 of the list's
         * width, the list spanning the real width less its side margins).
         */
        fun initSeatTypeLiveRoom7(businessType: BusinessType): Float {
            val listWidth = DisplayUtil.percentOfRealWidth(1f) - 2 * seatListLeftMargin
            val rows = if (businessType == BusinessType.LIVE_ROOM_7) 3 else 2
            return rows * listWidth * 0.31111112f
        }

        external fun ᝂ(): Int

        external fun ᔊ(businessType: BusinessType): Float
    }

    /**
     * Two seats in the top row and three in the bottom row. The bottom seats sit at 0, 0.311 and
     * 0.622 of the width, which is steps of about a third.
     */
    var fiveSeatPositions = arrayOf(
        //第一个是宽度的占比，第二个是高度的占比
        floatArrayOf(0.0f, 0.0f),
        floatArrayOf(0.46666667f, 0.0f),
        floatArrayOf(0.0f, 0.51666665f),
        floatArrayOf(0.31111112f, 0.51666665f),
        floatArrayOf(0.62222224f, 0.51666665f)
    )

    /**
     * One seat on top, then two rows of three at about 0.303 and 0.614 of the height. The columns
     * match the five-seat bottom row.
     */
    var sevenSeatPositions = arrayOf(
        floatArrayOf(0.0f, 0.0f),
        floatArrayOf(0.0f, 0.30277777f),
        floatArrayOf(0.31111112f, 0.30277777f),
        floatArrayOf(0.62222224f, 0.30277777f),
        floatArrayOf(0.0f, 0.61388886f),
        floatArrayOf(0.31111112f, 0.61388886f),
        floatArrayOf(0.62222224f, 0.61388886f)
    )

    private val TAG = "SeatListView"

    var seatViewList: MutableList<SeatView> = ArrayList()

    /**
     * Starts as the five-seat layout, the same default SeatView uses.
     */
    var seatType = BusinessType.LIVE_ROOM_5

    init {
        // Inflating with this as root attaches the layout's children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_room_seat_list, this)
    }

    private external fun setSeatListVisibility(businessType: BusinessType)

    external fun findSeatViewWithPosition(index: Int): SeatView?

    external fun findSeatViewWithUid(uid: Long): SeatView?

    external fun getHostSeatView(): SeatView?

    external fun getOnMicUserSeatViews(): List<SeatView>

    external fun getVideoLayout(): FrameLayout?

    external fun goneVideoShadeLayout()

    external fun hasEmptyMicSeat(): Boolean

    external fun initSeatTypeKTV13(): ArrayList<VideoPositionWrapper>

    external fun initSeatTypeKTV17(): ArrayList<VideoPositionWrapper>

    external fun isOnSeat(uid: Long): Boolean

    external fun updateSeatType(
        businessType: BusinessType,
        callback: (ArrayList<VideoPositionWrapper>) -> Unit
    )

    external fun visibleVideoShadeLayout()

    external fun ᔊ(): ArrayList<VideoPositionWrapper>

    external fun ᝂ(): ArrayList<VideoPositionWrapper>
}
