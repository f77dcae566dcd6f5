/*
 * Routes incoming remote messages into the repository's task queue through
 * IMDataRepository.offerTask. Status-change messages become RoomMsgStatusTask jobs unless they
 * carry withdraw data, in which case they are only logged. Every other type becomes a RoomMsgTask.
 * Revoke notifications are queued as status tasks the same way.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.remote.IMRemoteDataSource
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import com.syroren.im.model.chat.Message

internal class IMDataRepositoryRemoteCallback : IMRemoteDataSource.MsgCallback {
    override fun onNewMsg(msg: Msg, isFromHummer: Boolean?, message: Message?) {
        if (msg.msgType == MsgType.STATUS_CHANGE) {
            if (msg.withdrawData != null) {//撤回
                Logger2.info(IMDataRepository.TAG, "ignore withdraw msg")
            } else {
                IMDataRepository.offerTask(RoomMsgStatusTask(false, listOf(msg)))
            }
        } else {
            IMDataRepository.offerTask(
                RoomMsgTask(
                    arrayOf(msg),
                    message = if (isFromHummer == true) message else null
                )
            )
        }
    }

    override fun onRevokeMsg(msg: Msg, isFromHummer: Boolean?, message: Message?) {
        Logger2.info(IMDataRepository.TAG, "onRevokeMsg")
        /**
         * 撤回消息
         */
        IMDataRepository.offerTask(RoomMsgStatusTask(false, listOf(msg)))
    }
}
