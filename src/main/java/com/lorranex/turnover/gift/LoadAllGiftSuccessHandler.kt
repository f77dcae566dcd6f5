/*
 * Handles a successful full gift list reply for category 0. A non-empty host field means a new
 * list, which is parsed, saved to disk and memory, and flagged as an update. An empty host means
 * nothing new, so the stored record is reused. The callback always receives the channel and the
 * update flag.
 */
package com.lorranex.turnover.gift

import app.model2.GetPropsByAppIdRequest
import app.model2.ItemPage
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.utils.GiftCacheInfoUtil
import com.lorranex.turnover.gift.utils.GiftListUtil
import com.lorranex.turnover.protocol.ISuccess
import logdispatch.LogDispatcher
import protocol.ProtocolResponse

class LoadAllGiftSuccessHandler : ISuccess<ItemPage> {
    lateinit var request: GetPropsByAppIdRequest
    var callback: IGiftCallback<LoadAllGiftResult>? = null

    override fun onSuccess(response: ProtocolResponse<ItemPage>) {
        val data = response.message
        LogDispatcher.info(GiftManager.TAG, "loadAllGift onSuccess ${request.channelId}, ${data.token}")

        var giftList: List<GiftInfo>? = null
        var giftCacheInfo: GiftCacheInfo? = null
        val update = (data.host != "")
        if (update) {
            // Going by saveGiftList's parameters, host is the compressed data, cursor the URL
            // prefix and token the hash; an empty parsed list saves an empty hash.
            giftList = GiftListUtil.parseGiftList(data.host, request.channelId, data.cursor)!!
            GiftManager.giftCache?.saveGiftList(
                request.channelId, 0, giftList, data.cursor,
                data.host, if (giftList.isNotEmpty()) data.token else ""
            )
        } else {
            LogDispatcher.info(GiftManager.TAG, "loadAllGift onSuccess data.compressData == null")
            // giftContext must already be set through GiftManager.init, or the non-null assertion
            // throws.
            giftCacheInfo = GiftCacheInfoUtil.readGiftCacheInfoData(GiftManager.giftContext!!.context, request.channelId)
            giftList = GiftManager.giftCache?.cacheGiftList(giftCacheInfo, request.channelId)
        }

        val result = LoadAllGiftResult().also {
            it.channelId = request.channelId
            it.update = update
            // Without an update, the result carries no list when no record was stored, or when
            // memory already held the list, because cacheGiftList then returns null.
            if (update) {
                // 礼物列表有更新
                it.giftList = giftList
            } else if (giftCacheInfo != null) {
                // 内存or缓存中获取
                it.giftList = giftList
            }
        }

        callback?.onSuccess(result)
    }
}
