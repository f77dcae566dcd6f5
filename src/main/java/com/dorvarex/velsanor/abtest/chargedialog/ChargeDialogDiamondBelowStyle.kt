/*
 * Test item 2 of the price-position layer: it returns code 2 (diamond below, price above) through
 * the base companion's belowPosition.
 */
package com.dorvarex.velsanor.abtest.chargedialog

import com.duowan.mobile.main.annotation.KindsItemTest

/**
 * 充值弹窗钻石和价格展示位置Ab样式 - 钻石在下价格在上样式
 */
@KindsItemTest(2)
class ChargeDialogDiamondBelowStyle : ChargeDialogPricePositionStyle() {

    override fun getPricePosition(): Int = ChargeDialogPricePositionStyle.belowPosition

    override fun getName(): String {
        return "钻石在下价格在上样式"
    }
}
