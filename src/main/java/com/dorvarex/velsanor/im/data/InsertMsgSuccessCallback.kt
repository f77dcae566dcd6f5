/*
 * Handles a successful remote send. On an IO coroutine it updates trigger times and first-reply
 * records, marks media messages successful, and hands the message to the caller on the main
 * thread. It then claims the session's gifts and chat income, handles pending user-callback
 * messages, and for business type 10 advances a stored per-user state.
 */
package com.dorvarex.velsanor.im.data

import app.account.AccountManager
import app.log3.Logger2
import app.prefs.CommonPrefs
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class InsertMsgSuccessCallback(
    private val msg: Msg,
    private var user: User?,
    private var session: Session?,
    private val successCallback: ((Msg) -> Unit)
) : (Msg) -> Unit {

    override fun invoke(it: Msg) {
        Logger2.info(IMDataRepository.TAG, "sendMsg remotelDataSouce success uuid:" + msg.uuid)
        GlobalScope.launch(Dispatchers.IO) {
            IMDataRepository.mFreeMessageRepository.updateSystemTriggerTime(msg)
            // Both user and session must be non-null by this point, or the coroutine throws here.
            IMDataRepository.sendChatRecordWhenFirstReply(user!!, session!!)
            // Only video and image messages are set to SUCCESS and saved again; other types keep
            // their current status.
            if (msg.msgType == MsgType.VIDEO || msg.msgType == MsgType.IMAGE) {
                msg.status = MsgStatus.SUCCESS
                IMDataRepository.updateMsgList(arrayOf(msg))
            }

            // withContext suspends until the caller's callback returns, so the claims below always
            // run after it.
            withContext(Dispatchers.Main) {
                successCallback(it)
            }

            IMDataRepository.recieveAllGift(msg.sessionUid)
            IMDataRepository.recieveImChatIncome(msg.sessionUid) //领取Im聊天收益

            // The flag is cleared in memory here and is only persisted through insertSession when
            // imBizType is 10.
            if ((session!!.hasUnReplyUserCallback == 1)) {
                session!!.hasUnReplyUserCallback = 0
                IMDataRepository.handleUserCallbackMsgs(
                    msg.sessionUid,
                    msg.sessionUid )
            }
            // The stored state moves only from 1 to 2; values of 0 or 2 stay unchanged, and the
            // key is scoped to the current user id.
            if(msg.imBizType == 10) {
                val store = CommonPrefs.getOrCreate()
                store?.let {
                    var userCallbackState:Int = store.getInt(
                        "USER_CALLBACK_SHOW_NEXT_TIME_STATE_" + AccountManager.getCurrentUserId(), 0)
                    if(userCallbackState == 1)
                        store.putInt("USER_CALLBACK_SHOW_NEXT_TIME_STATE_" + AccountManager.getCurrentUserId(), 2)
                }
                session!!.hasSendUserCallback = 1
                IMDataRepository.insertSession(session!!)
            }
        }
    }
}
