/*
 * Handles a failed prop detail request by logging the failure code and description. It then
 * forwards them to the gift callback on the main dispatcher through GiftCacheManager's shared
 * coroutine scope.
 */
package com.lorranex.turnover.gift.cache

import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.protocol.IFail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logdispatch.LogDispatcher
import protocol.ProtocolFailResult

class PropDetailFailListener(private val callback: IGiftCallback<Boolean>) : IFail {
    override fun onFail(failResult: ProtocolFailResult, e: Exception?) {
        LogDispatcher.error(
            TAG,
            "updatePropDetail fail ${failResult.code}, ${failResult.desc}, $e"
        )

        // Posting to Main lets the callback run on the main thread, whichever thread reported the
        // failure.
        GiftCacheManager.scope.launch(Dispatchers.Main) {
            callback.onFail(failResult.code, failResult.desc)
        }
    }

    companion object {
        const val TAG = "Revenue.GiftCacheManager"
    }
}
