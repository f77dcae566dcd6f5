/*
 * Abstract Kinds layer for the charge-dialog diamond/price placement experiment. defaultTest = 1
 * selects the diamond-above item, and each item subclass reports its placement code from
 * getPricePosition.
 */
package com.dorvarex.velsanor.abtest.chargedialog

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind
import com.dorvarex.velsanor.abtest.api.ChargeDialogPricePos

/**
 * 充值弹窗钻石和价格展示位置Ab样式
 *
 */
@KindsLayer(layerId = "renlera_charge_dialog_diamond_position", name = "充值弹窗钻石和价格展示位置Ab样式", defaultTest = 1)
abstract class ChargeDialogPricePositionStyle : Kind {

    /**
     * 获取样式: 1 -> 钻石在上价格在下, 2 -> 钻石在下价格在上
     */
    abstract fun getPricePosition(): Int

    /**
     * Copies the enum codes so subclasses return plain Ints matching ChargeDialogPricePos: 1 for
     * above, 2 for below.
     */
    companion object {
        val abovePosition = ChargeDialogPricePos.STYLE_DIAMOND_ABOVE.position
        val belowPosition = ChargeDialogPricePos.STYLE_DIAMOND_BELOW.position
    }
}
