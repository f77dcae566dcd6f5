/*
 * Supplies a new, empty masked user info check response on every invocation, for callers that
 * expect a factory.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

internal object CheckMaskedUserInfoResponseProvider: () -> VelsanorLiveplay.CheckMaskedUserInfoResp {
    override fun invoke(): VelsanorLiveplay.CheckMaskedUserInfoResp {
        return VelsanorLiveplay.CheckMaskedUserInfoResp()
    }
}
