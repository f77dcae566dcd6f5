/*
 * Merges a downloaded page of chat history into local storage. Gift messages first get their
 * receive status from a server query grouped by month. Then the stored history for the peer is
 * deleted, and the downloaded list is filtered, re-marked and inserted together with an updated
 * session. Last, the count goes to the caller and flippedChatStatus on the main thread; the Msg
 * objects in history are changed in place.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.account.AccountManager
import com.dorvarex.velsanor.framework.kt.DataObject1
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.service.request.RpcResult
import com.yy.spf.proto.nano.SpfImdock
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log3.Logger2
import app.profile.info.isVipLevel
import java.util.Date

internal suspend fun downloadChatHistoryWork(
    history: List<Msg>,
    viewModel: ChatBusinessViewModel,
    maxDownloadHistoryNum: Ref.IntRef,
    callback: ((Int) -> Unit)?
) {
    // Only gifts that were not auto-awarded and carry a record timestamp need a status lookup.
    val giftList = history.filter { msg ->
        val giftInfo = msg.giftInfo
        return@filter msg.msgType == MsgType.GIFT && giftInfo != null && !giftInfo.autoAward && giftInfo.recordTimestamp != 0L
    }
    Logger2.info(
        "ChatBusinessViewModel",
        "downloadChatHistory giftList size:${giftList.size}"
    )
    // Gift record ids grouped by the month of their record time
    val imGiftRecordIdListMap = giftList.groupBy {
        val giftInfo = it.giftInfo
        // Gifts recorded in the same month under the default locale and time zone share one key,
        // so three gifts spread over two months give a two-entry map.
        SimpleDateFormat("yyyyMM", Locale.getDefault()).format(
            Date(giftInfo?.recordTimestamp ?: 0L)
        )
    }.mapValues { entry ->
        SpfImdock.ImGiftRecordIdList().apply {
            recordId = entry.value.map {
                val giftInfo = it.giftInfo
                giftInfo?.recordId ?: 0L
            }.toLongArray()
        }
    }
    Logger2.info(
        "ChatBusinessViewModel",
        "downloadChatHistory mapSize ${imGiftRecordIdListMap.size}"
    )
    if (imGiftRecordIdListMap.isNotEmpty()) {
        val result = ChatRepository.queryImGiftReceiveStatusReq(imGiftRecordIdListMap)
        if (result != null) {
            if (result is RpcResult.Success) {
                Logger2.info(
                    "ChatBusinessViewModel",
                    "downloadChatHistory queryStatus suc ${result.value}"
                )
                result.value?.apply {
                    this.receiveStatusMap?.forEach {
                        val mapValue = it.key
                        // Receive status 0..2 is kept as is, anything else becomes 4
                        val status = when (it.value) {
                            0 -> 0
                            1 -> 1
                            2 -> 2
                            else -> 4
                        }
                        // Each returned record id updates only the first history message with that
                        // id; a 0 key is skipped, matching the 0 placeholder used above for
                        // missing ids.
                        if (mapValue != 0L) {
                            history.find { msg ->
                                msg.giftInfo?.recordId == mapValue
                            }?.giftInfo?.let { gi ->
                                gi.giftStatus = status
                            }
                        }
                    }
                }
            } else {
                Logger2.info(
                    "ChatBusinessViewModel",
                    "downloadChatHistory queryStatus fail $result"
                )
            }
        }
    }
    // Loads up to maxDownloadHistoryNum stored messages for the peer; if the repository gives
    // null, the function returns here without notifying the callback or flippedChatStatus.
    val localHistory: List<Msg> =
        IMDataRepository.getSessionHistoryMsgs(
            viewModel.userId,
            maxDownloadHistoryNum.element
        ) ?: kotlin.run {
            return
        }
    if (localHistory.isNotEmpty()) {
        Logger2.info("ChatBusinessViewModel", "downloadChatHistory getSessionHistoryMsgs ${localHistory.size}")
        localHistory.let {
            // Those stored messages are removed so the downloaded ones replace them.
            IMDataRepository.deleteMsg(it.toTypedArray())
        }
    }
    // Falls back to a new Session for the peer when the view model has none loaded yet.
    val singleSession = viewModel.sessionWithUsers.value?.session ?: Session(viewModel.userId)
    val firstNewHelpSystemMsg =
        history.firstOrNull {
            if (it.msgType == MsgType.STATUS_CHANGE) {
                // Only change types 0 and 1 sent by someone other than the current user qualify;
                // with none found, the read threshold below becomes 0.
                it.statusChange?.changeType in 0..1 && it.senderUid != AccountManager.getCurrentUserId()
            } else {
                false
            }
        }
    // Type 2 status changes carry the uuid of a message to be marked as withdrawn.
    val giftWithdrawMsgIdList =
        history.filter {
            it.msgType == MsgType.STATUS_CHANGE && it.statusChange?.changeType == 2
        }.map {
            it.statusChange?.changeMsgUuid
        }
    val realList: MutableList<Msg> = mutableListOf()
    for (it in history) {
        // Status changes are never stored, and system messages are kept only when the current user
        // is the receiver.
        if (it.msgType == MsgType.STATUS_CHANGE || (it.msgType == MsgType.SYSTEM_MSG && it.recieveUid != AccountManager.getCurrentUserId())) {
            continue
        }
        // Own messages sent before the first status change from the peer count as read for senior VIPs
        if (it.insertTime < (firstNewHelpSystemMsg?.insertTime
                ?: 0) && it.senderUid == AccountManager.getCurrentUserId() && isVipLevel(
                UserVipLevel.SENIOR
            )
        ) {
            it.status = MsgStatus.READ
        }
        if (giftWithdrawMsgIdList.any { uuid ->
                uuid == it.uuid
            }) {
            it.status = MsgStatus.WITHDRAW
        }
        realList.add(it)
    }
    realList.firstOrNull()?.also {
        // updateTime only ever moves forward, taken from the first kept message.
        if (it.insertTime > singleSession.updateTime) {
            singleSession.updateTime = it.insertTime
        }
        singleSession.hasReply = realList.any { msg ->
            msg.senderUid == AccountManager.getCurrentUserId()
        }
        // Set to 1 when any kept message from the peer is not biz type 3, not income and not a
        // system message; otherwise 0.
        singleSession.hasRecieveReply = if (realList.any { msg ->
                msg.senderUid == viewModel.userId && msg.imBizType != 3 && msg.msgType != MsgType.INCOME && msg.msgType != MsgType.SYSTEM_MSG
            }) 1 else 0
    }
    realList.let {
        IMDataRepository.insertSession(singleSession)
        IMDataRepository.insertMsgs(it.toTypedArray())
    }
    withContext(Dispatchers.Main) {
        // The count is history.size, so status changes and dropped system messages are included:
        // ten downloaded with two status changes report 10 while eight are stored.
        callback?.invoke(history.size)
        viewModel.flippedChatStatus.postValue(DataObject1(history.size))
    }
}
