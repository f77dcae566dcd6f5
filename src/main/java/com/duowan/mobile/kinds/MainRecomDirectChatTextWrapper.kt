/*
 * Registers MainRecomProfiler and MainRecomDirectChat as the two kinds of MainRecomDirectChatText
 * under "renlera_main_recom_direct_chat". KindMapSyringeKINDSgirgirandroidKINDSabtest uses the
 * same key.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.mainrecomdirectchat.MainRecomDirectChat
import com.dorvarex.velsanor.abtest.mainrecomdirectchat.MainRecomDirectChatText
import com.dorvarex.velsanor.abtest.mainrecomdirectchat.MainRecomProfiler

/**
 * The 0 passed third equals the first number of MainRecomProfiler. Here both numbers of each kind
 * start at 0.
 */
class MainRecomDirectChatTextWrapper(
    storage: KindStorage,
    clz: Class<MainRecomDirectChatText>
) : LayerKindWrapper<MainRecomDirectChatText>(
    storage,
    "renlera_main_recom_direct_chat",
    0,
    clz,
    2,
    "首页推荐好友列表点击直接前往聊天测试",
    "girgirandroid",
    "action"){
    override fun registerKinds() {
        addKind(
            0,
            0,
            MainRecomProfiler::class.java
        )
        addKind(
            1,
            1,
            MainRecomDirectChat::class.java
        )
    }
}
