package com.dorvarex.velsanor.im.data

import app.account.AccountManager
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private class SendMsgSuccessCallback(val isRemote: Boolean?,
                                     private val successCallback: ((Msg) -> Unit)? = null) : (Msg) -> Unit {

    override fun invoke(msg: Msg) {
        // Readable messages that are remote, or gifts not received by the current user, trigger a matchmaker tips message
        if (IMDataRepository.getCanReadTypeArray().contains(msg.msgType) && (isRemote == true || (msg.msgType == MsgType.GIFT && msg.recieveUid != AccountManager.getCurrentUserId()))) {
            // Runs in GlobalScope, so it is not cancelled with the caller, and successCallback does
            // not wait for it.
            GlobalScope.launch(Dispatchers.IO) {
                IMDataRepository.sendMatchMakerTipsMsg(msg)
            }
        }

        successCallback?.invoke(msg)
    }
}

/** The success callback of a sent message: matchmaker tips for readable messages, then [successCallback]. */
internal fun sendMsgSuccessCallback(isRemote: Boolean?, successCallback: ((Msg) -> Unit)?): (Msg) -> Unit =
    SendMsgSuccessCallback(isRemote, successCallback)
