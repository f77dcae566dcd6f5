/*
 * Hosts the gift combo wealth progress area and layers two short-lived effects on it. One is a
 * reward row with a gift image that hides itself 4 seconds after each setGiftUrl call. The other
 * is a "+N" experience badge created on each performExpUpAni call, placed above the progress
 * wrapper, animated, and then removed by the badge itself. Detaching cancels only the pending
 * reward hide.
 */
package com.dorvarex.velsanor.revenue.gift.combo.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.revenue.gift.giftbar.widget.WealthProgress
import com.lorranex.renlera.R

class PayGrowthLevelBar : RelativeLayout {

    companion object {
        val TAG = "PayGrowthLevelBar"
    }

    /**
     * Inflated while properties initialize, before the constructor body runs, so initViews can
     * already find the inflated children.
     */
    val contentView: View = LayoutInflater.from(context).inflate(2131427887, this, true)

    private val HIDE_TIME_INTERVAL: Long = 4000

    private val mGrowthLevelHideRunnable: Runnable = object : Runnable {
        override fun run() {
            if (findViewById<LinearLayout>(R.id.pay_growth_level_wealth_reward) != null) {
                findViewById<LinearLayout>(R.id.pay_growth_level_wealth_reward).visibility = View.GONE
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        findViewById<ConstraintLayout>(R.id.pay_growth_level_wealth_progress_wrapper).setBackgroundResource(2131165560)
        getWealthProgress()?.run {
            findViewById<View>(R.id.wealth_progress_exp_wrapper)?.visibility = View.GONE
        }
    }

    fun setGiftUrl(url: String) {
        findViewById<LinearLayout>(R.id.pay_growth_level_wealth_reward).visibility = View.VISIBLE
        GlideUtils.loadImage(findViewById<ImageView>(R.id.pay_growth_level_wealth_iv), url)

        // Removing before posting restarts the countdown: calls at 0 s and 3 s hide the row at 7
        // s, not 4 s.
        removeCallbacks(mGrowthLevelHideRunnable)
        postDelayed(mGrowthLevelHideRunnable, HIDE_TIME_INTERVAL)
    }

    fun performExpUpAni(increaseExpVal: Long) {
        val expTextView = PayExpIncreaseTextView(context).apply {
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            // Zero vertical padding overrides the badge's own 2 dp, so its start offset comes from
            // the font size and bottom margin only.
            setPadding(DensityUtils.dp2px(9), 0, DensityUtils.dp2px(8), 0)
        }.also {
            val textHeight = DensityUtils.dp2px(20)
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHeight).apply {
                this.bottomMargin = DensityUtils.dp2px(4)
                this.addRule(ABOVE, R.id.pay_growth_level_wealth_progress_wrapper)
                this.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            // Must be added with RelativeLayout params before animating, because the badge reads
            // its bottom margin from them.
            addView(it, params)
        }

        expTextView.performExpIncreaseAni(increaseExpVal)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeCallbacks(mGrowthLevelHideRunnable)
    }

    fun getWealthProgress(): WealthProgress? = contentView.findViewById(R.id.pay_growth_level_wealth_progress)
}
