/*
 * Builds the callback that decides a message's fate once interception is known: an intercepted
 * message is only logged, otherwise a send starts on the IO dispatcher. Remote messages marked
 * onlySendToTarget go straight to the remote data source and skip the room insert. All others are
 * passed to checkMatchMakerFlag, then queued as an INSERT RoomMsgTask with no delay, with the
 * success callback wrapped by sendMsgSuccessCallback.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import com.dorvarex.velsanor.im.data.task.TaskType
import com.syroren.im.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 消息拦截回调：未被拦截时发送消息
 */
fun sendMsgInterceptHandler(
    msg: Msg,
    isRemote: Boolean?,
    successCallback: ((Msg) -> Unit)?,
    failCallback: ((Error, Msg?) -> Unit)?
): (Boolean) -> Unit = { isIntercept: Boolean ->
    if (isIntercept) {
        Logger2.info(IMDataRepository.TAG, "$msg has been intercepted. not allow send.")
    } else {
        // GlobalScope returns at once, and the send is not tied to any caller's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            // 只发给对方的远端消息直接发送，不入库
            if (msg.onlySendToTarget && isRemote == true) {
                // If remotelDataSouce is null, nothing is sent and neither callback runs.
                IMDataRepository.remotelDataSouce?.sendMsg(msg, successCallback = successCallback, failCallback = failCallback)
            } else {
                IMDataRepository.checkMatchMakerFlag(msg)
                val roomMsgTask = RoomMsgTask(
                    arrayOf(msg),
                    TaskType.INSERT,
                    isRemote,
                    successCallback = sendMsgSuccessCallback(isRemote, successCallback),
                    failCallback = failCallback
                )
                IMDataRepository.offerTask(roomMsgTask, 0L)
            }
        }
    }
}
