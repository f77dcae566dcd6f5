/*
 * An EditText that tells a listener when the back key is released while the soft keyboard still
 * has first chance at it. The listener is cleared on detach. The key is still passed to the base
 * class, so the keyboard's normal handling goes on.
 */
package com.dorvarex.velsanor.home.oldfriend.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class DownIMEICallbackEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(
    context,
    attrs
) {
    val TAG = "DownIMEICallbackEditText"

    var downIMEICallback: DownIMEICallback? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener stops a detached view from holding its owner, so the owner must
        // set it again after the view is reattached.
        downIMEICallback = null
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Checking ACTION_UP fires the callback once per press, not on both down and up.
            if (event?.action == KeyEvent.ACTION_UP) {
                downIMEICallback?.onDownIMEIClick()
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    companion object {
        interface DownIMEICallback {
            fun onDownIMEIClick()
        }
    }
}
