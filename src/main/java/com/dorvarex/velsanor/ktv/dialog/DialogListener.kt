/*
 * Callback base with two empty hooks, for a dialog being shown or dismissed; override either.
 */
package com.dorvarex.velsanor.ktv.dialog

import com.dorvarex.velsanor.ktv.base.BaseDialog

abstract class DialogListener {
    /**
     * dialog 被显示
     */
    open fun onDialogShown(dialog: BaseDialog) {}

    /**
     * dialog 被销毁
     */
    open fun onDialogDismissed(dialog: BaseDialog) {}
}
