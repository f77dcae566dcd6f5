/*
 * Counts foregroundings of the app within the current day and persists them as "lastTime-count"
 * under the repository's front-count key. Nothing is counted or stored while the enable flag is
 * false.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import app.log3.Logger2

internal suspend fun onAppFrontGround() {
    val enableCount = HomeRepository.enableFlag().get()
    Logger2.info("HomeRepository", "onAppFrontGround enableCount:$enableCount, lastTime:${HomeRepository.lastFrontTime}, count:${HomeRepository.frontCount}")
    if (!enableCount) {
        return
    }
    // A foregrounding on the same day increments the count, so a count of 2 becomes 3, but the
    // first one on a new day resets it to 0.
    if (TimeUtils.isToday(HomeRepository.lastFrontTime)) {
        ++HomeRepository.frontCount
    } else {
        HomeRepository.frontCount = 0
    }
    val key = HomeRepository.frontCountKey()
    HomeRepository.lastFrontTime = System.currentTimeMillis()
    PreferenceHelper.getInstance().putString(key, "${HomeRepository.lastFrontTime}-${HomeRepository.frontCount}")
}
