/*
 * Variant 1 of the recommendation-click layer, answering true to isDirectChat, the
 * chat-instead-of-profile flag.
 */
package com.dorvarex.velsanor.abtest.mainrecomdirectchat

import com.duowan.mobile.main.annotation.KindsItemTest

/**
 * 首页推荐好友列表点击直接前往聊天
 */

@KindsItemTest(1)
class MainRecomDirectChat : MainRecomDirectChatText() {
    override fun getName() = "男性首页推荐用户点击直接前往聊天"

    override fun isDirectChat(): Boolean = true
}
