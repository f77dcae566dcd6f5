/*
 * Long-click listener that returns true, so every long press is consumed.
 */
package com.duowan.voice.videochat.utils

import android.view.View

class ConsumingLongClickListener : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
