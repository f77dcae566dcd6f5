/*
 * Test item 1 of the heart-or-call layer: getStyleType returns 1, the call style.
 */
package com.dorvarex.velsanor.abtest.mainheartcallstyle

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class MainCallStyle : MainHeartCallStyle() {
    override fun getName(): String = "推荐好友列表展示拨打入口样式"
    override fun getStyleType(): Int = 1
}
