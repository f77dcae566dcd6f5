/*
 * Builds a new, empty customer service query response on every call, as a no-argument function
 * object.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.svc.revenue.nano.Revenue

internal object CustomerServiceResponseFactory : () -> Revenue.QueryCustomerServiceResp {
    override fun invoke(): Revenue.QueryCustomerServiceResp {
        return Revenue.QueryCustomerServiceResp()
    }
}
