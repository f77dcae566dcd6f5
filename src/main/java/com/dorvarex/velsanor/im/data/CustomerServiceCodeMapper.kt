/*
 * Reads the result code out of a customer service query response, usable as a function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue

object CustomerServiceCodeMapper : Function1<Revenue.QueryCustomerServiceResp, Int> {
    override fun invoke(resp: Revenue.QueryCustomerServiceResp): Int {
        return resp.code
    }
}
