/*
 * Reads the gift record URL from the revenue config service. Only when that URL is non-empty does
 * it hand it to the URI service for handling.
 */
package com.dorvarex.velsanor.profile

import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis

internal object SetClickListenerGiftRecord : () -> Unit {
    override fun invoke() {
        val locator = Axis
        val url = locator.getService(IRevenueConfigService::class.java)?.giftRecordUrl
        if (!url.isNullOrEmpty()) {
            locator.getService(IUriService::class.java)?.handlerUri(url)
        }
    }
}
