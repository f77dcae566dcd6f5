/*
 * Reads the numeric status code from a customer service query response, as a function object.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.svc.revenue.nano.Revenue

internal object CustomerServiceCodeMapper : (Revenue.QueryCustomerServiceResp) -> Int {
    override fun invoke(response: Revenue.QueryCustomerServiceResp): Int {
        return response.code
    }
}
