/*
 * Handles a failed loadAllGift protocol request by logging the fail code, description and
 * exception, then reporting the code and description to the optional callback on the main
 * dispatcher through GiftCacheManager's shared scope.
 */
package com.lorranex.turnover.gift.cache

import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.protocol.IFail
import protocol.ProtocolFailResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logdispatch.LogDispatcher

internal class LoadAllGiftFailCallback(private val callback: IGiftCallback<LoadAllGiftResult>?): IFail {
    override fun onFail(failResult: ProtocolFailResult, e: java.lang.Exception?) {
        LogDispatcher.error(TAG, "loadAllGift fail ${failResult.code}, ${failResult.desc}, $e")
        // Launching on Dispatchers.Main delivers onFail on the UI thread; with a null callback the
        // coroutine does nothing.
        GiftCacheManager.scope.launch(Dispatchers.Main) {
            callback?.onFail(failResult.code, failResult.desc)
        }
    }

    companion object {
        private const val TAG = "Revenue.GiftCacheManager"
    }
}
