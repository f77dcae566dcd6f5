/*
 * Variant 2 of the home style layer, reporting style number 2.
 */
package com.dorvarex.velsanor.abtest.mainstyle

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class TCDuiAiMainStyleB : TCDuiAiMainStyleABText() {
    override fun getName() = "样式二"

    override fun getStyle(): Int = 2
}
