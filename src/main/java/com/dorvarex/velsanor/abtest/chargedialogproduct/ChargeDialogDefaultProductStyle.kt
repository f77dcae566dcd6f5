/*
 * Test item 1, the layer default: hasRecommendProduct returns false, so the UI has no recommended
 * tier.
 */
package com.dorvarex.velsanor.abtest.chargedialogproduct

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class ChargeDialogDefaultProductStyle : ChargeDialogProductUIStyle() {
    override fun hasRecommendProduct(): Boolean = false

    override fun getName(): String {
        return "不带有推荐档位的UI"
    }
}
