/*
 * Revokes a Msg. A chat Message is built with the current user as sender and the Msg's receiver
 * and uuid, then filled by MsgConvert and marked Archived. It then goes to ChatService.revoke
 * together with a RevokeCompletion.
 */
package com.dorvarex.velsanor.im.data.remote

import app.account.AccountManager
import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.states.Archived
import com.syroren.im.model.chat.store.MessageStoreStrategy
import com.syroren.im.model.id.User
import com.syroren.im.service.ChatService

internal suspend fun revokeMessage(
    msg: Msg,
    source: IMRemoteDataSource,
    successCallback: ((Msg) -> Unit)?,
    failCallback: ((Error, Msg) -> Unit)?
) {
    (Message().apply {
        receiver = User(msg.recieveUid)
        sender = User(AccountManager.getCurrentUserId())
        storeStrategy = MessageStoreStrategy()
        uuid = msg.uuid
    }.let {
        // If the conversion returns null, no revoke is sent and neither callback is ever called.
        MsgConvert.convertMsgToMessage(it, msg, 0, true)
    }?.apply {
        state = Archived()
    })?.let {
        HMR.getService(ChatService::class.java)
            .revoke(it, RevokeCompletion(source, successCallback, msg, failCallback))
    }
}
