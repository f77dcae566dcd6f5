/*
 * Registers ChargeDialogDiamondAboveStyle and ChargeDialogDiamondBelowStyle as the two kinds of
 * ChargeDialogPricePositionStyle under "renlera_charge_dialog_diamond_position".
 * KindMapSyringeKINDSgirgirandroidKINDSabtest maps that kind to this wrapper under the same key.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.chargedialog.ChargeDialogDiamondAboveStyle
import com.dorvarex.velsanor.abtest.chargedialog.ChargeDialogDiamondBelowStyle
import com.dorvarex.velsanor.abtest.chargedialog.ChargeDialogPricePositionStyle

/**
 * The 1 passed third equals the first number given for ChargeDialogDiamondAboveStyle below.
 */
class ChargeDialogPricePositionStyleWrapper(
    storage: KindStorage,
    clz: Class<ChargeDialogPricePositionStyle>
) : LayerKindWrapper<ChargeDialogPricePositionStyle>(
    storage,
    "renlera_charge_dialog_diamond_position",
    1,
    clz,
    2,
    "充值弹窗钻石和价格展示位置Ab样式",
    "girgirandroid",
    "action"){
    override fun registerKinds() {
        addKind(
            1,
            0,
            ChargeDialogDiamondAboveStyle::class.java
        )
        addKind(
            2,
            1,
            ChargeDialogDiamondBelowStyle::class.java
        )
    }
}
