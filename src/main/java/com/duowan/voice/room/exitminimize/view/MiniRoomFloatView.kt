/*
 * A floating window view that shows a minimized room's title and cover and lets the user bring the
 * room back. Call init or initView first: it inflates the children that updateData, the marquee
 * handling and the visibility callbacks look up by id. Whenever the title text changes, a listener
 * checks whether the title should scroll. Drag positions are written into the window params given
 * through setWindowParam and handed to FloatWindowManager. A tap calls
 * ExitMinimizeDataSource.restore, and a long press plays a short scale pulse.
 */
package com.duowan.voice.room.exitminimize.view

import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.commonresource.widget.IFloatWindowView
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils
import app.log3.Logger2

/**
 * Acts as its own click listener and as an IFloatWindowView, so FloatWindowManager can read and
 * write its window params and report long presses to it.
 */
class MiniRoomFloatView : LinearLayout, View.OnClickListener, IFloatWindowView {
    companion object {
        private const val TAG = "MiniRoomFloatView"
    }

    /**
     * Stays null until setWindowParam is called. While it is null, updateViewLayout does nothing
     * and getWindowParam returns null.
     */
    private var mWindowParams: WindowManager.LayoutParams? = null

    /**
     * Inflates nothing, so every findViewById in this class returns null until initView has run.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onDetachedFromWindow() {
        // Pairs with the Sly.subscribe(this) call made in initView.
        Sly.unsubscribe(this)
        findViewById<MarqueeTextView>(R.id.mini_room_name)?.stopScroll()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // VISIBLE has no branch here, so becoming visible again does not restart scrolling; only a
        // text change does.
        when (visibility) {
            View.INVISIBLE -> {
                findViewById<MarqueeTextView>(R.id.mini_room_name)?.stopScroll()
            }
            View.GONE -> {
                findViewById<MarqueeTextView>(R.id.mini_room_name)?.stopScroll()
            }
        }
    }

    fun updateData(title: String, coverUrl: String) {
        // An empty title keeps the previous text. Setting the text fires the TextWatcher from
        // initView, which may start the marquee.
        if (!TextUtils.isEmpty(title)) {
            findViewById<MarqueeTextView>(R.id.mini_room_name)?.text = title
        }
        if (findViewById<CircleImageView>(R.id.mini_room_cover) != null) {
            if (!TextUtils.isEmpty(coverUrl)) {
                findViewById<CircleImageView>(R.id.mini_room_cover)?.visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.mini_room_cover)?.loadHeadImage(coverUrl, findViewById<CircleImageView>(R.id.mini_room_cover)!!.measuredWidth)
            } else {
                Logger2.info(TAG, "room cover is null.")
                // INVISIBLE rather than GONE keeps the cover's space in the layout, so the view's
                // size stays the same.
                findViewById<CircleImageView>(R.id.mini_room_cover)?.visibility = View.INVISIBLE
            }
        }
        // Replaces the layout params with the measured size after the content changes, so the
        // float window matches the new title and cover.
        this.layoutParams = LayoutParams(SizeUtils.getMeasuredWidth(this), SizeUtils.getMeasuredHeight(this))
    }

    /**
     * Position floats are truncated toward zero, so x = 12.9 becomes 12, before the params go to
     * handleGesture.
     */
    override fun updateViewLayout(x: Float, y: Float) {
        mWindowParams?.apply {
            this.x = x.toInt()
            this.y = y.toInt()
            FloatWindowManager.getInstanceLazy().handleGesture(this)
        }
    }

    @DebugLog
    fun init() {
        initView()
    }

    @DebugLog
    fun initView() {
        // attachToRoot is true, so the inflated children become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_room_minimize, this, true)
        background = context.resources.getDrawable(R.drawable.home_bg_mini_room_float_view)
        findViewById<MarqueeTextView>(R.id.mini_room_name)?.setRndDuration(3000)
        // Fires for every text change, including those from updateData, so the scroll decision
        // always uses the current title.
        findViewById<MarqueeTextView>(R.id.mini_room_name)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                startTitleScrollIfNeeded()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        Sly.subscribe(this)
    }

    // Scrolls the title only when it is wider than the minimized title area.
    fun startTitleScrollIfNeeded() {
        findViewById<MarqueeTextView>(R.id.mini_room_name)?.apply {
            val name = text.toString()
            // The check uses the text's painted width against the title-area dimension. For
            // example, with a 120px area, a 150px title scrolls, and so does an exactly 120px
            // title; a 100px title stays still.
            if (!TextUtils.isEmpty(name) && paint.measureText(name) >= AppContext.getDimension(R.dimen.minimize_title_width)) {
                startScroll()
            }
        }
    }

    fun playLongPressAnimation() {
        Logger2.info(TAG, "on long pressed, perform animation.")
        // Both axes scale 1 → 1.2 → 1 together over 250ms, around the view's pivot, which is its
        // center by default.
        val animatorSet=AnimatorSet()
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 1f)
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 1f)
        animatorSet.duration=250
        animatorSet.interpolator=AccelerateDecelerateInterpolator()
        animatorSet.playTogether(scaleX,scaleY)
        animatorSet.start()
    }

    /**
     * A tap opens the room's page again.
     */
    override fun onClick(v: View?) {
        ExitMinimizeDataSource.restore()
    }

    override fun getWindowParam(): WindowManager.LayoutParams? {
        return mWindowParams
    }

    override fun onLongPressed() {
        playLongPressAnimation()
    }

    override fun startToRemoveFromManager() {
    }

    override fun setWindowParam(params: WindowManager.LayoutParams) {
        mWindowParams = params
    }
}
