/*
 * Function object that removes the floating window through the manager returned by
 * FloatWindowManager.getInstanceLazy().
 */
package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager

/**
 *  [MainActivity.onKickOutEvent] 移除悬浮窗
 */
internal object KickOutRemoveFloatWindow : (() -> Unit) {
    override fun invoke() {
        FloatWindowManager.getInstanceLazy().removeFloatWindow()
    }
}
