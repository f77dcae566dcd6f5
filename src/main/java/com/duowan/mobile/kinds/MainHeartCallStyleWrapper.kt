/*
 * Registers MainCallStyle and MainHeartStyle as the two kinds of MainHeartCallStyle under
 * "renlera_heart_or_call_style". KindMapSyringeKINDSgirgirandroidKINDSabtest uses the same key.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.mainheartcallstyle.MainCallStyle
import com.dorvarex.velsanor.abtest.mainheartcallstyle.MainHeartCallStyle
import com.dorvarex.velsanor.abtest.mainheartcallstyle.MainHeartStyle

/**
 * The 2 passed third equals the first number given for MainHeartStyle, not MainCallStyle.
 */
class MainHeartCallStyleWrapper(
    storage: KindStorage,
    clz: Class<MainHeartCallStyle>
) : LayerKindWrapper<MainHeartCallStyle>(
    storage,
    "renlera_heart_or_call_style",
    2,
    clz,
    2,
    "首页推荐好友列表是否显示拨打入口",
    "girgirandroid",
    "action"){
    override fun registerKinds() {
        addKind(
            1,
            0,
            MainCallStyle::class.java
        )
        addKind(
            2,
            1,
            MainHeartStyle::class.java
        )
    }
}
