/*
 * Registers MainRecomOrdinaryStyle and MainRecomHeartBeatStyle as the two kinds of
 * MainRecomStyleText under "findyout_main_recom_heart_beat_sylte".
 * KindMapSyringeKINDSgirgirandroidKINDSabtest uses that key with the same spelling.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.mainheartbeat.MainRecomHeartBeatStyle
import com.dorvarex.velsanor.abtest.mainheartbeat.MainRecomOrdinaryStyle
import com.dorvarex.velsanor.abtest.mainheartbeat.MainRecomStyleText

/**
 * The 1 passed third equals the first number given for MainRecomHeartBeatStyle.
 */
class MainRecomStyleTextWrapper(
    storage: KindStorage,
    clz: Class<MainRecomStyleText>
) : LayerKindWrapper<MainRecomStyleText>(
    storage,
    "findyout_main_recom_heart_beat_sylte",
    1,
    clz,
    2,
    "首页推荐好友列表是否显示心动新样式",
    "girgirandroid",
    "action"){
    override fun registerKinds() {
        addKind(
            0,
            0,
            MainRecomOrdinaryStyle::class.java
        )
        addKind(
            1,
            1,
            MainRecomHeartBeatStyle::class.java
        )
    }
}
