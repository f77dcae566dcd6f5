/*
 * The no-argument callback for cancelling the money dialog. During a call, it cancels the invite
 * and stops the chat in a coroutine on the component's lifecycle scope. Otherwise, it only
 * dismisses the loading dialog on the activity.
 */
package com.duowan.voice.videochat.link

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import kotlinx.coroutines.launch
import app.log3.Logger2

internal class ShowMoneyNotEnoughDialogCancel(
        private val component: LinkComponent,
        private val activity: FragmentActivity
) : (() -> Unit) {

    override fun invoke() {
        Logger2.info(component.TAG, "1v1trace showMoneyNotEnoughDialog cancel")
        if (component.viewModel.isInCall()) {
            component.lifecycleScope.launch {
                // Runs in order: cancelInvite(false) first, then stopChat(true). Each call is
                // skipped if the data source is null.
                component.viewModel.getLinkDataSource()?.cancelInvite(false)
                component.viewModel.getLinkDataSource()?.stopChat(true)
            }
        } else {
            LoadingDialogV2Helper.dismissLoadingDialog2(activity)
        }
    }
}
