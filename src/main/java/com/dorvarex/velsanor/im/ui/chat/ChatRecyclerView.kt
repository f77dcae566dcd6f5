/*
 * Calls the stored click listener when a touch that began with a down event ends with an up event,
 * and then always passes the event on to RecyclerView.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ChatRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var clickDownEvent = false
    private var clickListener: OnClickListener? = null

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                clickDownEvent = true
            }

            MotionEvent.ACTION_UP -> {
                if (clickDownEvent) {
                    clickDownEvent = false
                    clickListener?.onClick(this)
                }
            }
        }
        return super.onTouchEvent(e)
    }

    /**
     * The listener is only stored here and the View setter is not called, so onTouchEvent is the
     * only place that invokes it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
