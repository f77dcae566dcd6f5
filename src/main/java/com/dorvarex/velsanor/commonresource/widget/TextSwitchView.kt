/*
 * Rotates a list of strings through this ViewSwitcher's two children, one every three seconds,
 * using the in and out animations set in init. setResources fills the shared list. updateText
 * starts a Timer whose background task posts a runnable to the view's handler. On the main thread,
 * that runnable picks the next string by index and passes it to setText, which fills the hidden
 * child and calls showNext.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.lorranex.renlera.R
import app.log3.Logger2
import java.util.Timer
import java.util.TimerTask

class TextSwitchView(context: Context?, attrs: AttributeSet?) : ViewSwitcher(context, attrs), ViewSwitcher.ViewFactory {

    private var resources: MutableList<String> = mutableListOf()
    private var index: Int = 0
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    companion object {
        const val TAG = "TextSwitchView"
    }

    init {
        setFactory(this)
        val inAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.commonui_anim_switcher_in)
        val outAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.commonui_anim_switcher_out)

        setInAnimation(inAnim)
        setOutAnimation(outAnim)
    }

    override fun onAttachedToWindow() {
        Logger2.d(TAG, "onAttachedToWindow")
        super.onAttachedToWindow()
    }

    /**
     * Appends to the existing list rather than replacing it; null or empty input leaves the list
     * unchanged.
     */
    fun setResources(list: List<String>?) {
        Logger2.d(TAG, "list = $list")
        if (!list.isNullOrEmpty()) {
            resources.addAll(list)
        }
    }

    fun updateText() {
        // A new Timer is built on each call because a cancelled Timer cannot schedule again, so
        // updateText can be called after stopScroll.
        timer = Timer()

        timerTask = object : TimerTask() {
            override fun run() {
                // The handler is null while the view is detached, and then the tick does nothing;
                // posting moves setText from the timer thread onto the main thread.
                handler?.post(object: Runnable {
                    override fun run() {
                        if (resources.isNotEmpty()) {
                            // With three strings the ticks show items 0, 1 and 2, then index 3
                            // resets to 0.
                            if (index >= resources.size) {
                                index = 0
                            }
                            val t = resources[index++]
                            setText(t)
                            Log.d(TAG, "update text : $t")
                        }
                    }

                })
            }
        }
        // The first tick runs at once, then every 3000 ms.
        timer?.schedule(timerTask, 0, 3000)
    }

    fun stopScroll() {
        Log.d(TAG, "stop text")

        timer?.cancel()
        timerTask?.cancel()
    }

    private fun setText(text: String) {
        // The text goes into the hidden child so it is ready before showNext animates it in.
        val nextView = nextView
        val textView: TextView = nextView.findViewById(R.id.tv_switch_text)
        val iconImg: ImageView = nextView.findViewById(R.id.iv_switch_icon)

        textView.text = text
        GlideUtils.loadImage(iconImg, R.drawable.commonui_notice_trumpet)

        showNext()
    }

    /**
     * ViewSwitcher calls this through setFactory to create its children.
     */
    override fun makeView(): View {
        return LayoutInflater.from(context).inflate(2131427968, null)
    }

    override fun onDetachedFromWindow() {
        Logger2.d(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
    }
}
