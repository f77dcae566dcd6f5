/*
 * Closes the loading dialog shown over this fragment's activity.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper

internal fun ChatFragment.dismissBuyLoading() {
    LoadingDialogV2Helper.dismissLoadingDialog2(this.activity)
}
