package com.dorvarex.velsanor.abtest.api

/**  充值弹窗价格位置
 *   - STYLE_DIAMOND_ABOVE   钻石在上，价格在下
 *   - STYLE_DIAMOND_BELOW   钻石在下，价格在上
 */
enum class ChargeDialogPricePos(val position: Int) {
    /**
     * position equals the KindsItemTest id of the matching charge-dialog style item.
     */
    STYLE_DIAMOND_ABOVE(1),
    STYLE_DIAMOND_BELOW(2)
}
