/*
 * Function object that returns the message string of a QueryTotalRechargeResp, unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue.QueryTotalRechargeResp

internal object QueryTotalRechargeMessage : (QueryTotalRechargeResp) -> String {
        override fun invoke(resp: QueryTotalRechargeResp): String = resp.message
}
