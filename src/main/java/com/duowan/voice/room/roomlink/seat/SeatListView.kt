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

    /**
     * The seat views of the layout, in index order. Seats past the type's seat count are hidden
     * and left out of [seatViewList].
     */
    private fun setSeatListVisibility(businessType: BusinessType) {
        val maxSeat = seatCount(businessType)
        val all = ArrayList<SeatView>()
        collectSeatViews(this, all)
        all.sortBy { it.index }
        seatViewList.clear()
        all.forEach {
            val shown = all.indexOf(it) < maxSeat
            it.visibility = if (shown) VISIBLE else GONE
            if (shown) seatViewList.add(it)
        }
    }

    private fun collectSeatViews(group: android.view.ViewGroup, out: MutableList<SeatView>) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is SeatView) out.add(child) else if (child is android.view.ViewGroup) collectSeatViews(child, out)
        }
    }

    /** Seats of each room type: host included, as ZeusSeatManager counts them. */
    private fun seatCount(businessType: BusinessType): Int = when (businessType) {
        BusinessType.LIVE_ROOM_7 -> 7
        BusinessType.LIVE_ROOM_KTV_1_3 -> 4
        BusinessType.LIVE_ROOM_KTV_1_7 -> 8
        else -> 5
    }

    /**
     * The position is an offset into [seatViewList], not a seat's own index; past the end it
     * gives null.
     */
    fun findSeatViewWithPosition(index: Int): SeatView? = seatViewList.getOrNull(index)

    fun findSeatViewWithUid(uid: Long): SeatView? = seatViewList.find { it.userInfo?.uid == uid }

    /** The host seat, or the first seat when none is marked as host. */
    fun getHostSeatView(): SeatView? = seatViewList.find { it.isHost } ?: seatViewList.firstOrNull()

    /** Seats with a user on them, in list order. */
    fun getOnMicUserSeatViews(): List<SeatView> = seatViewList.filter { it.userInfo != null }

    fun getVideoLayout(): FrameLayout? = findViewById(R.id.fl_video_area)

    fun goneVideoShadeLayout() {
        findViewById<android.view.View>(R.id.videoShade)?.visibility = GONE
    }

    /** True when a seat other than the host's is free. */
    fun hasEmptyMicSeat(): Boolean = seatViewList.any { it.userInfo == null && !it.isHost }

    /** The KTV room of a singer and three seats: the host on top, the three in one row below. */
    fun initSeatTypeKTV13(): ArrayList<VideoPositionWrapper> = rowPositions(BusinessType.LIVE_ROOM_KTV_1_3)

    /** The KTV room of a singer and seven seats: the host on top, the seven in two rows of four. */
    fun initSeatTypeKTV17(): ArrayList<VideoPositionWrapper> = rowPositions(BusinessType.LIVE_ROOM_KTV_1_7)

    fun isOnSeat(uid: Long): Boolean = seatViewList.any { it.userInfo?.uid == uid }

    /**
     * Lays the seats out for [businessType] and hands the video positions of its seats to
     * [callback] (at once, on this call).
     */
    fun updateSeatType(
        businessType: BusinessType,
        callback: (ArrayList<VideoPositionWrapper>) -> Unit
    ) {
        seatType = businessType
        val positions = when (businessType) {
            BusinessType.LIVE_ROOM_7 -> tablePositions(businessType, sevenSeatPositions, 3)
            BusinessType.LIVE_ROOM_KTV_1_3 -> initSeatTypeKTV13()
            BusinessType.LIVE_ROOM_KTV_1_7 -> initSeatTypeKTV17()
            else -> tablePositions(BusinessType.LIVE_ROOM_5, fiveSeatPositions, 2)
        }
        callback(positions)
    }

    fun visibleVideoShadeLayout() {
        findViewById<android.view.View>(R.id.videoShade)?.visibility = VISIBLE
    }

    /** The list's width: the real width less its side margins. */
    private fun listWidth(): Int = DisplayUtil.percentOfRealWidth(1f) - 2 * seatListLeftMargin

    /**
     * Positions from a table of (width share, height share) pairs: a seat column is 0.311 of the
     * list's width and a row as high; a seat alone in its row is as wide as the room to the next
     * seat (the five-seat top row).
     */
    private fun tablePositions(type: BusinessType, table: Array<FloatArray>, rows: Int): ArrayList<VideoPositionWrapper> {
        setSeatListVisibility(type)
        val width = listWidth()
        val cell = (width * 0.31111112f).toInt()
        val height = rows * cell
        val list = ArrayList<VideoPositionWrapper>()
        seatViewList.forEachIndexed { i, seat ->
            val pos = table.getOrNull(i) ?: return@forEachIndexed
            val next = table.getOrNull(i + 1)
            val seatWidth = if (next != null && next[1] == pos[1] && next[0] - pos[0] > 0.31111112f + 0.001f) {
                ((next[0] - pos[0]) * width).toInt()
            } else cell
            val x = seatListLeftMargin + (pos[0] * width).toInt()
            val y = seatListTopMargin + (pos[1] * height).toInt()
            seat.seatType = type
            seat.updateSize(seatWidth, cell)
            list.add(VideoPositionWrapper(seat.index, x, y, seatWidth, cell))
        }
        return list
    }

    /** The host seat on top, the others in rows of four below it. */
    private fun rowPositions(type: BusinessType): ArrayList<VideoPositionWrapper> {
        setSeatListVisibility(type)
        val width = listWidth()
        val hostSize = (width * 0.31111112f).toInt()
        val cell = width / 4
        val list = ArrayList<VideoPositionWrapper>()
        seatViewList.forEachIndexed { i, seat ->
            val w: Int
            val x: Int
            val y: Int
            if (i == 0) {
                w = hostSize
                x = seatListLeftMargin + (width - hostSize) / 2
                y = seatListTopMargin
            } else {
                w = cell
                x = seatListLeftMargin + ((i - 1) % 4) * cell
                y = seatListTopMargin + hostSize + ((i - 1) / 4) * cell
            }
            seat.seatType = type
            seat.updateSize(w, w)
            list.add(VideoPositionWrapper(seat.index, x, y, w, w))
        }
        return list
    }

    external fun ᔊ(): ArrayList<VideoPositionWrapper>

    external fun ᝂ(): ArrayList<VideoPositionWrapper>
}
