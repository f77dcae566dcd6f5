/*
 * Frame layout that, placed as a direct child of SoftKeyboardSizeWatchLayout, is registered
 * automatically and forwards keyboard pop and close events to view; when view is null, events are
 * dropped.
 */
package com.norvino.voicegroup.chat.ui.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SoftKeyboardWatchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), SoftKeyboardSizeWatchLayout.OnResizeListener {

    var view: SoftKeyboardSizeWatchLayout.OnResizeListener? = null

    override fun onSoftClose() {
        view?.onSoftClose()
    }

    override fun onSoftPop(keyboardHeight: Int) {
        view?.onSoftPop(keyboardHeight)
    }

}
