/*
 * Shows a row of circular 22dp avatars loaded from URL strings, either as a static tiled row or as
 * a loop that slides them left. In rolling mode an endlessly repeating one-second ValueAnimator
 * feeds its 0..1 value to applyProgress, which sets each pooled view's left margin and alpha from
 * the slot number stored under viewTag. On every repeat, rollAvatars renumbers the slots and
 * recycles the leftmost view as the new rightmost one showing the next user. upDataAvatars picks
 * the mode, layoutAvatars places the views and startAnimation then runs the loop, which onPause
 * and onResume stop and restart.
 */
package com.dorvarex.velsanor.framework.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import app.log3.Logger2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.image.CircleImageView

class AvatarRollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), LifecycleObserver {

    companion object {
        const val TAG = "AvatarRollView"
        /**
         * Key for each view's slot number: 1 is the leftmost, fading-out slot, and the highest
         * number is the rightmost, fading-in slot.
         */
        private val viewTag = R.id.im_tag_key
        const val MODE_TWO_AVATAR = 1
        const val MODE_MORE_AVATAR = 2
        const val MODE_ONE_AVATAR = 3
    }

    /**
     * Cursor into rollUsers for the next avatar to load; getNextAvatar wraps it to 0.
     */
    private var nextIndex = 0
    private var rollUsers: Array<String> = arrayOf()

    /**
     * Four reusable views for the rolling modes, created once in init; the wrapWidth layout builds
     * its own views instead.
     */
    private val views = ArrayList<ImageView>()
    private var mode = 0
    var wrapWidth = false

    init {
        rollUsers = arrayOf()
        for (i in 0 until 4) {
            val iv = FrameLayout.LayoutParams(ScreenUtils2.dipToPx(22), ScreenUtils2.dipToPx(22))
            val view = CircleImageView(context)
            view.layoutParams = iv
            views.add(view)
        }
        mode = MODE_TWO_AVATAR
    }

    /**
     * Gates layoutAvatars and startAnimation; only upDataAvatars sets it, false for an empty list
     * or the wrapWidth layout.
     */
    private var isCanRoll = false
    private var anim: ValueAnimator? = null
    private var isOnResume = false
    /**
     * Keeps a fixed 22dp height; the width is 80dp, or 22dp per user with wrapWidth, e.g. 3 users
     * give 66dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (wrapWidth) {
            setMeasuredDimension(ScreenUtils2.dipToPx(rollUsers.size * 22), ScreenUtils2.dipToPx(22))
        } else {
            setMeasuredDimension(ScreenUtils2.dipToPx(80), ScreenUtils2.dipToPx(22))
        }
    }

    fun onPause() {
        if (isOnResume) {
            isOnResume = false
            stopAnimation()
        }
    }

    fun onResume() {
        if (!isOnResume) {
            isOnResume = true
            startAnimation()
        }
    }

    fun upDataAvatars(users: Array<String>) {
        upDataAvatars(users, false)
    }

    /**
     * With wrapWidth, rolling stops and all users are tiled edge to edge in 22dp steps, e.g. index
     * 2 starts at 44dp.
     */
    fun upDataAvatars(users: Array<String>, wrapWidth: Boolean) {
        if (context == null) {
            return
        }
        this.wrapWidth = wrapWidth

        rollUsers = users
        if (wrapWidth) {
            // Clearing isCanRoll keeps a later onResume from restarting the roll over the static
            // row.
            stopAnimation()
            isCanRoll = false
            removeAllViews()
            for (i in 0 until users.size) {
                val iv = FrameLayout.LayoutParams(ScreenUtils2.dipToPx(22), ScreenUtils2.dipToPx(22))
                val view = CircleImageView(context)
                iv.marginStart = ScreenUtils2.dipToPx(22) * i
                view.layoutParams = iv
                view.setTag(viewTag, i)
                loadAvatar(context, users[i], view)
                addView(view)
            }
            return
        }

        Logger2.info(TAG, "更新滚动头像数据 size：" + users.size)
        stopAnimation()
        // More than two users roll four views, two roll three, one shows a static avatar, and zero
        // leaves the view empty with the previous mode kept.
        if (rollUsers.size > 2) {
            isCanRoll = true
            mode = MODE_MORE_AVATAR
        } else if (rollUsers.size == 2) {
            isCanRoll = true
            mode = MODE_TWO_AVATAR
        } else if (rollUsers.size == 1) {
            isCanRoll = true
            mode = MODE_ONE_AVATAR
        } else {
            isCanRoll = false
        }
        layoutAvatars()
        // Forcing the resumed state lets startAnimation run right away; a later onPause stops it
        // again.
        isOnResume = true
        startAnimation()
    }

    fun itemsSize(): Int {
        return rollUsers.size
    }

    private fun getNextAvatar(): String {
        if (rollUsers.isEmpty()) {
            return ""
        }
        val size = rollUsers.size
        if (nextIndex >= size) {
            nextIndex = 0
        }
        // Users cycle with wraparound. With 3 users and four views, layout loads users 0, 1, 2 and
        // 0 into slots 1, 2, 3 and 4, and the next roll loads user 1.
        val avatar = rollUsers[nextIndex]
        nextIndex++
        return avatar
    }

    private var filter1Toggle = false
    /**
     * Runs on each animator repeat. The view in slot 1 has faded out, so it becomes the rightmost
     * slot with the next user's avatar, and every other slot number drops by one to match where
     * its view now stands. Nothing happens once the host Activity is destroyed or finishing.
     */
    fun rollAvatars() {
        if (context == null || (context as? Activity)?.isDestroyed == true || (context as? Activity)?.isFinishing == true) {
            return
        }
        filter1Toggle = true
        when (mode) {
            MODE_TWO_AVATAR -> {
                for (i in 0 until 3) {
                    val view = views.getOrNull(i)
                    view?.let {
                        when (it.getTag(viewTag)) {
                        // 绘制最左边的头像
                            1 -> {
                                // Re-adding at child index 0 makes FrameLayout draw the recycled
                                // view under the others, keeping each avatar above its right-hand
                                // neighbor.
                                removeView(it)
                                addView(it, 0)
                                loadAvatar(context, getNextAvatar(), it)
                                it.setTag(viewTag, 3)
                            }
                            2 -> {
                                it.setTag(viewTag, 1)
                            }
                            3 -> {
                                it.setTag(viewTag, 2)
                            }
                        }
                    }
                }
            }
            MODE_MORE_AVATAR -> {
                for (i in 0 until 4) {
                    val view = views.getOrNull(i)
                    view?.let {
                        when (it.getTag(viewTag)) {
                        // 绘制最左边的头像
                            1 -> {
                                removeView(it)
                                addView(it, 0)
                                loadAvatar(context, getNextAvatar(), it)
                                it.setTag(viewTag, 4)
                            }
                            2 -> {
                                it.setTag(viewTag, 1)
                            }
                            3 -> {
                                it.setTag(viewTag, 2)
                            }
                            4 -> {
                                it.setTag(viewTag, 3)
                            }
                        }
                    }
                }
            }
        }
    }

    fun loadAvatar(context: Context?, url: String, imageView: ImageView) {
        context?.let {
            GlideHelper.getManagerForContext(it).load(url).into(imageView)
        }
    }

    /**
     * Rebuilds the children and resets nextIndex, adding the rightmost view first so left avatars
     * draw on top. In MODE_TWO_AVATAR with 2 users, slots 3, 2 and 1 get users 0, 1 and 0, leaving
     * nextIndex at 1.
     */
    fun layoutAvatars() {
        removeAllViews()
        if (!isCanRoll) {
            return
        }
        nextIndex = 0
        when (mode) {
            MODE_TWO_AVATAR -> {
                views.getOrNull(2)?.let {
                    it.setTag(viewTag, 3)
                    loadAvatar(context, getNextAvatar(), it)
                    addView(it)
                }
                views.getOrNull(1)?.let {
                    it.setTag(viewTag, 2)
                    loadAvatar(context, getNextAvatar(), it)
                    addView(it)
                }
                views.getOrNull(0)?.let {
                    it.setTag(viewTag, 1)
                    (it.layoutParams as LayoutParams?)?.gravity = Gravity.LEFT
                    loadAvatar(context, getNextAvatar(), it)
                    addView(it)
                }
            }
            // Reads users by index directly; this mode is chosen only with three or more users,
            // and 3 % size repeats user 0 in slot 4 when there are exactly three.
            MODE_MORE_AVATAR -> {
                views.getOrNull(3)?.let {
                    it.setTag(viewTag, 4)
                    loadAvatar(context, rollUsers[3 % rollUsers.size], it)
                    addView(it)
                }
                views.getOrNull(2)?.let {
                    it.setTag(viewTag, 3)
                    loadAvatar(context, rollUsers[2], it)
                    addView(it)
                }
                views.getOrNull(1)?.let {
                    it.setTag(viewTag, 2)
                    loadAvatar(context, rollUsers[1], it)
                    addView(it)
                }
                views.getOrNull(0)?.let {
                    it.setTag(viewTag, 1)
                    (it.layoutParams as LayoutParams?)?.gravity = Gravity.LEFT
                    loadAvatar(context, rollUsers[0], it)
                    addView(it)
                }
                // Points at the first user not yet shown, wrapping: 4 users give 0, 5 give 4.
                nextIndex = 4 % rollUsers.size
            }
            MODE_ONE_AVATAR -> {
                views.getOrNull(0)?.let {
                    it.setTag(viewTag, 1)
                    loadAvatar(context, getNextAvatar(), it)
                    // Fresh params pin the single avatar to the right edge, and alpha is reset
                    // because an earlier roll may have left this view faded.
                    val lp = LayoutParams(ScreenUtils2.dipToPx(22), ScreenUtils2.dipToPx(22))
                    lp.gravity = Gravity.RIGHT
                    it.alpha = 1.0f
                    addView(it, lp)
                }
            }
        }
        // Progress 0 moves the rolling views to their start positions and opacity before the first
        // frame.
        if (mode != MODE_ONE_AVATAR) {
            applyProgress(0.0f)
        }
    }

    fun stopAnimation() {
        anim?.cancel()
        anim = null
    }

    // Skips the first late progress update that follows a roll
    fun checkFilterToggle(f: Float) :Boolean {
        // Only the first update after a roll is checked. A value above 0.9 would put the
        // just-reloaded rightmost view near its end spot, e.g. in MODE_TWO_AVATAR f = 0.95 gives
        // 80 - 22 × 0.95 = 59.1dp at 95% opacity.
        if (filter1Toggle) {
            filter1Toggle = false
            if (f > 0.9) {
                return true
            }
        }

        return false
    }
    /**
     * Positions are in dp. In MODE_TWO_AVATAR slot 1 moves 40→22 fading out, slot 2 moves 58→40,
     * and slot 3 enters from 80, the default width's right edge, to 58 while fading in. Each end
     * point equals the next lower slot's start, so renumbering in rollAvatars continues the motion
     * without a jump.
     */
    fun applyProgress(f: Float) {
        if (f > 1.0f || f < 0.0f) {
            return
        }
        if (checkFilterToggle(f)) {
            return
        }
        when (mode) {
            MODE_TWO_AVATAR -> {
                for (i in 0 until 3) {
                    val view = views.getOrNull(i)
                    view?.let {
                        when (it.getTag(viewTag)) {
                        // 绘制最左边的头像
                            1 -> {
                                setLeftMargin(it, 40 - 18 * f)
                                it.alpha = 1 - f
                            }
                            // 中间的头像向左滑动
                            2 -> {
                                setLeftMargin(it, 58 - 18 * f)
                                it.alpha = 1.0f
                            }
                            // 最右边的头像向左滑动
                            3 -> {
                                setLeftMargin(it, 80 - 22 * f)
                                it.alpha = f
                            }
                        }
                    }
                }
            }
            // Same scheme with four slots starting at 22, 40, 58 and 80dp; slot 1 ends at 4dp.
            MODE_MORE_AVATAR -> {
                for (i in 0 until 4) {
                    val view = views.getOrNull(i)
                    view?.let {
                        when (it.getTag(viewTag)) {
                        // 绘制最左边的头像
                            1 -> {
                                setLeftMargin(it, 22 - 18 * f)
                                it.alpha = 1 - f
                            }
                            // 中间的头像向左滑动
                            2 -> {
                                setLeftMargin(it, 40 - 18 * f)
                                it.alpha = 1.0f
                            }
                            3 -> {
                                setLeftMargin(it, 58 - 18 * f)
                                it.alpha = 1.0f
                            }
                            // 最右边的头像向左滑动
                            4 -> {
                                setLeftMargin(it, 80 - 22 * f)
                                it.alpha = f
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects FrameLayout params; the requestLayout makes every animation frame trigger a layout
     * pass.
     */
    fun setLeftMargin(v: View, leftDp: Float) {
        val lp = v.layoutParams as LayoutParams
        lp.leftMargin = ScreenUtils2.dipToPxFloat(leftDp)
        v.requestLayout()
    }

    /**
     * Does nothing without rollable users, while paused, or in MODE_ONE_AVATAR. Each repeat calls
     * rollAvatars, so the next cycle starts from 0 with the renumbered slots.
     */
    fun startAnimation() {
        if (!isCanRoll) {
            return
        }
        if (!isOnResume) {
            return
        }
        if (mode == MODE_ONE_AVATAR) {
            return
        }
        anim?.cancel()
        anim = ValueAnimator.ofFloat(0.0f, 1.0f)
        anim?.duration = 1000
        anim?.addUpdateListener { applyProgress(it.animatedValue as Float) }
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                rollAvatars()
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        anim?.start()
    }
}
