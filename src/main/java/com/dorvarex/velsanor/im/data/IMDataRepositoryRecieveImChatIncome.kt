/*
 * Claims the income attached to chat order messages and applies the outcome to local messages.
 * Unreceived income messages become receive requests for ChatRepository.receiveImChatIncome.
 * Receipts are matched back to messages by recordId, which updates order status, coin amount and
 * callback state. The changed messages are saved, and a summary event records how many claims
 * succeeded. The callback gets 0, the receipt count, or the error code, in the same way as for
 * gifts.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.Msg
import com.yy.spf.proto.nano.SpfImdock
import app.log3.Logger2
import tv.athena.core.axis.Axis

internal suspend fun IMDataRepository.recieveImChatIncome(uid: Long, callback: ((Int) -> Unit)? = null) {
    // A null list returns without invoking callback, while an empty one reports 0.
    val msgs = getUnReceivedIncomeMsgs(uid) ?: return
    if (msgs.isEmpty()) {
        callback?.invoke(0)
        return
    }
    Logger2.info(TAG, "recieveImChatIncome ${msgs.size}")
    val incomes = msgs.map {
        // Messages without imTextOrderData give null here and are dropped from the request, so
        // they never match a receipt later.
        it.imTextOrderData?.convertImChatIncomeReceiveInfo(uid)
    }
    ChatRepository.receiveImChatIncome(uid, incomes.filterNotNull(), object : IDataCallback<List<SpfImdock.ImChatIncomeReceiveResInfo>> {
        override fun onDataLoaded(result: List<SpfImdock.ImChatIncomeReceiveResInfo>) {
            val updateMsgs = arrayListOf<Msg>()
            var successCount = 0
            msgs.forEach { msg ->
                // 当前自定义消息对应的回执
                val subgifts = arrayListOf<SpfImdock.ImChatIncomeReceiveResInfo>()
                result.forEach {
                    msg.imTextOrderData?.apply {
                        if (it.recordId == recordId) {
                            when (it.receiveStatus) {
                                0, 10016 -> {
                                    giftStaus = 3
                                    // Counts matching receipts, not messages, so duplicate
                                    // receipts for one record are each counted.
                                    successCount++
                                }
                                10015 -> {
                                    giftStaus = 2
                                }
                            }
                            // Set for every matching receipt whatever its status, including
                            // statuses that leave giftStaus unchanged.
                            actualCoinNum = it.awardNum
                            msg.imUserCallbackInfo?.userCallbackState = 2
                            subgifts.add(it)
                        }
                    }
                }
                if (subgifts.isNotEmpty()) {
                    updateMsgs.add(msg)
                }
            }
            Logger2.info(TAG, "recieveImChatIncome updateMsgList${updateMsgs.size}")
            updateMsgList(updateMsgs.toTypedArray())
            // Branches are checked in order, so with 3 receipts, 3 successes give "1", 0 give "2",
            // and 2 give "3". An empty result gives "1", because 0 equals result.size first.
            Axis.getService(IWellato::class.java)?.sendEvent("20603","0026", when(successCount) {
                result.size -> "1"// 全部收取
                0 -> "2"// 全部未收取
                else -> "3" // 部分收取
            }, successCount.toString())
            // Passes the receipt count, which can differ from successCount.
            callback?.invoke(result.size)
        }

        override fun onDataNotAvailable(errorCode: Int, desc: String) {
            callback?.invoke(errorCode)
        }
    })
}
