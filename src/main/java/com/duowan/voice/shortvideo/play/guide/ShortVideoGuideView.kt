/*
 * A RelativeLayout that calls onTouchDown on each ACTION_DOWN before normal dispatch. It does not
 * consume the event, so children still receive the touch.
 */
package com.duowan.voice.shortvideo.play.guide

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class ShortVideoGuideView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var onTouchDown: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            onTouchDown?.invoke()
        }

        return super.dispatchTouchEvent(ev)
    }
}
