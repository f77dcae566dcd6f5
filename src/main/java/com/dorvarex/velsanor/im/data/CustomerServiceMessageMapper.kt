/*
 * Reads the message text out of a customer service query response, usable as a function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue

object CustomerServiceMessageMapper : Function1<Revenue.QueryCustomerServiceResp, String> {
    override fun invoke(resp: Revenue.QueryCustomerServiceResp): String {
        return resp.message
    }
}
