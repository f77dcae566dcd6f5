/*
 * Shows a tip bubble made of a text view and an arrow, hidden until showTips is called. The
 * arrow's side and alignment come from an integer gravity read from XML attributes or set later,
 * and updateArrow turns that value into RelativeLayout rules on both child views. Showing with
 * autoHide posts a delayed hide on a main-thread handler through a weakly held runnable, clearing
 * any earlier pending hide first. Gravity and margin setters only store values, so the arrow moves
 * when updateArrow next runs, which showTips always does.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.R
import java.lang.ref.WeakReference
import tv.athena.util.FP

open class TipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Bound to the main looper so delayed hides run on the UI thread; one handler is shared by all
     * calls, which lets a new autoHide call drop the old pending hide.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * The value of each entry is what mGravity stores and what updateArrow compares against.
     */
    enum class Gravity(val value: Int) {
        TOP_START(0),
        TOP_CENTER(1),
        TOP_END(2),
        BOTTOM_START(3),
        BOTTOM_CENTER(4),
        BOTTOM_END(5)
    }

    /**
     * Holds a raw Gravity value; a number outside 0 to 5 matches no branch in updateArrow and
     * leaves the arrow layout as it was.
     */
    private var mGravity = 0
    /**
     * Pixel offset applied as marginStart for START gravities and marginEnd for END gravities;
     * center gravities ignore it.
     */
    private var mMargin = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_common_tips, this)
        context.obtainStyledAttributes(attrs, R.styleable.TipsView).apply {
            mGravity = getInteger(R.styleable.TipsView_gravity, Gravity.TOP_START.value)
            // getDimension returns pixels as a float, so a margin of 8.6px becomes 8 after toInt
            // truncation.
            mMargin = getDimension(R.styleable.TipsView_margin, 0f).toInt()
            recycle()
        }
        // Starts hidden, so the tip appears only once showTips makes it visible.
        visibility = GONE
    }

    fun showTips(tips: String, listener: OnClickListener?) {
        // Shows with no auto-hide and leaves the handler untouched, so a hide posted by an earlier
        // autoHide call can still fire and hide this tip.
        showTips(tips, listener, false, 0L)
    }

    fun showTips(tips: String, listener: OnClickListener?, autoHide: Boolean, delayMillis: Long) {
        findViewById<TextView>(R.id.tv_tips).text = if (FP.empty(tips)) "" else tips
        visibility = VISIBLE
        // A null listener leaves the bubble with no click action.
        setOnClickListener(listener)
        // Reapplies the arrow rules on every show so gravity or margin set since the last show
        // take effect now.
        updateArrow()
        if (autoHide) {
            // Hides posted by earlier calls are removed first, so only this call's delayMillis
            // applies. The runnable holds the view weakly.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed(HideTipsRunnable(this), delayMillis)
        }
    }

    fun updateArrow() {
        // 设置箭头的位置
        when (mGravity) {
            Gravity.TOP_START.value -> {
                (findViewById<View>(R.id.view_tips_arrow).layoutParams as LayoutParams).let {
                    it.addRule(ALIGN_START, R.id.tv_tips)
                    it.removeRule(ALIGN_END)
                    it.removeRule(CENTER_HORIZONTAL)
                    // Drops a BELOW left over from a bottom gravity, so the arrow returns to the
                    // top and the text is then placed below it.
                    it.removeRule(BELOW)
                    it.marginStart = mMargin
                    findViewById<View>(R.id.view_tips_arrow).layoutParams = it
                    findViewById<View>(R.id.view_tips_arrow).rotation = 0f
                    (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams).addRule(BELOW, R.id.view_tips_arrow)
                    // Assigning the same params object back makes the view request a new layout,
                    // so the rule just added is actually applied.
                    findViewById<View>(R.id.tv_tips).layoutParams = (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams)
                }
            }

            Gravity.TOP_CENTER.value -> {
                (findViewById<View>(R.id.view_tips_arrow).layoutParams as LayoutParams).let {
                    // Centring ignores mMargin, but a margin set by an earlier START or END branch
                    // stays on these params.
                    it.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    it.removeRule(ALIGN_END)
                    it.removeRule(ALIGN_START)
                    it.removeRule(BELOW)
                    findViewById<View>(R.id.view_tips_arrow).layoutParams = it
                    findViewById<View>(R.id.view_tips_arrow).rotation = 0f
                    (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams).addRule(BELOW, R.id.view_tips_arrow)
                    findViewById<View>(R.id.tv_tips).layoutParams = (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams)
                }
            }

            Gravity.TOP_END.value -> {
                (findViewById<View>(R.id.view_tips_arrow).layoutParams as LayoutParams).let {
                    it.addRule(ALIGN_END, R.id.tv_tips)
                    it.removeRule(ALIGN_START)
                    it.removeRule(CENTER_HORIZONTAL)
                    it.removeRule(BELOW)
                    it.marginEnd = mMargin
                    findViewById<View>(R.id.view_tips_arrow).layoutParams = it
                    findViewById<View>(R.id.view_tips_arrow).rotation = 0f
                    (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams).addRule(BELOW, R.id.view_tips_arrow)
                    findViewById<View>(R.id.tv_tips).layoutParams = (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams)
                }
            }

            Gravity.BOTTOM_START.value -> {
                (findViewById<View>(R.id.view_tips_arrow).layoutParams as LayoutParams).let {
                    it.addRule(ALIGN_START, R.id.tv_tips)
                    // The arrow now sits below the text, so the text's own BELOW rule on the arrow
                    // must be removed in the next steps; keeping both would make a circular
                    // dependency, which RelativeLayout rejects.
                    it.addRule(BELOW, R.id.tv_tips)
                    it.removeRule(ALIGN_END)
                    it.removeRule(CENTER_HORIZONTAL)
                    it.marginStart = mMargin
                    findViewById<View>(R.id.view_tips_arrow).layoutParams = it
                    // Rotated 180 degrees relative to the top placements, so the arrow faces the
                    // other way when drawn under the text.
                    findViewById<View>(R.id.view_tips_arrow).rotation = 180f
                    (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams).removeRule(BELOW)
                    findViewById<View>(R.id.tv_tips).layoutParams = (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams)
                }
            }

            Gravity.BOTTOM_CENTER.value -> {
                (findViewById<View>(R.id.view_tips_arrow).layoutParams as LayoutParams).let {
                    it.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    it.addRule(BELOW, R.id.tv_tips)
                    it.removeRule(ALIGN_END)
                    it.removeRule(ALIGN_START)
                    findViewById<View>(R.id.view_tips_arrow).layoutParams = it
                    findViewById<View>(R.id.view_tips_arrow).rotation = 180f
                    (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams).removeRule(BELOW)
                    findViewById<View>(R.id.tv_tips).layoutParams = (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams)
                }
            }

            Gravity.BOTTOM_END.value -> {
                (findViewById<View>(R.id.view_tips_arrow).layoutParams as LayoutParams).let {
                    it.addRule(ALIGN_END, R.id.tv_tips)
                    it.addRule(BELOW, R.id.tv_tips)
                    it.removeRule(CENTER_HORIZONTAL)
                    it.removeRule(ALIGN_START)
                    it.marginEnd = mMargin
                    findViewById<View>(R.id.view_tips_arrow).layoutParams = it
                    findViewById<View>(R.id.view_tips_arrow).rotation = 180f
                    (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams).removeRule(BELOW)
                    findViewById<View>(R.id.tv_tips).layoutParams = (findViewById<View>(R.id.tv_tips).layoutParams as LayoutParams)
                }
            }
        }
    }

    fun hideTips() {
        // Leaves any pending delayed hide posted, so it will still run later, which is harmless
        // once the view is already GONE.
        visibility = GONE
    }

    fun setArrowGravity(gravity: Int) {
        // Takes a Gravity value such as Gravity.BOTTOM_END.value; it only takes effect the next
        // time updateArrow runs.
        this.mGravity = gravity
    }

    fun setArrowMargin(margin: Int) {
        // Expects pixels, like the XML margin attribute after conversion; it applies on the next
        // updateArrow.
        this.mMargin = margin
    }

    companion object {
        // 延时隐藏提示，弱引用避免持有视图
        class HideTipsRunnable(view: TipsView) : Runnable {
            /**
             * Holding the view weakly lets it be collected even while a hide is still queued on
             * the handler.
             */
            private val viewRef: WeakReference<TipsView>

            init {
                viewRef = WeakReference(view)
            }

            override fun run() {
                val view = viewRef.get()
                // If the view has already been collected, the pending hide does nothing.
                view?.hideTips()
            }
        }
    }
}
