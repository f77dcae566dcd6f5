/*
 * Test item 0: isHeartBeatStyle returns false. This is not the layer default, which is item 1.
 */
package com.dorvarex.velsanor.abtest.mainheartbeat

import com.duowan.mobile.main.annotation.KindsItemTest

/**
 * 首页推荐好友列表普通样式
 */
@KindsItemTest(0)
class MainRecomOrdinaryStyle : MainRecomStyleText() {

    override fun isHeartBeatStyle(): Boolean = false

    override fun getName(): String {
        return "推荐好友展示普通样式"
    }
}
