/*
 * A base for home sub-pages that reload their content on a tab double tap, or on resume after a
 * long enough pause. onPause stamps the time, and onResume compares the time since then with a
 * configured number of seconds. Subclasses supply refresh().
 */
package com.dorvarex.velsanor.home.page.home

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment

abstract class HomeBaseSubFragment: AbsBaseFragment() {
    /**
     * A value of 0 means no pause has been recorded yet.
     */
    private var lastPauseTime: Long = 0

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

        val delta = AppConfigV2.getInt(AppConfigKey.HOME_RECOMMEND_AUTO_REFRESH)
        val current = System.currentTimeMillis()
        if (lastPauseTime == 0L) {
            // 首次进入页面，不刷新
        } else {
            // 暂停过且结束暂停已经超过x（config）s，则刷新
            if (current - lastPauseTime >= delta * 1000) {
                refresh()
            }
        }
    }
    override fun onTabDoubleClick() {
        super.onTabDoubleClick()
        refresh()
    }
    abstract fun refresh()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
