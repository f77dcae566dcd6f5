/*
 * Handles a sent message: remote sends reset chat view-model state, refresh, and post a
 * send-success event, then the optional callback runs.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.event.IMSendMsgSuccessEvent

import tv.athena.core.sly.Sly

class SendMsgCallback(
    private val isRemote: Boolean?,
    private val model: ChatBusinessViewModel,
    private val msg: Msg,
    private val successCallback: ((Msg) -> Unit)?
) : (Msg) -> Unit {
    override fun invoke(it: Msg) {
        // A null or false isRemote skips every view-model update and the event, but the callback
        // below still runs.
        if (isRemote == true) {
            model.setFreeReplyActive(false)
            model.canSendMsgData.value = true
            model.setFlippedChatOpen(it)
            model.forwardRefresh()
            Sly.post(IMSendMsgSuccessEvent(model.userId, msg.imBizType))
        }
        successCallback?.invoke(it)
    }

}
