/*
 * Wraps a send-gift callback so that a successful send triggers side effects before the wrapped
 * callback hears of it. On success, it may send a chat message chosen by propsId, then posts an
 * IMGiftSvgaInfo event through Sly, and finally forwards the data. Failures are logged and
 * forwarded unchanged.
 */
package com.dorvarex.velsanor.revenue.gift

import app.account.AccountManager
import app.log3.Logger2
import app.model2.StatsMessage
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly

class SendGiftCallback(
    private val needSendMsg: Boolean?,
    private val propsId: Int,
    private val uid: Long,
    private val sendCount: Int,
    private val giftNum: Int,
    private val giftInfo: GiftInfo?,
    private val callback: IDataCallback<StatsMessage>?
) :  IDataCallback<StatsMessage> {
    override fun onDataNotAvailable(code: Int, desc: String) {
        Logger2.info("GiftUIService", "sendGiftV1 fail $code $desc")
        callback?.onDataNotAvailable(code, desc)
    }

    override fun onDataLoaded(data: StatsMessage) {
        Logger2.info("GiftUIService", "sendGiftV1 suc")
        // needSendMsg is nullable, so only an explicit true sends a chat message.
        if (needSendMsg == true) {
            // Only propsId 1902 and 1977 send a message. Any other id sends none.
            when (propsId) {
                1902 -> {
                    Axis.getService(IIMChatService::class.java)?.sendLocalGiftMsg(uid,
                        sendCount,
                        giftNum, null)
                }
                1977 -> {
                    // 甜蜜一吻
                    giftInfo?.let {
                        Axis.getService(IIMChatService::class.java)?.sendSweetKissGiftMsg(uid, it.name, it.staticIcon)
                    }
                }
            }
        }
        // Posted for any propsId whenever giftInfo is present. The current user is the sender and
        // uid is the receiver.
        giftInfo?.let {
            // 分发使用礼物
            Sly.post(IMGiftSvgaInfo(
                        giftCount = giftNum,
                        giftInfo = giftInfo,
                        senderUid = AccountManager.getCurrentUserId(),
                        receiverUid = uid
                ))
        }
        // Forwarded last, after the message and the event, on every success path.
        callback?.onDataLoaded(data)
    }
}
