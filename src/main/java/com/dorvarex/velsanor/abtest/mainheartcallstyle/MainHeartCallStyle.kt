/*
 * Kinds layer choosing between the call (1) and heart (2) styles for the recommended-friend list.
 * defaultTest = 2 selects heart.
 */
package com.dorvarex.velsanor.abtest.mainheartcallstyle

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

/**
 * 首页推荐好友列表样式AB实验
 */
@KindsLayer(layerId = "renlera_heart_or_call_style", name = "首页推荐好友列表是否显示拨打入口", defaultTest = 2)
abstract class MainHeartCallStyle : Kind {

    /**
     * 获取首页列表样式
     * 1 -> call
     * 2 -> heart
     */
    abstract fun getStyleType(): Int

    companion object
}
