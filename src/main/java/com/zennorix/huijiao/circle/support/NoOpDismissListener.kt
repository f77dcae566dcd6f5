/*
 * Popup dismiss listener whose callback does nothing when the popup closes.
 */
package com.zennorix.huijiao.circle.support

import android.widget.PopupWindow

internal object NoOpDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
