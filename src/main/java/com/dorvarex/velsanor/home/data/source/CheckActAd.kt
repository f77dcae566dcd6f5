/*
 * Picks the current user's activity banners that are due and copies them into
 * HomeRepository.bannerCache, then asks HomeRepository to show activity ads. The selection runs
 * under actAdMutex, and the show call runs after the lock is released.
 */
package com.dorvarex.velsanor.home.data.source

import android.app.Activity
import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.home.MainActivity
import kotlinx.coroutines.sync.withLock

internal suspend fun checkActAd(activity: Activity) {
    // When the config flag is off, this returns before taking the lock or touching any shared
    // state.
    if (!AppConfigV2.getBoolean(AppConfigKey.ENABLE_ACT_AD)) {
        Logger2.info("HomeRepository", "checkActAd disable act ad")
        return
    }

    val now = System.currentTimeMillis()

    HomeRepository.actAdMutex.withLock {
        // Queue banners that are due and have not been finished today
        HomeRepository.actAdMap[AccountManager.getCurrentUserId()]?.forEach { banner ->
            if (HomeRepository.currentTime >= banner.popTime && banner.endTime > now) {
                val schedule =
                    HomeRepository.actAdSchedules.firstOrNull { it.id == banner.id && it.popTime == banner.popTime && it.endTime == banner.endTime }
                if (schedule == null ||
                    !TimeUtils.isToday(schedule.finishTime)
                ) {
                    val key = HomeRepository.buildKey(banner.id, banner.popTime, banner.endTime)
                    // Banners already pending or cached under the same id, popTime and endTime key
                    // are skipped, so repeated checks add no duplicates.
                    if (!HomeRepository.pendingBanners.containsKey(key) && !HomeRepository.bannerCache.containsKey(key)) {
                        HomeRepository.bannerCache[key] = banner
                    }
                }
            }
        }
    }

    // The cast throws if activity is not a MainActivity.
    HomeRepository.showActAd(activity as MainActivity)
}
