/*
 * Control variant 1 of the home tab layer, which is also its defaultTest; getMainTab logs the
 * choice, then returns MainTab.ONLINE.
 */
package com.dorvarex.velsanor.abtest.maintab

import app.log3.Logger2
import com.duowan.mobile.main.annotation.KindsItemTest
import com.dorvarex.velsanor.abtest.api.MainTab

@KindsItemTest(1)
class MainTabABContrast : MainTabABTest() {

    override fun getMainTab(): MainTab {
        Logger2.info("MainPageShowTabABContrast", "toMainPageTab() 在线的人TAB")
        return MainTab.ONLINE
    }

    override fun getName() = "对照组"

    companion object
}
