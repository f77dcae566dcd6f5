/*
 * Registers MainTabABContrast and MainTabABNew as the two kinds of MainTabABTest under
 * "renlera_main_tab_random_event". KindMapSyringeKINDSgirgirandroidKINDSabtest uses the same key.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.maintab.MainTabABContrast
import com.dorvarex.velsanor.abtest.maintab.MainTabABNew
import com.dorvarex.velsanor.abtest.maintab.MainTabABTest

/**
 * The 1 passed third equals the first number given for MainTabABContrast below.
 */
class MainTabABTestWrapper(
    storage: KindStorage,
    clz: Class<MainTabABTest>
) : LayerKindWrapper<MainTabABTest>(
    storage,
    "renlera_main_tab_random_event",
    1,
    clz,
    2,
    "首页TAB分流，在线的人、房间列表",
    "girgirandroid",
    "action"){
    override fun registerKinds() {
        addKind(
            1,
            0,
            MainTabABContrast::class.java
        )
        addKind(
            2,
            1,
            MainTabABNew::class.java
        )
    }
}
