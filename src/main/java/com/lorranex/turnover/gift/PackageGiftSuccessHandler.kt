/*
 * Turns a user props reply into a package gift list. Each props id is looked up in the gift cache
 * for the request's channel, only gifts found there are kept, and the list goes to the callback.
 */
package com.lorranex.turnover.gift

import app.model2.GetUserPropsRequest
import app.model2.GetUserPropsResponse
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import com.lorranex.turnover.protocol.ISuccess
import logdispatch.LogDispatcher
import protocol.ProtocolResponse
import java.util.ArrayList

class PackageGiftSuccessHandler : ISuccess<GetUserPropsResponse> {
    lateinit var request: GetUserPropsRequest
    var callback: IGiftCallback<LoadPackageGiftResult>? = null

    override fun onSuccess(response: ProtocolResponse<GetUserPropsResponse>) {
        val data = response.message
        LogDispatcher.info(GiftManager.TAG, "loadPackageGift onSuccess ${request.usedChannel}")
        val packageGiftList = ArrayList<GiftInfo>()
        data.propsList.forEach {
            // Props missing from the cache are dropped without notice.
            val gift = GiftManager.getGift(it.propsId, request.usedChannel)
            if (gift != null) {
                // The counts are written onto the cached GiftInfo itself, so other holders of that
                // object see them too.
                gift.count = it.count
                gift.expireCount = it.expireCount
                packageGiftList.add(gift)
            }
        }
        val result = LoadPackageGiftResult().also {
            it.usedChannel = request.usedChannel
            it.packageGiftList = packageGiftList
        }
        callback?.onSuccess(result)
    }
}
