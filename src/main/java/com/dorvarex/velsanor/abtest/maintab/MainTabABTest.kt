/*
 * Home tab layer with defaultTest 1, which points at the control variant; subclasses pick a
 * MainTab through getMainTab.
 */
package com.dorvarex.velsanor.abtest.maintab

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind
import com.dorvarex.velsanor.abtest.api.MainTab

@KindsLayer(name = "首页TAB分流，在线的人、房间列表", layerId = "renlera_main_tab_random_event", defaultTest = 1)
abstract class MainTabABTest : Kind {
    abstract fun getMainTab(): MainTab
}
