/*
 * Frame layout whose width is forced to the screen's short side minus 83 dp and 53 dp of margins,
 * whatever width the parent offers. The parent's width mode and the whole height spec pass through
 * unchanged.
 */
package com.norvino.voicegroup.chat.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.norvino.voicegroup.util.ScreenUtil2

class GroupChatMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = ScreenUtil2.shortSide -
                ScreenUtil2.dpToPx(83f) -
                ScreenUtil2.dpToPx(53f)
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.getMode(widthMeasureSpec)),
            heightMeasureSpec
        )

    }
}
