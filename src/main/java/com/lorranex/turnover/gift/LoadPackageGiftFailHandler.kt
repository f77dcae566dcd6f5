/*
 * Logs a failed package gift request and passes its code and description to the callback; unlike
 * the full-list failure path, it does not touch the cache.
 */
package com.lorranex.turnover.gift

import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import com.lorranex.turnover.protocol.IFail
import logdispatch.LogDispatcher
import protocol.ProtocolFailResult

class LoadPackageGiftFailHandler : IFail {
    var callback: IGiftCallback<LoadPackageGiftResult>? = null

    override fun onFail(failResult: ProtocolFailResult, e: Exception?) {
        LogDispatcher.info(GiftManager.TAG, "loadPackageGift fail ${failResult.code}, ${failResult.desc}, ${e}")
        callback?.onFail(failResult.code, failResult.desc)
    }
}
