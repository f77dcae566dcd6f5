/*
 * Optional show and dismiss hooks for a BaseDialog; both default to no-ops.
 */
package com.dorvarex.velsanor.framework.widget.dialog

abstract class DialogLifecycleCallback {
    open fun onDialogShow(dialog: BaseDialog) {}

    open fun onDialogDismiss(dialog: BaseDialog) {}
}
