package com.dorvarex.velsanor.abtest.mainrecomdirectchat

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

/**
 * 首页推荐好友列表点击直接前往聊天测试
 */
@KindsLayer(layerId = "renlera_main_recom_direct_chat", name = "首页推荐好友列表点击直接前往聊天测试", defaultTest = 0)
abstract class MainRecomDirectChatText : Kind {
    /**
     * 点击好友列表是否直接前往聊天
     */
    abstract fun isDirectChat(): Boolean
}
