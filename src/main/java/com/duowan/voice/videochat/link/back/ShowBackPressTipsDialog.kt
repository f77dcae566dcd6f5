/*
 * Handles a back press during a call. It first clears the back-press flag. It ends at once if the
 * link has already ended, and otherwise asks the user to confirm before stopping the chat. The
 * confirm path picks a different stop sequence for the pre-connect state, depending on whether
 * video is enabled. The cancel path resets endLinkType. The action returns success once the dialog
 * is shown, whatever the user later chooses.
 */
package com.duowan.voice.videochat.link.back

import android.app.Activity
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.link.LinkViewModel
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2

class ShowBackPressTipsDialog(
        private val activity: Activity?,
        val viewModel: LinkViewModel,
        private val function: () -> Unit
) : Action<String, String> {
    private val tag = "ShowBackPressTipsDialog"
    override fun action(param: String?): Result<String> {
        // This runs before the activity check, so the flag is cleared even when the action fails.
        viewModel.dataSource?.backPressedData?.setValue(false)
        if (activity == null) {
            return Result.failure(Throwable("activity is null"))
        }
        // An ended link needs no confirmation, so the supplied callback runs directly.
        if (viewModel.linkStatus == LinkStatus.END) {
            function()
            return Result.success("")
        }
        CommonDialog.Builder().apply {
            content(activity.getString(R.string.call_quittheroom))
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            Logger2.info(tag, "1v1trace 确定退出 ${viewModel.linkStatus} ${viewModel.isVideoEnabled}")
                            // Marks the stop as self-initiated before any of the stop calls below
                            // run.
                            viewModel.dataSource?.selfStopFlag?.getAndSet(true)
                            //预连接状态下点击退出按钮的处理逻辑
                            if (viewModel.linkStatus == LinkStatus.PRE) {
                                if (viewModel.isVideoEnabled) {
                                    // The video case cancels the outgoing invite on the main
                                    // dispatcher and sets callFinished before both calls run.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        //先修改相关状态
                                        viewModel.dataSource?.callFinished = true
                                        viewModel.dataSource?.cancelInvite(true)
                                        viewModel.dataSource?.stopChat(true)
                                    }
                                } else {
                                    // Without video the pending invite is refused rather than
                                    // cancelled, and the chat is stopped synchronously.
                                    viewModel.dataSource?.refuseInvite()
                                    viewModel.dataSource?.stopChat(true)
                                }
                            } else {
                                // Any status other than PRE uses stopChat's default argument.
                                viewModel.dataSource?.stopChat()
                            }
                        }
                    })
                    .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            Logger2.info(tag, "1v1trace 取消退出")
                            // Cancelling resets endLinkType to 0, so the call continues with no
                            // pending end type.
                            viewModel.dataSource?.endLinkType = 0
                        }
                    })
                    .build().show(activity)
        }
        return Result.success("")
    }
}
