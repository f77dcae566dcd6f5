/*
 * Test item 2, the layer default: getStyleType returns 2, the heart style.
 */
package com.dorvarex.velsanor.abtest.mainheartcallstyle

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class MainHeartStyle : MainHeartCallStyle() {
    override fun getName(): String = "推荐好友列表展示心动样式"
    override fun getStyleType(): Int = 2
}
