/*
 * Handles the choice made in the flipped-chat prompt. It logs the chosen index and closes the
 * loading dialog. For index 1 it also fetches the flipped-chat config and opens the pay dialog.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * [ChatFragment.openFlippedChat] 的回调：上报埋点，index 为 1 时拉取滑聊配置并弹出付费弹窗。
 */
internal class OpenFlippedChatCallback(
    private val from: String,
    private val fragment: ChatFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index is reported one-based, so 0 is sent as "1". This runs before the isAdded
        // check, so the event is logged even for a detached fragment.
        Axis.getService(IWellato::class.java)?.sendEvent("30700", "0003", from, (index + 1).toString())
        // A detached fragment stops here because the dialog helper and requireActivity need an
        // attached fragment.
        if (!fragment.isAdded) {
            return
        }

        LoadingDialogV2Helper.dismissLoadingDialog2(fragment.context)

        if (index == 1) {
            fragment.businessViewModel?.getFlippedChatConfig {
                it?.let {
                    // The fragment is checked again because it may have detached before the config
                    // callback runs, and requireActivity throws when it is detached.
                    if (!fragment.isAdded) {
                        Logger2.info(fragment.TAG, "openFlippedChat not isAdded")
                        return@getFlippedChatConfig
                    }
                    // The dialog is treated as a first open when isNotFirstOpen is false.
                    Axis.getService(IPayUIService::class.java)?.showFlippedChatPayDialog(
                        fragment.requireActivity(),
                        !it.isNotFirstOpen
                    )
                }
            }
        }
    }
}
