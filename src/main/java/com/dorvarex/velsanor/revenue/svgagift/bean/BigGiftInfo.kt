/*
 * Wraps a gift broadcast record as an SVGA item whose type is always BIG_GIFT, so SVGAManager
 * passes it to big-gift callbacks.
 */
package com.dorvarex.velsanor.revenue.svgagift.bean

import com.dorvarex.velsanor.revenue.api.gift.BaseSvgaInfo
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

class BigGiftInfo (val giftBroInfo: GiftBroInfo): BaseSvgaInfo() {
    override val type: SVGAType get() {
        return SVGAType.BIG_GIFT
    }
}
