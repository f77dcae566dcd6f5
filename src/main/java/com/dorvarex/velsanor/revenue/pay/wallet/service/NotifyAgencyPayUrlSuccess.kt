/*
 * Passes the agencyPayUrl from the entrance info to the optional callback's onSuccess; a null
 * callback makes this a no-op.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult

internal fun notifyAgencyPayUrlSuccess(
    callback: ITurnOverResult<String>?,
    entranceInfo: IPayHttpService.EntranceInfo
) {
    callback?.onSuccess(entranceInfo.agencyPayUrl)
}
