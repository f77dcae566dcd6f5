/*
 * Handles a failed full gift list request by reloading the stored cache record for the request's
 * channel and category 0 into memory, then passing the failure code and description to the
 * callback.
 */
package com.lorranex.turnover.gift

import app.model2.GetPropsByAppIdRequest
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.protocol.IFail
import logdispatch.LogDispatcher
import protocol.ProtocolFailResult

class LoadAllGiftFailHandler : IFail {
    lateinit var request: GetPropsByAppIdRequest
    var callback: IGiftCallback<LoadAllGiftResult>? = null

    override fun onFail(failResult: ProtocolFailResult, e: Exception?) {
        LogDispatcher.info(GiftManager.TAG, "loadAllGift fail ${failResult.code}, ${failResult.desc}, ${e}")
        GiftManager.giftCache?.refreshCache(request.channelId, 0)
        callback?.onFail(failResult.code, failResult.desc)
    }
}
