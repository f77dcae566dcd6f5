/*
 * Function object that reads the integer code field from a QueryTotalRechargeResp.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue.QueryTotalRechargeResp

internal object QueryTotalRechargeCode : (QueryTotalRechargeResp) -> Int {
        override fun invoke(resp: QueryTotalRechargeResp): Int = resp.code
}
