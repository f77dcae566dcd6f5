/*
 * Reads the text message from a customer service query response, usable wherever a
 * response-to-string function is expected.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.svc.revenue.nano.Revenue

internal object CustomerServiceMessageMapper : (Revenue.QueryCustomerServiceResp) -> String {
    override fun invoke(response: Revenue.QueryCustomerServiceResp): String {
        return response.message
    }
}
