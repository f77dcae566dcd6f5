/*
 * Finishes the in-IM video voucher exchange. It logs the outcome and closes the loading dialog. On
 * success it starts a free-voucher 1v1 video chat, and it shows any server message as a toast.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.service.request.RpcResult
import app.log3.Logger2

internal fun handleVoucherExchangeResult(
    fragment: ChatFragment,
    result: RpcResult<RenleRaPrivilege.VideoVoucherExchangeInImResp?>?,
) {
    Logger2.info(fragment.TAG, "onVoucherExchangeEvent exchange ${result?.isSuccess}")
    // The dialog is dismissed before branching, so it closes on success, on failure and on a null
    // result alike.
    LoadingDialogV2Helper.dismissLoadingDialog2(fragment.context)

    // A null result, or any other RpcResult type, reaches the empty else branch and does nothing
    // more.
    when (result){
        is RpcResult.Success -> {
            // 权益兑换成功，发起视频通话
            fragment.start1V1Chat(true, VideoChatFrom.IM_FREE_VIDEO_VOUCHER_TIPS)
            // 若 message 非空，用 toast 显示
            result.getOrNull()?.message?.let { message ->
                ToastWrapUtil.showToast(message)
            }
        }
        is RpcResult.Failure -> {
            // 若 result.errorMessage 非空，用 toast 显示
            result.errorMessage?.let { errorMessage ->
                ToastWrapUtil.showToast(errorMessage)
            }
        }
        else -> {}
    }
}
