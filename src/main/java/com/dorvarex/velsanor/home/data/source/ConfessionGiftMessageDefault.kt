package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorNotice

/**
 * Supplies a freshly constructed, empty confession gift message response each time it is invoked,
 * usable as a fallback value.
 */
object ConfessionGiftMessageDefault : () -> VelsanorNotice.QueryConfessionGiftMessageResp {

    override fun invoke(): VelsanorNotice.QueryConfessionGiftMessageResp {
        return VelsanorNotice.QueryConfessionGiftMessageResp()
    }
}
