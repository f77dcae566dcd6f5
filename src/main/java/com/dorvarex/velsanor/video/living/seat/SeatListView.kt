/*
 * Lays out the video seats of a live room inside one inflated layout and reports where each seat's
 * video should be drawn. updateSeatType is the entry point: it sets the shade image, then one
 * private init method shows the matching seat group and rebuilds seatViewList with the host first.
 * That method also sizes every seat from the screen width and collects one VideoPositionWrapper
 * per seat, which the callback receives. The lookup methods further down only read seatViewList,
 * so they see the seats of whichever layout was set last and find nothing before the first call.
 */
package com.dorvarex.velsanor.video.living.seat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.lorranex.renlera.R
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.util.FP

class SeatListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * These are the values updateSeatType switches on; ROOM_TYPE_CHAT has no branch of its own
         * there and falls into the three-seat default.
         */
        val ROOM_TYPE_THREE = 1
        val ROOM_TYPE_SIX = 2
        val ROOM_TYPE_NINE = 3
        val ROOM_TYPE_CHAT = 5
        val ROOM_TYPE_VOICE = 6
        val ROOM_TYPE_SINGLE = 8

        /**
         * The seat types above in call form, as the room code compares live business types with
         * them.
         */
        fun initSeatTypeSingle(): Int = ROOM_TYPE_SINGLE

        fun initSeatTypeThree(): Int = ROOM_TYPE_THREE

        fun initSeatTypeSix(): Int = ROOM_TYPE_SIX

        fun initSeatTypeNine(): Int = ROOM_TYPE_NINE

        /** The voice (audio) room. */
        fun initSeatTypeAudio(): Int = ROOM_TYPE_VOICE

        /** No seat type set yet (the protocol's unset 0). */
        fun initSeatTypeNone(): Int = 0

        /*
         * The tree gives no table for these. Each value is the number its name spells, which
         * matches the types above where they meet (Two = ROOM_TYPE_SIX, Three = ROOM_TYPE_NINE,
         * Five = ROOM_TYPE_CHAT, Eight = ROOM_TYPE_SINGLE, the default type of the living page).
         */
        val enum_SeatType_Two = 2
        val enum_SeatType_Three = 3
        val enum_SeatType_Five = 5
        val enum_SeatType_Eight = 8
        val enum_SeatType_Sixteen = 16

        /** The type whose apply button stays hidden and which has no hat game. */
        fun initSeatTypeTwo(): Int = enum_SeatType_Two

        /** The sing room: a camera room (it starts with video media), the one of ROOM_TYPE_CHAT. */
        fun initSeatTypeSing(): Int = ROOM_TYPE_CHAT

        /** The blind-date room, laid out like the single room: the video type Sixteen. */
        fun initSeatTypeBlindDate(): Int = enum_SeatType_Sixteen

        /** Seat types LinkImpl names; not otherwise in the tree, so the numbers their names spell. */
        fun initSeatTypeFour(): Int = 4

        fun initSeatTypeTwelve(): Int = 12
    }

    private val TAG = "SeatListView"

    /**
     * This list is cleared and refilled on every layout change with the views of the new group
     * only, host first in every layout. getHostSeatView depends on that order.
     */
    var seatViewList = mutableListOf<SeatView>()

    /**
     * This keeps the raw value passed to updateSeatType even when that value fell into the default
     * branch, so it can differ from the layout actually shown.
     */
    var seatType = ROOM_TYPE_THREE

    var hasRefreshedMicSeatInfo = false

    /**
     * This is the vertical offset added to every y position in the three-, six- and nine-seat
     * layouts. It is read when a layout is built, so a change only takes effect on the next
     * updateSeatType.
     */
    var seatListTopMargin = DensityUtils.dpToPx(78)

    // Relative (x, y) positions of the six seats, as fractions of the screen width
    var sixSeatPositions = arrayOf(
        floatArrayOf(0f, 0f), floatArrayOf(0.666f, 0f), floatArrayOf(0.666f, 0.334f),
        floatArrayOf(0f, 0.666f), floatArrayOf(0.334f, 0.666f), floatArrayOf(0.666f, 0.666f)
    )

    // Relative (x, y) positions of the nine seats, as fractions of the screen width
    var nineSeatPositions = arrayOf(
        floatArrayOf(0.25f, 0f), floatArrayOf(0f, 0f), floatArrayOf(0f, 0.25f),
        floatArrayOf(0f, 0.5f), floatArrayOf(0f, 0.75f),
        floatArrayOf(0.75f, 0f), floatArrayOf(0.75f, 0.25f),
        floatArrayOf(0.75f, 0.5f), floatArrayOf(0.75f, 0.75f)
    )

    /**
     * The layout is inflated with this view as parent and attached, so every findViewById below
     * searches its children; the !! calls throw if an id is missing from it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_seat_list, this)
    }

    fun updateSeatType(seatType: Int, callback: IDataCallback<ArrayList<VideoPositionWrapper>>) {
        this.seatType = seatType

        // The calls here resolve to the private instance methods, which return position lists, not
        // to the Int-returning companion functions of the same names, because the instance
        // receiver is searched before the companion's.
        val posList = when (seatType) {
            ROOM_TYPE_THREE -> {
                findViewById<ImageView>(R.id.videoShade)!!.setImageResource(R.drawable.ic_home_videoshade_bg)
                initSeatTypeThree()
            }

            ROOM_TYPE_SIX -> {
                findViewById<ImageView>(R.id.videoShade)!!.setImageResource(R.drawable.ic_home_videoshade_bg)
                initSeatTypeSix()
            }

            ROOM_TYPE_NINE -> {
                findViewById<ImageView>(R.id.videoShade)!!.setImageResource(R.drawable.ic_home_videoshade_bg)
                initSeatTypeNine()
            }

            ROOM_TYPE_VOICE -> {
                findViewById<ImageView>(R.id.videoShade)!!.setImageResource(R.drawable.bg_voice_videoshade_bg)
                initSeatTypeVoice()
            }
            // This is the only branch that leaves the shade image unchanged.
            ROOM_TYPE_SINGLE -> {
                initSeatTypeSingle()
            }
            else -> {
                // Any type not listed, ROOM_TYPE_CHAT included, gets the three-seat layout.
                findViewById<ImageView>(R.id.videoShade)!!.setImageResource(R.drawable.ic_home_videoshade_bg)
                initSeatTypeThree()
            }
        }

        // The callback runs synchronously and exactly once per call; for the voice type it
        // receives an empty list.
        callback.onDataLoaded(posList)
    }

    /**
     * The voice group is hidden for every type. A type outside these four only hides the voice
     * group and leaves the others as they were.
     */
    private fun setSeatListVisibility(type: Int) {
        findViewById<View>(R.id.layout_seat_list_voice)!!.visibility = GONE
        if (type == ROOM_TYPE_SINGLE) {
            findViewById<View>(R.id.layout_seat_list_three)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_list_six)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_list_nine)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_show)!!.visibility = View.VISIBLE
        } else if (type == ROOM_TYPE_THREE) {
            findViewById<View>(R.id.layout_seat_list_three)!!.visibility = VISIBLE
            findViewById<View>(R.id.layout_seat_list_six)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_list_nine)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_show)!!.visibility = GONE
        } else if (type == ROOM_TYPE_SIX) {
            findViewById<View>(R.id.layout_seat_list_six)!!.visibility = VISIBLE
            findViewById<View>(R.id.layout_seat_list_three)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_list_nine)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_show)!!.visibility = GONE
        } else if (type == ROOM_TYPE_NINE) {
            findViewById<View>(R.id.layout_seat_list_nine)!!.visibility = VISIBLE
            findViewById<View>(R.id.layout_seat_list_three)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_list_six)!!.visibility = GONE
            findViewById<View>(R.id.layout_seat_show)!!.visibility = GONE
        }
    }

    /**
     * The single layout has one seat, placed at offset 0,0 and stretched to the full screen size.
     */
    private fun initSeatTypeSingle(): ArrayList<VideoPositionWrapper> {
        val posList = ArrayList<VideoPositionWrapper>()
        setSeatListVisibility(ROOM_TYPE_SINGLE)
        seatViewList.clear()
        seatViewList.add(findViewById(R.id.seat_list_show_sv_host)!!)
        // Despite its name, singleTop holds the screen width and singleWidth holds the screen
        // height. Both are passed in that order as the seat's two sizes.
        val singleTop = DensityUtils.getScreenWidth()
        val singleWidth = DensityUtils.getScreenHeight()

        posList.add(
            VideoPositionWrapper(
                findViewById<VideoSeatView>(R.id.seat_list_show_sv_host)!!.index,
                0,
                0,
                singleTop, singleWidth
            )
        )
        seatViewList.forEach {
            val seatView = it
            seatView.updateSeatType(ROOM_TYPE_SINGLE)
            seatView.updateSize(singleTop, singleWidth)
            ViewSizeUtil.setSize(seatView as View, singleTop, singleWidth)
        }

        return posList
    }

    private fun initSeatTypeThree(): ArrayList<VideoPositionWrapper> {
        setSeatListVisibility(ROOM_TYPE_THREE)
        seatViewList.clear()
        seatViewList.add(findViewById(R.id.sv_host)!!)
        seatViewList.add(findViewById(R.id.sv_male)!!)
        seatViewList.add(findViewById(R.id.sv_female)!!)

        // Take a 1080 px wide screen. The host is about 494 px wide and 918 px tall, and the male
        // and female seats are 494 wide and 449 tall. Together the two small seats are about 20 px
        // shorter than the host.
        val roomThreeTop = DensityUtils.getScreenWidthPercent(0.458f)
        val roomThreeBigHeight = DensityUtils.getScreenWidthPercent(0.85f)
        val roomThreeSmallHeight = DensityUtils.getScreenWidthPercent(0.416f)

        val posList = ArrayList<VideoPositionWrapper>()
        posList.add(
            VideoPositionWrapper(
                findViewById<VideoSeatView>(R.id.sv_host)!!.index,
                DensityUtils.dpToPx(12), seatListTopMargin, roomThreeTop, roomThreeBigHeight
            )
        )
        posList.add(
            VideoPositionWrapper(
                findViewById<VideoSeatView>(R.id.sv_male)!!.index,
                DensityUtils.getScreenWidth() - roomThreeTop - DensityUtils.dpToPx(12), seatListTopMargin, roomThreeTop, roomThreeSmallHeight
            )
        )
        posList.add(
            VideoPositionWrapper(
                findViewById<VideoSeatView>(R.id.sv_female)!!.index,
                DensityUtils.getScreenWidth() - roomThreeTop - DensityUtils.dpToPx(12), seatListTopMargin + roomThreeBigHeight - roomThreeSmallHeight, roomThreeTop, roomThreeSmallHeight
            )
        )
        seatViewList.forEach {
            val seatView = it
            seatView.updateSeatType(ROOM_TYPE_THREE)
            // The size is chosen by each view's isHost flag, not by its place in the list.
            seatView.updateSize(
                roomThreeTop,
                if (seatView.isHost) roomThreeBigHeight else roomThreeSmallHeight
            )
            ViewSizeUtil.setSize(
                seatView as View,
                roomThreeTop,
                if (seatView.isHost) roomThreeBigHeight else roomThreeSmallHeight
            )
        }
        return posList
    }

    private fun initSeatTypeSix(): ArrayList<VideoPositionWrapper> {
        setSeatListVisibility(ROOM_TYPE_SIX)
        // Before the list is replaced, this loop records the index of every current seat whose
        // first video frame was already reported, then clears each seat's data with
        // updateData(null, null). This lets a seat with the same index in the new layout keep that
        // flag instead of waiting for another first frame.
        val handledIndex = mutableListOf<Int>()
        seatViewList.forEach {
            if ((it as VideoSeatView).isFirstFrameRenderCallbacked) {
                handledIndex.add(it.index)
            }
            it.updateData(null, null)
        }
        seatViewList.clear()
        seatViewList.add(findViewById(R.id.sv_host_six)!!)
        seatViewList.add(findViewById(R.id.sv_six_seat_2)!!)
        seatViewList.add(findViewById(R.id.sv_six_seat_3)!!)
        seatViewList.add(findViewById(R.id.sv_six_seat_4)!!)
        seatViewList.add(findViewById(R.id.sv_six_seat_5)!!)
        seatViewList.add(findViewById(R.id.sv_six_seat_6)!!)

        val posList = ArrayList<VideoPositionWrapper>()
        seatViewList.forEach {
            val seatView = it as VideoSeatView
            // This sets the flag to true when this seat's index was recorded. Seats whose index
            // was not recorded are left as they are, not reset to false.
            handledIndex.filter { index -> index == it.index }.forEach { _ ->
                seatView.isFirstFrameRenderCallbacked = true
            }

            it.updateSeatType(ROOM_TYPE_SIX)
            // The host is a square 0.666 of the screen width on a side and the other seats are
            // squares of 0.334. setSize receives these as floats and updateSize as ints.
            ViewSizeUtil.setSize(
                seatView,
                DensityUtils.getScreenWidthPercent(if (it.isHost) 0.666f else 0.334f).toFloat(),
                DensityUtils.getScreenWidthPercent(if (it.isHost) 0.666f else 0.334f).toFloat()
            )
            seatView.updateSize(
                DensityUtils.getScreenWidthPercent(if (it.isHost) 0.666f else 0.334f),
                DensityUtils.getScreenWidthPercent(if (it.isHost) 0.666f else 0.334f)
            )
            // Table rows are picked with index - 1, so seat indexes must run from 1 to 6. For
            // index 3 the row is (0.666, 0.334): x = 0.666 W and y = seatListTopMargin + 0.334 W.
            // The reported sizes are read from the seat after updateSize has run on it.
            posList.add(
                VideoPositionWrapper(
                    it.index,
                    DensityUtils.getScreenWidthPercent(sixSeatPositions[it.index - 1][0]),
                    seatListTopMargin + DensityUtils.getScreenWidthPercent(sixSeatPositions[it.index - 1][1]),
                    seatView.seatVideoWidth,
                    seatView.seatVideoHeight
                )
            )
        }
        return posList
    }

    /**
     * The nine-seat layout uses the same flag hand-over as the six-seat one, with a different
     * grid.
     */
    private fun initSeatTypeNine(): ArrayList<VideoPositionWrapper> {
        setSeatListVisibility(ROOM_TYPE_NINE)
        val handledIndex = mutableListOf<Int>()
        seatViewList.forEach {
            if ((it as VideoSeatView).isFirstFrameRenderCallbacked) {
                handledIndex.add(it.index)
            }
            it.updateData(null, null)
        }
        seatViewList.clear()
        seatViewList.add(findViewById(R.id.sv_host_nine)!!)
        seatViewList.add(findViewById(R.id.sv_nine_seat_2)!!)
        seatViewList.add(findViewById(R.id.sv_nine_seat_3)!!)
        seatViewList.add(findViewById(R.id.sv_nine_seat_4)!!)
        seatViewList.add(findViewById(R.id.sv_nine_seat_5)!!)
        seatViewList.add(findViewById(R.id.sv_nine_seat_6)!!)
        seatViewList.add(findViewById(R.id.sv_nine_seat_7)!!)
        seatViewList.add(findViewById(R.id.sv_nine_seat_8)!!)
        seatViewList.add(findViewById(R.id.sv_nine_seat_9)!!)

        val posList = ArrayList<VideoPositionWrapper>()
        seatViewList.forEach {
            val seatView = it as VideoSeatView
            handledIndex.filter { index -> index == it.index }.forEach { _ ->
                seatView.isFirstFrameRenderCallbacked = true
            }

            it.updateSeatType(ROOM_TYPE_NINE)
            // The host is 0.5 W wide and 0.68 W tall, centred at x = 0.25 W. Seats 2 to 5 form a
            // left column at x = 0 and seats 6 to 9 a right column at x = 0.75 W, each seat 0.25 W
            // square. So the side columns reach 1.0 W down while the host stops at 0.68 W.
            ViewSizeUtil.setSize(
                seatView,
                DensityUtils.getScreenWidthPercent(if (it.isHost) 0.5f else 0.25f).toFloat(),
                DensityUtils.getScreenWidthPercent(if (it.isHost) 0.68f else 0.25f).toFloat()
            )
            seatView.updateSize(
                DensityUtils.getScreenWidthPercent(if (it.isHost) 0.5f else 0.25f),
                DensityUtils.getScreenWidthPercent(if (it.isHost) 0.68f else 0.25f)
            )
            // As in the six-seat layout, seat indexes must run from 1 to 9 to stay inside
            // nineSeatPositions.
            posList.add(
                VideoPositionWrapper(
                    it.index,
                    DensityUtils.getScreenWidthPercent(nineSeatPositions[it.index - 1][0]),
                    seatListTopMargin + DensityUtils.getScreenWidthPercent(nineSeatPositions[it.index - 1][1]),
                    seatView.seatVideoWidth,
                    seatView.seatVideoHeight
                )
            )
        }
        return posList
    }

    /**
     * This changes the activity window's background, but only when the context is a
     * FragmentActivity. It toggles the groups itself rather than through setSeatListVisibility and
     * does not touch layout_seat_show.
     */
    fun initSeatTypeVoice(): ArrayList<VideoPositionWrapper> {
        (context as? FragmentActivity)?.window?.setBackgroundDrawableResource(R.drawable.bg_voice_videoshade_bg)
        findViewById<View>(R.id.layout_seat_list_three)!!.visibility = GONE
        findViewById<View>(R.id.layout_seat_list_six)!!.visibility = GONE
        findViewById<View>(R.id.layout_seat_list_nine)!!.visibility = GONE
        findViewById<View>(R.id.layout_seat_list_voice)!!.visibility = View.VISIBLE


        seatViewList.clear()
        seatViewList.add(findViewById(R.id.sv_voice_host)!!)
        seatViewList.add(findViewById(R.id.sv_voice_2)!!)
        seatViewList.add(findViewById(R.id.sv_voice_3)!!)
        seatViewList.add(findViewById(R.id.sv_voice_4)!!)
        seatViewList.add(findViewById(R.id.sv_voice_5)!!)
        seatViewList.add(findViewById(R.id.sv_voice_6)!!)
        seatViewList.add(findViewById(R.id.sv_voice_7)!!)
        seatViewList.add(findViewById(R.id.sv_voice_8)!!)
        seatViewList.add(findViewById(R.id.sv_voice_9)!!)

        // Voice seats only get their type. They are neither resized nor given positions, so the
        // method returns an empty list.
        seatViewList.forEach {
            it.updateSeatType(ROOM_TYPE_VOICE)
        }
        return ArrayList()
    }

    /**
     * The argument is a zero-based position in seatViewList, not the seat's own index field, which
     * starts at 1 in the six- and nine-seat tables. A position at or past the end gives null.
     */
    fun findSeatViewWithPosition(index: Int): SeatView? {
        return if (index < seatViewList.size) seatViewList[index] else null
    }

    /**
     * This returns the first seat in list order whose user has this uid. Seats with no userInfo
     * never match, because their uid comparison is against null.
     */
    fun findSeatViewWithUid(uid: Long): SeatView? {
        return seatViewList.find {
            it.userInfo?.uid == uid
        }
    }

    fun isOnSeat(uid: Long): Boolean {
        return seatViewList.filter {
            it.userInfo?.uid == uid
        }.isNotEmpty()
    }

    /**
     * This returns a new list of the seats that have a user, in layout order, host included if
     * occupied.
     */
    fun getOnMicUserSeatViews(): List<SeatView> {
        val micSeatViews = mutableListOf<SeatView>()
        seatViewList.filter {
            it.userInfo != null
        }.forEach {
            micSeatViews.add(it)
        }
        return micSeatViews
    }

    /**
     * The first entry is the host because every init method adds the host view first. The result
     * is null only before any layout has been built.
     */
    fun getHostSeatView(): SeatView? {
        if (!FP.empty(seatViewList)) {
            return seatViewList[0]
        }
        return null
    }

    //视频布局
    fun getVideoLayout(): FrameLayout? {
        // The result is null if the inflated layout has no view with this id.
        return findViewById(R.id.fl_video_area)
    }

    /**
     * Unlike updateSeatType, these two methods use a safe call, so a missing shade view is ignored
     * rather than throwing.
     */
    fun goneVideoShadeLayout() {
        findViewById<ImageView>(R.id.videoShade)?.visibility = View.GONE
    }

    fun visibleVideoShadeLayout() {
        findViewById<ImageView>(R.id.videoShade)?.visibility = View.VISIBLE
    }

    /**
     * Only non-host seats count, so an empty host seat alone gives false.
     */
    fun hasEmptyMicSeat(): Boolean {
        return seatViewList.filter {
            it.userInfo == null && !it.isHost
        }.isNotEmpty()
    }
}
