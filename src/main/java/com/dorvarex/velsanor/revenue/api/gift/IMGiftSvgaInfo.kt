/*
 * One IM gift animation sent as a SlyMessage: count, gift, SVGA URL, gift type, sender and
 * receiver. Every field is nullable and has a default.
 */
package com.dorvarex.velsanor.revenue.api.gift

import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.annotation.ProguardKeepClass
import tv.athena.core.sly.SlyMessage

@ProguardKeepClass
data class IMGiftSvgaInfo (
        var giftCount :Int? = 0,//送礼数量
        var giftInfo : GiftInfo? = null,//礼物信息
        var isOnlySvga :Boolean? = false,
        var svgaUrl :String? = "",
        var giftType :Int? = null,
        var senderUid :Long? = 0,//发送者UID
        var receiverUid :Long? = 0,//接收者UID
): BaseSvgaInfo(), SlyMessage {

    /**
     * The getter returns IM_GIFT for every instance, whatever the other fields hold.
     */
    override val type: SVGAType get() {
        return SVGAType.IM_GIFT
    }

}
