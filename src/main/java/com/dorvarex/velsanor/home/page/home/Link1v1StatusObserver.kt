/*
 * Collects the media store's link1v1 status flow and logs each value. Whenever the status equals 2
 * it requests the free video voucher duration.
 */
package com.dorvarex.velsanor.home.page.home

import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.store.IMediaStore
import kotlinx.coroutines.flow.collect
import app.log3.Logger2
import tv.athena.core.axis.Axis

internal suspend fun observeLink1v1Status() {
    // If the service is absent, nothing is collected and the function returns at once.
    Axis.getService(IMediaStore::class.java)?.link1v1Status()?.collect { status ->
        Logger2.info("HomeFragment", "initFreeVideoVoucher living status:$status")
        if (status == 2) {
            FreeVideoVoucher.requestVoucherDuration()
        }
    }
}
