/*
 * Variant 0 of the recommendation-click layer, which is also its defaultTest, answering false to
 * isDirectChat.
 */
package com.dorvarex.velsanor.abtest.mainrecomdirectchat

import com.duowan.mobile.main.annotation.KindsItemTest

/**
 * 首页推荐好友列表点击直接前往资料页
 */

@KindsItemTest(0)
class MainRecomProfiler : MainRecomDirectChatText() {
    override fun getName() = "男性首页推荐用户点击直接前往资料页"

    override fun isDirectChat(): Boolean = false
}
