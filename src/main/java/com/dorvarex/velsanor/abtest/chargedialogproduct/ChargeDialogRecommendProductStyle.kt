/*
 * Test item 2: hasRecommendProduct returns true, which selects the UI with a recommended product
 * tier.
 */
package com.dorvarex.velsanor.abtest.chargedialogproduct

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class ChargeDialogRecommendProductStyle : ChargeDialogProductUIStyle() {
    override fun hasRecommendProduct(): Boolean = true

    override fun getName(): String {
        return "带有推荐档位的UI"
    }
}
