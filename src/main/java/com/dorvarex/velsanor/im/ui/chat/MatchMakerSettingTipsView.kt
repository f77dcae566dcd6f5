/*
 * Makes the text visible and hides it again after a delay, keeping at most one pending hide task.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * Tip view that is shown for a given time and then hidden again.
 */
class MatchMakerSettingTipsView : TextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    private var task: Runnable? = null

    /**
     * Drops the pending hide once the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        task?.let { removeCallbacks(it) }
    }
    fun show(duration: Long) {
        visibility = View.VISIBLE
        // Cancels any earlier hide, so show(3000) followed by show(5000) one second later hides
        // the view at six seconds.
        task?.let { removeCallbacks(it) }
        task = Runnable {
            visibility = View.GONE
        }
        postDelayed(task, duration)
    }
}
