/*
 * Extracts the message field from a masked user info check response, as a plain function.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

internal object CheckMaskedUserInfoMessageMapper: (VelsanorLiveplay.CheckMaskedUserInfoResp) -> String {
    override fun invoke(resp: VelsanorLiveplay.CheckMaskedUserInfoResp): String {
        return resp.message
    }
}
