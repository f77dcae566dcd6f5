/*
 * Claims a user's unreceived gift messages with the server and applies the outcome to local
 * messages. Each pending message's gift info becomes a receive request sent through
 * ChatRepository.receiveImGift. When the server answers, each message is matched to its receipts
 * by recordId and its giftStatus is set. The changed messages are then saved with updateMsgList,
 * and a report event plus UI events are sent. The callback gets 0 when there is nothing to claim,
 * the receipt count on success, or the error code on failure.
 */
package com.dorvarex.velsanor.im.data

import app.account.AccountManager
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.event.HideKeyBoardEvent
import com.dorvarex.velsanor.revenue.api.gift.IMGiftListInfo
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.yy.spf.proto.nano.SpfImdock
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

internal suspend fun IMDataRepository.recieveAllGift(uid: Long, callback: ((Int) -> Unit)? = null, recieveGiftFrom: String) {
    // A null list ends the call without invoking callback, unlike an empty list, which reports 0.
    val msgs = getValidAndUnReceivedGiftMsgs(uid) ?: return
    val gifts = msgs.map {
        Logger2.info(TAG, "convertToImGiftReceiveInfo $it")
        // The `!!` requires every returned message to carry giftInfo; a message without one throws
        // here.
        it.giftInfo!!.convertToImGiftReceiveInfo(it.sessionUid)
    }
    if (gifts.isEmpty()) {
        callback?.invoke(0)
        return
    }

    Logger2.info(TAG, "receiveImGift ${gifts.size}")
    ChatRepository.receiveImGift(uid, gifts.toList(), object : IDataCallback<List<SpfImdock.ImGiftReceiveResInfo>> {
        override fun onDataLoaded(result: List<SpfImdock.ImGiftReceiveResInfo>) {
            // Holds each received propsId followed by an underscore, so props 5 and 7 give "5_7_",
            // with the trailing underscore kept.
            var giftIds = ""
            val updateMsgs = arrayListOf<Msg>()
            msgs.forEach { msg ->
                // 当前自定义消息对应的回执
                val subgifts = arrayListOf<SpfImdock.ImGiftReceiveResInfo>()
                // Every receipt is checked against every message, so a message with several
                // matching receipts keeps the status set by the last one.
                result.forEach {
                    msg.giftInfo?.apply {
                        if (it.recordId == recordId) {
                            when (it.receiveStatus) {
                                0, 10016 -> {
                                    giftStatus = 1
                                    giftIds += "${propsId}_"
                                }
                                10015 -> {
                                    giftStatus = 2
                                }
                            }
                            // Receipts with any other status still count as matches, so the
                            // message is saved with its giftStatus left unchanged.
                            subgifts.add(it)
                        }
                    }
                }
                if (subgifts.isNotEmpty()) {
                    updateMsgs.add(msg)
                }
            }
            if (giftIds.isNotEmpty()) {
                // The event is reported only when at least one gift got status 1.
                Axis.getService(IWellato::class.java)?.sendEvent("54001", "0015",
                    uid.toString(),
                    AccountManager.getCurrentUserId().toString(),
                    giftIds,
                    recieveGiftFrom)
            }
            Sly.post(HideKeyBoardEvent())
            updateMsgList(updateMsgs.toTypedArray())
            updateMsgs.filter {
                it.giftInfo?.giftStatus == 1
            }.map {
                val giftInfo = it.giftInfo!!
                val num = giftInfo.awardNum
                // If propsId is not in the cached gift list, this is null and is passed to
                // IMGiftSvgaInfo as is.
                val giftInfo2 = IMDataRepository.getCacheGiftList()[giftInfo.propsId]
                IMGiftSvgaInfo(num, giftInfo2, senderUid = uid, receiverUid = AccountManager.getCurrentUserId())
            }.takeIf {
                it.isNotEmpty()
            }?.let { infos ->
                Sly.post(IMGiftListInfo(infos.toMutableList()))
            }
            // Reports the number of receipts, not the number of gifts that were actually received.
            callback?.invoke(result.size)
        }

        override fun onDataNotAvailable(errorCode: Int, desc: String) {
            callback?.invoke(errorCode)
        }
    })
}
