/*
 * Registers ChargeDialogDefaultProductStyle and ChargeDialogRecommendProductStyle as the two kinds
 * of ChargeDialogProductUIStyle under "charge_dialog_product_ui".
 * KindMapSyringeKINDSgirgirandroidKINDSabtest maps that kind to this wrapper under the same key.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogDefaultProductStyle
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogProductUIStyle
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogRecommendProductStyle

/**
 * The 1 passed third equals the first number given for ChargeDialogDefaultProductStyle below.
 */
class ChargeDialogProductUIStyleWrapper(
    storage: KindStorage,
    clz: Class<ChargeDialogProductUIStyle>
) : LayerKindWrapper<ChargeDialogProductUIStyle>(
    storage,
    "charge_dialog_product_ui",
    1,
    clz,
    2,
    "充值弹窗档位ui abtest",
    "girgirandroid",
    "action"){
    override fun registerKinds() {
        addKind(
            1,
            0,
            ChargeDialogDefaultProductStyle::class.java
        )
        addKind(
            2,
            1,
            ChargeDialogRecommendProductStyle::class.java
        )
    }
}
