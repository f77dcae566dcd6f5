package com.dorvarex.velsanor.abtest.mainheartbeat

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

/**
 * 首页推荐好友列表是否显示心动样式
 */
@KindsLayer(layerId = "findyout_main_recom_heart_beat_sylte", name = "首页推荐好友列表是否显示心动新样式", defaultTest = 1)
abstract class MainRecomStyleText : Kind {

    /**
     * 是否展示心动列表 1->开启 0->关闭
     */

    abstract fun isHeartBeatStyle(): Boolean
}
