/*
 * Extracts the message field from a message-tab ad response, as a plain function object.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

internal object FetchSessionItemAdMessageMapper: (RenleRaMission.GetMessageTabFakeAdResp) -> String {
    override fun invoke(resp: RenleRaMission.GetMessageTabFakeAdResp): String {
        return resp.message
    }
}
