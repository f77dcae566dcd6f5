/*
 * Keeps two product lists in one process-wide instance that is created lazily; callers read and
 * write both fields directly through getInstance.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import app.log3.Logger2
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult

class WalletCache {

    var productList: ProductListResult? = null
    
    var cachedProductList: ProductListResult? = null

    companion object {
        /**
         * The default lazy mode is synchronized, so one WalletCache is built on the first
         * getInstance call and shared afterwards.
         */
        private val instance = lazy {
            Logger2.info("WalletCache", "instance init")
            WalletCache()
        }

        fun getInstance(): WalletCache {
            return instance.value
        }
    }
}
