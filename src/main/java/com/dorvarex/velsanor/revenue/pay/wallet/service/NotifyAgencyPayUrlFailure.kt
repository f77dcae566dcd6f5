/*
 * Tells an optional callback that the agency pay URL lookup failed, using code 0 and a fixed
 * message.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult

internal fun notifyAgencyPayUrlFailure(
    callback: ITurnOverResult<String>?
) {
    callback?.onFail(0, "getAgencyPayUrl error")
}
