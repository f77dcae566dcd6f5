package com.duowan.voice.room

import android.view.View
import android.view.ViewGroup

/**
 * Detaches the view from its parent ViewGroup, ending any pending transition first. It does
 * nothing when the view has no such parent.
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.run {
        endViewTransition(this@removeFromParent)
        removeView(this@removeFromParent)
    }
}
