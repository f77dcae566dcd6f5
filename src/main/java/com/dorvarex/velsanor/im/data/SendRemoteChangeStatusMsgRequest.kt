/*
 * Sends status-change messages from the end of the list backwards, one at a time. Each message's
 * success or failure hands the list minus its last element back to
 * IMDataRepository.sendRemoteChangeStatusMsg. For [a, b, c], c is sent first, then [a, b] is
 * passed on. A failed send does not stop the rest.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

/**
 * 发送状态变更消息：先发最后一条，再递归发送剩下的
 */
suspend fun sendRemoteChangeStatusMsgRequest(
    msgs: List<Msg>
) {

    // An empty list makes last() throw NoSuchElementException, so callers must pass at least one
    // message.
    Logger2.info(IMDataRepository.TAG, "sendRemoteChangeStatusMsg sendMsg" + msgs.last())
    // If remotelDataSouce is null, no callback fires, and the remaining messages are never sent.
    IMDataRepository.remotelDataSouce?.sendMsg(
        msgs.last(), successCallback = {
            if (msgs.size > 1) {
                // 递归
                IMDataRepository.sendRemoteChangeStatusMsg(
                    msgs.subList(
                        0,
                        msgs.size - 1
                    )
                )
            }
        }, failCallback = { _: Error, _: Msg? ->
            if (msgs.size > 1) {
                // 递归
                IMDataRepository.sendRemoteChangeStatusMsg(
                    msgs.subList(
                        0,
                        msgs.size - 1
                    )
                )
            }
        })
}
