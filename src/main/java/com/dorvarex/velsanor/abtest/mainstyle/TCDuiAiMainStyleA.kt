/*
 * Variant 1 of the home style layer, reporting style number 1.
 */
package com.dorvarex.velsanor.abtest.mainstyle

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class TCDuiAiMainStyleA : TCDuiAiMainStyleABText() {
    override fun getName() = "样式一"

    override fun getStyle(): Int = 1
}
