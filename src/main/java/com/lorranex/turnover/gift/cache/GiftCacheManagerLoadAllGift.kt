/*
 * Answers a gift-list request either through the remote refresh path or from local storage, chosen
 * by req.local. The remote path first prepares shared GiftCacheManager state, then hands off with
 * the channel's stored md5. The local path builds the result from stored props and tab names and
 * delivers it on the main thread.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logdispatch.LogDispatcher

internal suspend fun loadAllGift(
    req: LoadAllGiftReq, context: Context, callback: IGiftCallback<LoadAllGiftResult>?
) {
    val instance = GiftCacheManager
    // Preferences and the md5 map are created only on first need and kept on GiftCacheManager, so
    // later calls reuse them.
    if (!req.local) {
        if (instance.preferences == null) {
            instance.preferences = context.getSharedPreferences(
                "Revenue_GiftCache", Context.MODE_PRIVATE
            )
        }
        if (instance.md5ByChannel.isEmpty()) {
            instance.callLoadMd5Map()
        }
        val tmp = req.usedChannel
        val tmp2 = instance.md5ByChannel[tmp.toString()]

        // A channel with no md5 entry still goes ahead, with an empty string passed on.
        val tmp3 = tmp2 ?: ""
        instance.callLoadAllGiftInternal(
            context, req, tmp3, callback
        )
    } else {
        val loadPropByIds = instance.loadPropByIds(context, req)
        val db = GiftDatabase.provider.instance(context).getTabInfoDao().getTabInfoList(req.usedChannel)

        // Keys are tab ids; if two rows share a tabId, the later row's name wins.
        val tabInfoMap = mutableMapOf<Int, String>()
        db.forEach {
            tabInfoMap[it.tabId] = it.name
        }
        LogDispatcher.info("Revenue.GiftCacheManager", "loadAllGift local tabInfoMap=$tabInfoMap")

        withContext(Dispatchers.Main) {
            val result = LoadAllGiftResult()
            result.channelId = req.usedChannel
            result.giftList = loadPropByIds
            result.update = false
            result.tabInfoMap = tabInfoMap

            callback?.onSuccess(result)
        }
    }
}
