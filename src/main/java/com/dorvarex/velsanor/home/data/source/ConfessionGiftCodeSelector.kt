/*
 * Returns the integer code field of a confession gift message query response, for callers taking a
 * selector function.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorNotice

object ConfessionGiftCodeSelector : (VelsanorNotice.QueryConfessionGiftMessageResp) -> Int {
    override fun invoke(send: VelsanorNotice.QueryConfessionGiftMessageResp): Int {
        return send.code
    }
}
