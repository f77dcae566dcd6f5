/*
 * Logs any throwable passed to it under the GiftBarDialog tag and rethrows nothing.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import app.log3.Logger2

object GiftBarErrorHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Logger2.info("GiftBarDialog", "remove all fragment exception $throwable")
    }
}
