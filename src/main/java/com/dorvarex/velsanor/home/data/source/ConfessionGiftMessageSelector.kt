/*
 * Returns the message string of a confession gift message query response, for callers taking a
 * selector function.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorNotice

object ConfessionGiftMessageSelector : (VelsanorNotice.QueryConfessionGiftMessageResp) -> String {
    override fun invoke(send: VelsanorNotice.QueryConfessionGiftMessageResp): String {
        return send.message
    }
}
