/*
 * Binds a CostStandard to a balance-query result. Invoking it passes the possibly null response
 * plus the stored videoChatCost to the optional callback, or does nothing when there is no
 * callback.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone.CostStandard

internal class VideoChatCostCallback(
    private val callback: ((QueryOne2oneUserAccountBalanceResp?,
                     costVideoStandard: CostStandard) -> Unit)?,
    private val videoChatCost: CostStandard
) :
    (QueryOne2oneUserAccountBalanceResp?) -> Unit {
    override fun invoke(resp: QueryOne2oneUserAccountBalanceResp?) {
        callback?.invoke(resp, videoChatCost)
    }
}
