/*
 * Delegates to HomeRepository.showActAd without refreshing which banners are cached.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.home.MainActivity

internal suspend fun checkActAdShow(activity: MainActivity) {
    HomeRepository.showActAd(activity)
}
