/*
 * Kinds layer for the charge-dialog product UI experiment. Each item answers hasRecommendProduct,
 * and default item 1 answers false.
 */
package com.dorvarex.velsanor.abtest.chargedialogproduct

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(layerId = "charge_dialog_product_ui", name = "充值弹窗档位ui abtest", defaultTest = 1)
abstract class ChargeDialogProductUIStyle : Kind {

    abstract fun hasRecommendProduct(): Boolean

    companion object
}
