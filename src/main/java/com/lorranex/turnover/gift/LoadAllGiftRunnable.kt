/*
 * Builds a full gift list result without a network reply. A supplied non-empty list is used as is;
 * otherwise the list is parsed from the channel's stored cache record, and the result goes to the
 * callback.
 */
package com.lorranex.turnover.gift

import app.model2.GetPropsByAppIdRequest
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.utils.GiftCacheInfoUtil
import com.lorranex.turnover.gift.utils.GiftListUtil

internal class LoadAllGiftRunnable : Runnable {
    lateinit var request: GetPropsByAppIdRequest
    var giftList : List<GiftInfo>? = null
    var callback: IGiftCallback<LoadAllGiftResult>? = null

    override fun run() {
        // giftContext must be set through GiftManager.init before run, or the non-null assertion
        // throws; the record is read even when a list was supplied.
        val cacheInfo = GiftCacheInfoUtil.readGiftCacheInfoData(GiftManager.giftContext!!.context, request.channelId)
        val result = LoadAllGiftResult().also {
            it.channelId  = request.channelId
            // With no list and no stored record, the result is delivered with no list.
            if (giftList.isNullOrEmpty()) {
                if (cacheInfo != null) {
                    it.giftList = GiftListUtil.parseGiftList(cacheInfo.compressData, request.channelId, cacheInfo.urlPreFix, cacheInfo.liveCategoryId)
                }
            } else {
                it.giftList = giftList
            }
        }
        callback?.onSuccess(result)
    }
}
