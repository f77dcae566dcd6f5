/*
 * Test item 1 of the price-position layer: it returns code 1 (diamond above, price below) through
 * the base companion's abovePosition.
 */
package com.dorvarex.velsanor.abtest.chargedialog

import com.duowan.mobile.main.annotation.KindsItemTest

/**
 * 充值弹窗钻石和价格展示位置Ab样式 - 钻石在上价格在下样式
 */
@KindsItemTest(1)
class ChargeDialogDiamondAboveStyle : ChargeDialogPricePositionStyle() {

    override fun getPricePosition(): Int = ChargeDialogPricePositionStyle.abovePosition


    override fun getName(): String {
        return "钻石在上价格在下样式"
    }
}
