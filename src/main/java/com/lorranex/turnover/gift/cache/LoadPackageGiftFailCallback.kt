/*
 * Handles a failed package-gift load: it logs the protocol code, description and exception, then
 * passes the code and description to the gift callback on the main dispatcher.
 */
package com.lorranex.turnover.gift.cache

import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.protocol.IFail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import protocol.ProtocolFailResult

class LoadPackageGiftFailCallback(private val callback: IGiftCallback?) : IFail {
    override fun onFail(fail: ProtocolFailResult, e: Exception?) {
        Logger2.d(
            "Revenue.GiftCacheManager", "loadPackageGift fail "
                    + fail.code + ", " + fail.desc + ", " + e
        )
        // The launch returns at once, so onFail does not wait for the callback to run.
        GiftCacheManager.scope.launch(Dispatchers.Main) {
            callback?.onFail(fail.code, fail.desc)
        }
    }
}
