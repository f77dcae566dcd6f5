/*
 * Sends one chat message through the SDK's ChatService after converting the local Msg with the
 * session round. The SDK calls back on its own thread. On failure, processError and then
 * failCallback run on Main. If the SDK is not open, it is reopened for the current user and the
 * message is handed to msgCallback. On success, successCallback runs on Main, and a report and a
 * log follow on the callback thread.
 */
package com.dorvarex.velsanor.im.data.remote

import app.account.AccountManager
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.login.ILoginService
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.service.ChatService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * 发送消息
 */
internal suspend fun IMRemoteDataSource.sendMsg(message: com.syroren.im.model.chat.Message, msg: Msg, session : Session?, failCallback: ((err: Error, msg: Msg) -> Unit)?, successCallback: ((msg: Msg) -> Unit)?) {
    // With no session, round 0 is used.
    val converted = MsgConvert.convertMsgToMessage(message, msg, session?.round ?: 0)
    if (converted == null) {
        // A failed conversion is reported as error -2 and returns before the send and the risk
        // check.
        failCallback?.invoke(Error(-2, "upload file fail"), msg)
        return
    }
    HMR.getService(ChatService::class.java).send(converted, object : HMR.Completion {
        override fun onFailed(e: Error?) {
            Logger2.info(TAG, "sendMsg onFailed err$e")
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    processError(e, converted, msg)
                } finally {
                    // Thanks to finally, failCallback runs even if processError throws, and a null
                    // error becomes Error(-1, "").
                    failCallback?.invoke(e ?: Error(-1, ""), msg)
                }
            }
            // 容災: 用户处于 im 数据没有初始化 && 发送消息
            if (null == HMR.getMe() || HMR.getState() != HMR.State.Opened) {
                Logger2.info(TAG, "hummer not open getMe" + HMR.getMe() + " status" + HMR.getState())
                Axis.getService(IIMChatService::class.java)
                        ?.openHummer(AccountManager.getCurrentUserId()) {
                    if (it) {
                        Logger2.info(TAG, "hummer reopen sucess" + HMR.getMe() + " status" + HMR.getState())
                        // Only a successful reopen passes the original msg back through onNewMsg,
                        // and a failed reopen does nothing.
                        msgCallback.onNewMsg(msg)
                    }
                }
            }
        }

        override fun onSuccess() {
            // On Main as the failure above: a send issued from IO is answered on the SDK's callback thread
            GlobalScope.launch(Dispatchers.Main) { successCallback?.invoke(msg) }
            // This can run before successCallback, because that one waits for the Main dispatcher.
            reportIMSendSuccess()
            Logger2.info(TAG, "sendMsg onSuccess ," + converted.content + "," + converted.receiver?.id)
        }
    })
    // The risk check runs as soon as the send is issued and does not wait for the outcome.
    Axis.getService(ILoginService::class.java)?.doRiskCheckHf(AccountManager.getCurrentUserId(), "im", false)
}
