/*
 * Shows a draggable floating card for a minimised room and reacts to Sly events, taps and host
 * lifecycle changes. Callers must run init() before use: it inflates the layout, reads the screen
 * size and subscribes to Sly, and onDetachedFromWindow undoes that subscription. A
 * MinimizeRoomEvent fills the card with a name and cover and shows it, or clears and hides it,
 * while a tap enters the room and a drag moves the card within the screen and snaps it to the
 * nearer side edge. The flag isMiniRoomFloatViewHasShow is kept apart from visibility, so
 * ON_RESUME can bring back a card that ON_PAUSE hid.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.blinddate.MinimizeRoomEvent
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.CheckUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import com.lorranex.renlera.R

import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2

class MiniRoomFloatView : LinearLayout, View.OnClickListener, LifecycleEventObserver {

    companion object {
        private const val TAG = "MiniRoomFloatView"
    }

    /**
     * True while a room is minimised; set by onMinimizeRoom and cleared by the exit button, the
     * invite handler or a hide event.
     */
    private var isMiniRoomFloatViewHasShow: Boolean = false
    /**
     * 屏幕中心点，松手时据此决定吸附到左边还是右边
     */
    private var mScreenMiddleAxis: Point = Point(540, 960)

    /**
     * Pixels a MOVE may stray from the down point on either axis before the gesture stops counting
     * as a tap.
     */
    private val mTouchSlop: Int = 10
    /**
     * 整个view的自由移动的范围，默认全屏
     */
    private var mAvailableArea: Rect = Rect(0, 0, 1080, 1920)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    @DebugLog
    fun init() {
        initViews()
        // The defaults above assume a 1080x1920 screen; these lines replace them with the real
        // size, so drag bounds and snapping only match the device after init().
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        mScreenMiddleAxis = Point(screenWidth / 2, screenHeight / 2)
        mAvailableArea = Rect(0, 0, screenWidth, screenHeight)
    }

    @DebugLog
    private fun initViews() {
        // Inflating with attachToRoot true returns this view, so the lookup finds the exit button
        // inside the card.
        LayoutInflater.from(context).inflate(R.layout.view_widget_mini_room_float, this, true)
                .findViewById<ImageView>(R.id.mini_exit_room)
                .setOnClickListener(this)
        background = context.resources.getDrawable(R.drawable.shape_round_16)
        findViewById<MarqueeTextView>(R.id.mini_room_name).setRndDuration(3000)
        // Each text change rechecks whether the new name is too long and needs to scroll.
        findViewById<MarqueeTextView>(R.id.mini_room_name).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                scrollRoomNameIfNeeded()
            }
        })
        // Paired with Sly.unsubscribe in onDetachedFromWindow.
        Sly.subscribe(this)
    }

    /**
     * Starts the marquee only when the measured width of the name reaches the dimension
     * mini_room_name_max_width; shorter or empty names stay still. Example: a name measuring 240
     * px against a 200 px limit scrolls.
     */
    private fun scrollRoomNameIfNeeded() {
        val roomNameTextView = findViewById<MarqueeTextView>(R.id.mini_room_name)
        roomNameTextView?.let {
            val text = roomNameTextView.text.toString()
            if (!TextUtils.isEmpty(text)) {
                val textLength = roomNameTextView.paint.measureText(text)
                val maxWidth = ResourceUtil.getDimension(R.dimen.mini_room_name_max_width)
                if (textLength >= maxWidth) {
                    roomNameTextView.startScroll()
                }
            }
        }

    }

    /**
     * Stops the marquee whenever the view is hidden; it restarts on the next text change or
     * ON_RESUME.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            val roomNameTextView = findViewById<MarqueeTextView>(R.id.mini_room_name)
            roomNameTextView?.stopScroll()
        }


    }


    override fun onDetachedFromWindow() {
        Sly.unsubscribe(this)
        val roomNameTextView = findViewById<MarqueeTextView>(R.id.mini_room_name)
        roomNameTextView?.stopScroll()

        super.onDetachedFromWindow()
    }

    /**
     * The exit button hides the card, clears the flag so ON_RESUME will not bring it back, and
     * asks the blind-date service to leave the room.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mini_exit_room -> {
                visibility = View.GONE
                isMiniRoomFloatViewHasShow = false
                Axis.getService(IBlinddate::class.java)?.exitRoom()
            }

            else -> {

            }
        }
    }

    /**
     * Delivered through the Sly binder. An event whose showView passes CheckUtils.isValid shows
     * and fills the card; any other event hides it and clears the name and cover.
     */
    @MessageBinding
    fun onMinimizeRoom(event: MinimizeRoomEvent) {
        Logger2.i(TAG, "onMinimizeRoom event = $event")
        if (CheckUtils.isValid(event.showView)) {
            visibility = View.VISIBLE
            isMiniRoomFloatViewHasShow = true
            val roomName = event.roomTitle
            // An empty title keeps whatever name was shown before.
            if (!TextUtils.isEmpty(roomName)) {
                findViewById<MarqueeTextView>(R.id.mini_room_name)?.text = roomName
            }
            val roomCoverUrl = event.roomCoverUrl
            if (!TextUtils.isEmpty(roomCoverUrl)) {
                findViewById<RoundCornerImageView>(R.id.mini_room_cover).visibility = View.VISIBLE
                GlideUtils.load(findViewById(R.id.mini_room_cover), roomCoverUrl, findViewById<RoundCornerImageView>(R.id.mini_room_cover).measuredWidth, findViewById<RoundCornerImageView>(R.id.mini_room_cover).measuredHeight)
            } else {
                Logger2.i(TAG, "room cover is null.")
                // INVISIBLE rather than GONE keeps the cover's space, so the layout does not
                // shift.
                findViewById<RoundCornerImageView>(R.id.mini_room_cover).visibility = View.INVISIBLE
            }
        } else {
            isMiniRoomFloatViewHasShow = false
            visibility = View.GONE
            findViewById<RoundCornerImageView>(R.id.mini_room_cover).setImageDrawable(null)
            findViewById<MarqueeTextView>(R.id.mini_room_name)?.setText("")
        }
    }

    /**
     * 接受VC邀请时关闭小窗并退出当前房间
     */
    @MessageBinding
    fun onVCAcceptEvent(event: VCInviteDialogEvent) {
        // Acts only while a room is minimised, including when ON_PAUSE has hidden the card.
        if (visibility == View.VISIBLE || isMiniRoomFloatViewHasShow) {
            // Same teardown as the exit button, then the invite dialog opens over the host, which
            // must be a BaseActivity because context is cast.
            visibility = View.GONE
            isMiniRoomFloatViewHasShow = false
            Axis.getService(IBlinddate::class.java)?.exitRoom()
            Axis.getService(IHomeService::class.java)?.showInviteDialog(context as BaseActivity, null, null, null, event )
        }
    }


    /**
     * mTouchMode is TOUCH_MODE_CLICK until a MOVE passes mTouchSlop, then TOUCH_MODE_MOVE until
     * the next DOWN.
     */
    private val TOUCH_MODE_CLICK = 1
    private val TOUCH_MODE_MOVE = 2
    private var mTouchMode = TOUCH_MODE_CLICK
    /**
     * Down position in the view's own coordinates, since MotionEvent x and y are relative to this
     * view.
     */
    private var mDownPoint = Point()

    /**
     * Returns true for every event, so the whole gesture is delivered here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mDownPoint.x = x.toInt()
                    mDownPoint.y = y.toInt()
                    mTouchMode = TOUCH_MODE_CLICK
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val deltaX = Math.abs(x - mDownPoint.x)
                    val deltaY = Math.abs(y - mDownPoint.y)
                    Logger2.i(TAG, String.format("UP deltaX is %s , deltaY is %s", deltaX, deltaY))
                    // Counts as a tap only on UP and if no MOVE since DOWN went past the slop; the
                    // snap runs in all cases.
                    if (mTouchMode == TOUCH_MODE_CLICK && action == MotionEvent.ACTION_UP) {
                        enterCurrentRoom()
                    }
                    snapToScreenEdge()
                }

                MotionEvent.ACTION_MOVE -> {
                    // Event coordinates move with the view, so after each step the finger sits
                    // roughly at the down point again, and each MOVE's offset is the slide since
                    // the last one, added to the current position.
                    val availableX = this@MiniRoomFloatView.x
                    val availableY = this@MiniRoomFloatView.y

                    // Rounded up with ceil: a 0.3 px offset becomes 1, and -1.5 becomes -1.
                    val deltaX = Math.ceil((x - mDownPoint.x).toDouble()).toFloat()
                    val deltaY = Math.ceil((y - mDownPoint.y).toDouble()).toFloat()
                    Logger2.i(TAG, String.format("MOVING deltaX is %s , deltaY is %s, touchSlop is %s", deltaX, deltaY, mTouchSlop))
                    if (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop) {
                        mTouchMode = TOUCH_MODE_MOVE
                    }
                    // A blocked axis contributes 0, so the card stops at the edge on that axis
                    // while the other axis still moves.
                    val finalDelta = computeClampedDelta(deltaX, deltaY)
                    this@MiniRoomFloatView.x = availableX + finalDelta.first
                    this@MiniRoomFloatView.y = availableY + finalDelta.second
                }
            }
        }
        return true
    }

    private fun enterCurrentRoom() {
        val blindDateService = Axis.getService(IBlinddate::class.java)
        blindDateService?.enterCurrentRoom(context)
    }

    /**
     * Compares the card's centre with the screen middle. Example: on a 1080 px screen a 200 px
     * card at x 500 has its centre at 600, which is past 540, so it animates over 150 ms to x 880,
     * flush with the right edge; at x 300 the centre is 400 and it goes left.
     */
    private fun snapToScreenEdge() {
        val viewW = right - left
        if (this.x + viewW / 2 > mScreenMiddleAxis.x) {
            val sourceX = mAvailableArea.right - viewW
            animate()
                    .x(1.0F * sourceX)
                    .setInterpolator(AccelerateInterpolator())
                    .setDuration(150).start()
        } else {
            val sourceX = mAvailableArea.left
            animate()
                    .x(-1.0F * sourceX)
                    .setInterpolator(AccelerateInterpolator())
                    .setDuration(150).start()
        }
    }

    /**
     * Tests only the leading edge of the move, which is the right or bottom edge when moving
     * positively and the left or top edge otherwise; that edge must stay strictly inside
     * mAvailableArea or the axis is zeroed. Example: x 900, width 200 and deltaX 20 give 1120, not
     * below 1080, so X is blocked.
     */
    private fun computeClampedDelta(deltaX: Float, deltaY: Float): Pair<Float, Float> {
        val viewW = right - left
        val viewH = bottom - top

        var wannaX = (this@MiniRoomFloatView.x + deltaX).toInt()
        var wannaY = (this@MiniRoomFloatView.y + deltaY).toInt()
        if (deltaX > 0) wannaX += viewW
        if (deltaY > 0) wannaY += viewH

        val finalDeltaX = if (wannaX > mAvailableArea.left && wannaX < mAvailableArea.right) deltaX else 0f
        val finalDeltaY = if (wannaY > mAvailableArea.top && wannaY < mAvailableArea.bottom) deltaY else 0f
        // contains() is only logged and does not affect the result.
        Log.i("boundsCheck", "wannaX = $wannaX , wannaY = $wannaY, is in area = ${mAvailableArea.contains(wannaX, wannaY)}")
        return Pair(finalDeltaX, finalDeltaY)
    }


    /**
     * ON_PAUSE hides the card and stops the marquee without touching the flag; ON_RESUME restarts
     * scrolling if needed and shows the card only while a room is still minimised.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                Log.i(TAG, "LifecycleOwner onPause")
                findViewById<MarqueeTextView>(R.id.mini_room_name)?.stopScroll()
                visibility = View.GONE
            }
            Lifecycle.Event.ON_RESUME -> {
                Log.i(TAG, "LifecycleOwner onResume")
                findViewById<MarqueeTextView>(R.id.mini_room_name)?.apply {
                    scrollRoomNameIfNeeded()
                }
                if (isMiniRoomFloatViewHasShow) {
                    visibility = View.VISIBLE
                }
            }
            else -> {

            }
        }
    }


    /**
     * Must be called for ON_PAUSE and ON_RESUME to reach onStateChanged.
     */
    fun attachLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }


}
