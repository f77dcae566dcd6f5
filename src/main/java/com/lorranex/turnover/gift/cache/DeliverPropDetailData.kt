/*
 * Packs the request's channel, the gift list, the update flag and the tab map into a
 * LoadAllGiftResult and hands it to the callback; nothing is sent when the callback is null.
 */
package com.lorranex.turnover.gift.cache

import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult

suspend fun deliverPropDetailData(
    req: LoadAllGiftReq,
    gameInfoList: MutableList<GiftInfo>,
    isUpdate: Boolean,
    curTabInfoMap: Map<*, *>?,
    callback: IGiftCallback?
) {
    val result = LoadAllGiftResult()
    result.channelId = req.usedChannel
    result.giftList = gameInfoList
    result.update = isUpdate
    result.tabInfoMap = curTabInfoMap
    // No dispatcher switch is made, so onSuccess runs on the caller's context.
    callback?.onSuccess(result)
}
