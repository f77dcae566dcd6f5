/*
 * Creates a new empty customer service query response each time it is invoked, as a no-argument
 * function value.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.svc.revenue.nano.Revenue

object CustomerServiceResultFactory : Function0<Revenue.QueryCustomerServiceResp> {
    override fun invoke(): Revenue.QueryCustomerServiceResp {
        return Revenue.QueryCustomerServiceResp()
    }
}
