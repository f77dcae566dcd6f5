/*
 * Logs every click and long click on this text view. A long click that throws is logged and then
 * reported as handled instead of propagating the exception.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import app.log3.Logger2

class SystemMsgTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {
    private val TAG = "SystemMsgTextView"

    override fun performClick(): Boolean {
        Logger2.info(TAG, "performClick")
        return super.performClick()
    }

    override fun performLongClick(): Boolean {
        Logger2.info(TAG, "performLongClick")
        return try {
            super.performLongClick()
        } catch (e: Exception) {
            Logger2.error(TAG, "Exception ${e.message}")
            // Returning true marks the long click as consumed even though it failed.
            true
        }
    }
}
