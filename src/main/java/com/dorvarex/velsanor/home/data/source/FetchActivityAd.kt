/*
 * Fetches activity banners from velsanorLivePlay when the ENABLE_ACT_AD flag is on, at most once
 * while the repository's current uid matches. On a non-empty reply, cached ad schedules in
 * preferences are stripped of ended entries and written back. The new banner list then replaces
 * the in-memory cache under the uid. The ad is shown if the top live activity is MainActivity.
 */
package com.dorvarex.velsanor.home.data.source

import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.home.MainActivity
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.ServiceRequest
import kotlinx.coroutines.sync.withLock

internal suspend fun HomeRepository.fetchActivityAd() {
    if (!AppConfigV2.getBoolean(AppConfigKey.ENABLE_ACT_AD)) return
    val uid = AccountManager.getCurrentUserId()
    Logger2.info("HomeRepository", "fetchActivityAd uid:$uid curUid:${HomeRepository.currentUid()}")
    // Banners are fetched only once per user
    HomeRepository.fetchMutex().withLock {
        // Only a uid that differs from the repository's current one goes on, after resetForUser;
        // an equal uid returns at once, so a repeated call for the same user sends no request.
        if (HomeRepository.currentUid() != uid) {
            HomeRepository.resetForUser(uid)
        } else {
            return
        }
    }
    val serviceRequest = ServiceRequest()
    serviceRequest.functionName = "getBannerList"
    serviceRequest.serverName = "velsanorLivePlay"
    val req = VelsanorLiveplay.GetBannerListReq()
    req.bannerType = 1
    serviceRequest.protoMessage = req
    val result = RpcCoroutineSender.sendAndAwait(serviceRequest, BannerListFactory, BannerListCodeGetter, BannerListMessageGetter)
    Logger2.info("HomeRepository", "getActivityAd uid:$uid resp = ${result.isSuccess()}")
    // A failed call or an empty banner list stops here, leaving the preference cache and the
    // in-memory cache untouched.
    val resp = result.getOrNull() ?: return
    val list = resp.bannerList
    if (list.isNullOrEmpty()) {
        return
    }
    val cacheListStr = PreferenceHelper.getInstance()
        .getString(HomeRepository.cacheKey())
    val cacheList =
        JsonUtil.fromJsonList(
            cacheListStr,
            ActAdSchedule::class.java
        )
    val current = System.currentTimeMillis()
    // Drop cached schedules that have already ended
    val validCacheList = cacheList.filter { current <= it.endTime }
    HomeRepository.saveValidSchedules(validCacheList.toList())
    val validCacheStr = JsonUtil.toJson(validCacheList)
    PreferenceHelper.getInstance().putString(HomeRepository.cacheKey(), validCacheStr)
    Logger2.info("HomeRepository", "fetchActivityAd cache list:$cacheListStr validCacheStr:$validCacheStr")
    HomeRepository.fetchMutex().withLock {
        // Clearing before the put leaves only this user's banner list in the cache.
        HomeRepository.bannerCache().clear()
        HomeRepository.bannerCache().put(uid, list.toList())
    }
    val topActivity = BasicConfig.getNotDestroyedTopActivity()
    if (topActivity is MainActivity) {
        if (BasicConfig.isLogEnabled()) {
            Logger2.info("HomeRepository", "fetchActivityAd show ad on:$topActivity")
        }
        HomeRepository.showActivityAd(topActivity)
    }
}
