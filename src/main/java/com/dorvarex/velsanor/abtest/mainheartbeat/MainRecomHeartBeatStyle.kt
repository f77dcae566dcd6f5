/*
 * Test item 1, which is also the layer default (defaultTest = 1): it turns on the heart-beat
 * recommendation list style.
 */
package com.dorvarex.velsanor.abtest.mainheartbeat

import com.duowan.mobile.main.annotation.KindsItemTest

/**
 * 首页推荐好友列表心动样式
 */
@KindsItemTest(1)
class MainRecomHeartBeatStyle : MainRecomStyleText() {

    override fun isHeartBeatStyle(): Boolean = true

    override fun getName(): String {
        return "推荐好友列表展示心动样式"
    }
}
