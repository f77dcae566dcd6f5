/*
 * Function object that builds a new empty total recharge response on each invoke.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue.QueryTotalRechargeResp

internal object TotalRechargeRespFactory : Function0<QueryTotalRechargeResp> {
    override fun invoke(): QueryTotalRechargeResp {
        return QueryTotalRechargeResp()
    }
}
