/*
 * Shows a vertical balance-tip banner whose layout is inflated into the view itself. It has two
 * text styles. Switching to the second style starts a once-per-second countdown on a GlobalScope
 * coroutine. That coroutine rewrites the content text on the main thread and hides the view once
 * the counter passes zero. Tapping the ensure label runs the handler passed to
 * setQuickChargeHandler, then sends a stats event tagged with the current style.
 */
package com.duowan.voice.videochat.revenue.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.hiidostatis.defs.obj.Property
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.core.axis.Axis

class FaceMaskBalanceTipView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        enum class Style {
            NONE,
            STYLE_OF_FIRST_TIP,
            STYLE_OF_SECOND_TIP
        }
    }

    var currentStyle: Style = Style.NONE
        private set

    /**
     * 选择需要的 style
     */
    fun performStyle(style: Style) {
        visibility = View.VISIBLE
        when {
            // Each branch fires only on a change into that style, so repeating a style just keeps
            // the view visible. NONE matches neither branch. Entering the first tip cancels any
            // countdown so it cannot hide the view later.
            currentStyle != Style.STYLE_OF_FIRST_TIP && style == Style.STYLE_OF_FIRST_TIP -> {
                mBalanceTipsTimerJob?.cancel()
                mBalanceTipsTimerJob = null
                showFirstTip()
            }
            currentStyle != Style.STYLE_OF_SECOND_TIP && style == Style.STYLE_OF_SECOND_TIP -> {
                showSecondTip()
                startCountDown()
            }
        }
        // This is assigned after the branches so the comparisons above see the previous style.
        currentStyle = style
    }

    /**
     * show first balance tip
     */
    fun showFirstTip() {
        // update tip text
        attachRootView.findViewById<TextView>(R.id.face_mask_balance_tip_content)!!.text =
            ResourceUtil.getString(R.string.face_mask_balance_tips_content1)
        attachRootView.findViewById<TextView>(R.id.face_mask_balance_tip_ensure)!!.text =
            ResourceUtil.getString(R.string.face_mask_balance_tips_ensure1)
    }

    /**
     * show second balance tip
     */
    fun showSecondTip() {
        // update tip text
        attachRootView.findViewById<TextView>(R.id.face_mask_balance_tip_content)!!.text =
            String.format(ResourceUtil.getString(R.string.face_mask_balance_tips_content2), mCountDownFrom)
        attachRootView.findViewById<TextView>(R.id.face_mask_balance_tip_ensure)!!.text =
            ResourceUtil.getString(R.string.face_mask_balance_tips_ensure2)
    }

    /**
     * report style event to BI
     */
    fun reportStyleEvent() {
        val property = Property()
        // "2" means the second tip; the first tip and NONE both report "1".
        property.putString("key1", if (currentStyle == Style.STYLE_OF_SECOND_TIP) "2" else "1")
        Axis.getService<IWellato>()?.sendEvent("55003", "0001", property)
    }

    /**
     * 开始计时
     */
    private var mCountDownFrom: Int = 30
    private var mBalanceTipsTimerJob: Job? = null
    fun startCountDown() {
        // Cancelling the old job keeps two loops from decrementing the shared counter together.
        mBalanceTipsTimerJob?.cancel()
        mBalanceTipsTimerJob = GlobalScope.launch {
            delay(1000)
            while (true) {
                // The counter drops before each update. From 30, the first tick after 1 s shows
                // 29, and 0 is still shown. The next tick reaches -1 and hides the view, about 31
                // s in all. Only this loop changes the counter.
                mCountDownFrom--
                if (mCountDownFrom >= 0) {
                    notifyUpdateText()
                } else {
                    // The loop runs off the main thread, so hiding the view switches to Main.
                    withContext(Dispatchers.Main) { setGone() }
                    break
                }
                delay(1000)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // GlobalScope is not tied to the view, so cancelling here stops later ticks from touching
        // a detached view.
        mBalanceTipsTimerJob?.cancel()
        mBalanceTipsTimerJob = null
    }

    /**
     * This rewrites only the content text; the ensure label set by showSecondTip is left as it is.
     */
    suspend fun notifyUpdateText() = withContext(Dispatchers.Main) {
        attachRootView.findViewById<TextView>(R.id.face_mask_balance_tip_content)!!.text =
            String.format(ResourceUtil.getString(R.string.face_mask_balance_tips_content2), mCountDownFrom)
    }

    /**
     * 快速充值 handler
     */
    private var mChargeHandler:(()->Unit)? = null
    fun setQuickChargeHandler(h:()->Unit) {
        mChargeHandler = h
    }

    /**
     * The lazy property is declared above the init block so its delegate exists when initView
     * first reads it. Inflating with attachToRoot true returns this layout itself.
     */
    private val attachRootView by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context).inflate(R.layout.face_mask_balance_tips_view, this, true)
    }

    init {
        orientation = VERTICAL
        initView()
    }

    fun initView() {
        attachRootView.findViewById<TextView>(R.id.face_mask_balance_tip_ensure)?.apply {
            // The handler runs before the event is reported.
            setClickListener {
                // click quick charge
                mChargeHandler?.invoke()
                reportStyleEvent()
            }
        }
    }

}
