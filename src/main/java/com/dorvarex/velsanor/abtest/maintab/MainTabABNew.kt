/*
 * Experiment variant 2 of the home tab layer; each getMainTab call writes an info log line, then
 * returns MainTab.ROOM_LIST.
 */
package com.dorvarex.velsanor.abtest.maintab

import app.log3.Logger2
import com.duowan.mobile.main.annotation.KindsItemTest
import com.dorvarex.velsanor.abtest.api.MainTab

@KindsItemTest(2)
class MainTabABNew : MainTabABTest() {

    override fun getMainTab(): MainTab {
        Logger2.info("MainPageShowTabABNew", "toMainPageTab() 房间列表TAB")
        return MainTab.ROOM_LIST
    }

    override fun getName() = "实验组"

    companion object
}
