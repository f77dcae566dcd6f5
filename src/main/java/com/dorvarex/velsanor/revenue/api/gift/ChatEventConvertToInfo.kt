/*
 * Turns three kinds of gift broadcast, either raw messages or already parsed beans, into one
 * ComboHitEvent shape. Each suspend overload parses its message with BroadcastMsgParser and hands
 * the result to the matching bean overload, which copies fields into a fresh event. No state is
 * shared, and each call returns a new object. Nested combo and gift details are copied only when
 * present, so missing parts leave the event's defaults.
 */
package com.dorvarex.velsanor.revenue.api.gift

import app.messages.ExtendedProfile
import app.messages.MultiGiftBroadcastEvent
import app.messages.Snapshot
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftComboFinishInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.MultiGiftInfo
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser

/**
 * <p> 将信息转换成Info
 *
 */
class ChatEventConvertToInfo {
    companion object {
        @JvmField
        var TAG: String = "ChatEventConvertToInfo"

        /**
         * Parsing first and then delegating means the message and bean entry points fill the event
         * identically.
         */
        suspend fun convertGiftInfo(pbMessage: ExtendedProfile): ComboHitEvent =
            convertGiftInfo(BroadcastMsgParser.parseGiftBroInfo(pbMessage))

        /**
         * The same copy from an already parsed single-gift broadcast.
         */
        fun convertGiftInfo(info: GiftBroInfo): ComboHitEvent {
            val callbackEvent: ComboHitEvent = ComboHitEvent()
            // Inside with(info), unqualified names on the right read from info while the left side
            // writes the new event.
            with(info) {
                callbackEvent.expend = expend
                callbackEvent.propsId = propsId
                callbackEvent.count = count
                callbackEvent.usedChannel = usedChannel
                callbackEvent.senderuid = senderuid
                callbackEvent.sendernickname = sendernickname
                callbackEvent.recveruid = recveruid
                callbackEvent.recvernickname = recvernickname
                // Only this single-gift path copies the real receiver pair; the multi and finish
                // paths leave those fields at their defaults.
                callbackEvent.realRecveruid = realRecveruid
                callbackEvent.realRecvernickname = realRecvernickname
                // comboHits is set only when giftComboInfo is non-null; otherwise the event keeps
                // its own default.
                giftComboInfo?.let {
                    callbackEvent.comboHits = it.comboHits
                }
                // propsUrl joins prefix and icon with no separator, so prefix "p/" and icon
                // "a.png" give "p/a.png".
                giftInfo?.let { it ->
                    callbackEvent.propsUrl = it.urlPrefix + it.staticIcon
                    callbackEvent.propsName = it.name
                    callbackEvent.desc = it.desc
                    callbackEvent.type = it.type
                    // price takes currencyAmount and coin takes revenueAmount, so the names differ
                    // between bean and event.
                    callbackEvent.price = it.currencyAmount
                    callbackEvent.coin = it.revenueAmount
                }
            }
            return callbackEvent
        }

        suspend fun convertMultiGiftInfo(usedMultiplePbMessage: MultiGiftBroadcastEvent): ComboHitEvent =
            convertMultiGiftInfo(BroadcastMsgParser.parseMultiGiftInfo(usedMultiplePbMessage))

        /**
         * This overload sets no senderuid, recveruid or recvernickname; receivers reach the event
         * only through targetUsers.
         */
        fun convertMultiGiftInfo(info: MultiGiftInfo): ComboHitEvent {
            val recvInfo = ComboHitEvent()
            with(info) {
                recvInfo.expend = expend
                recvInfo.propsId = propsId
                recvInfo.count = count
                recvInfo.usedChannel = usedChannel
                recvInfo.sendernickname = sendernickname
                giftComboInfo?.let {
                    recvInfo.comboHits = it.comboHits
                }
                giftInfo?.let { it ->
                    recvInfo.propsUrl = it.urlPrefix + it.staticIcon
                    recvInfo.propsName = it.name
                    recvInfo.desc = it.desc
                    recvInfo.type = it.type
                    recvInfo.price = it.currencyAmount
                    recvInfo.coin = it.revenueAmount
                }
                // targetUsers is assigned directly from info after the gift details.
                recvInfo.targetUsers=targetUsers
            }
            return recvInfo
        }
        /**
         * 转化礼物飘屏的实体
         */
        suspend fun convertGiftFinishInfo(comboFinishPbMessage: Snapshot): ComboHitEvent =
            convertGiftFinishInfo(BroadcastMsgParser.parseGiftComboFinishInfo(comboFinishPbMessage))

        /**
         * Fills sender and receiver like the single-gift path, but leaves the real receiver fields
         * and targetUsers unset.
         */
        fun convertGiftFinishInfo(info: GiftComboFinishInfo): ComboHitEvent {
            val seGiftInfo = ComboHitEvent()
            with(info) {
                seGiftInfo.expend = expend
                seGiftInfo.propsId = propsId
                seGiftInfo.count = count
                seGiftInfo.usedChannel = usedChannel
                seGiftInfo.senderuid = senderuid
                seGiftInfo.sendernickname = sendernickname
                seGiftInfo.recveruid = recveruid
                seGiftInfo.recvernickname = recvernickname
                giftComboInfo?.let {
                    seGiftInfo.comboHits = it.comboHits
                }
                giftInfo?.let { it ->
                    seGiftInfo.propsUrl = it.urlPrefix + it.staticIcon
                    seGiftInfo.propsName = it.name
                    seGiftInfo.desc = it.desc
                    seGiftInfo.type = it.type
                    seGiftInfo.price = it.currencyAmount
                    seGiftInfo.coin = it.revenueAmount
                }
            }
            return seGiftInfo
        }
    }
}
