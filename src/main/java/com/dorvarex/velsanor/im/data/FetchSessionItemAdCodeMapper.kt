/*
 * Extracts the code field from a message-tab ad response, as a plain function.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

internal object FetchSessionItemAdCodeMapper: (RenleRaMission.GetMessageTabFakeAdResp) -> Int {
    override fun invoke(resp: RenleRaMission.GetMessageTabFakeAdResp): Int {
        return resp.code
    }

}
