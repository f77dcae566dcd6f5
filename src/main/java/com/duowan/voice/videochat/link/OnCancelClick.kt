/*
 * Ends an outgoing invite from the caller side: it marks the call finished, shows a toast, then
 * cancels the invite and stops the chat.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import app.log3.Logger2

/**
 * Cancel click handler
 */
internal suspend fun LinkComponent.onCancelClick() {
    Logger2.info(LinkComponent.getTagName(this), "1v1trace ll_close 拨打方挂断，调用cancelInvite")
    // With no data source, only the log and toast take effect.
    viewModel.getLinkDataSource()?.callFinished = true
    ToastUtil.showToastResId(R.string.user_invite_cancel)
    viewModel.getLinkDataSource()?.cancelInvite()
    viewModel.getLinkDataSource()?.stopChat(true)
}
