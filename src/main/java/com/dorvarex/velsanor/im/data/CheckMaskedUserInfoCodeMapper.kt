/*
 * Extracts the code field from a masked user info check response, as a plain function.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

internal object CheckMaskedUserInfoCodeMapper: (VelsanorLiveplay.CheckMaskedUserInfoResp) -> Int {
    override fun invoke(resp: VelsanorLiveplay.CheckMaskedUserInfoResp): Int {
        return resp.code
    }

}
