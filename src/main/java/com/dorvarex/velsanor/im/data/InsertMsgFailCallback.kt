/*
 * Handles a failed remote send of a message. On an IO coroutine it rolls back the session's reply
 * round for readable message types, marks the message failed, and saves the message and the
 * session with one fewer sent message. It then reports the error on the main thread.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.Session
import com.syroren.im.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class InsertMsgFailCallback(
    private val sentMsg: Msg,
    private var session: Session,
    private val failCallback: ((Error) -> Unit)?
) : (Error, Msg?) -> Unit {

    override fun invoke(error: Error, msg: Msg?) {
        GlobalScope.launch(Dispatchers.IO) {
            Logger2.info(IMDataRepository.TAG, "sendMsg remotelDataSouce fail msgType:" + sentMsg.msgType + " uuid:" + sentMsg.uuid)

            // The round is undone only when the session had a reply, has received messages this
            // round, and the sent type is readable; for example, round 3 becomes 2 and hasReply
            // becomes false.
            if (session.hasReply && session.recieveMsgNumFromRound > 0 && IMDataRepository.getCanReadTypeArray().contains(
                    sentMsg.msgType
                )
            ) {
                session.round--
                session.hasReply = false
            }

            if (IMDataRepository.getCanReadTypeArray().contains(sentMsg.msgType)) {
                sentMsg.status = MsgStatus.FAIL
            }

            // State 3 is set only when callback info is attached, but the message list is saved
            // either way.
            sentMsg.imUserCallbackInfo?.userCallbackState = 3
            IMDataRepository.updateMsgList(arrayOf(sentMsg))
            session.sendMsgNum--
            IMDataRepository.insertSession(session)

            // The caller's callback runs on the main dispatcher only after the database writes,
            // and is skipped when it is null.
            withContext(Dispatchers.Main) {
                failCallback?.invoke(error)
            }
        }
    }
}
