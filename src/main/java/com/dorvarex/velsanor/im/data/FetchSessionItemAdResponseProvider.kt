/*
 * Supplies a new, empty message-tab ad response each time it is invoked.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission

internal object FetchSessionItemAdResponseProvider : () -> RenleRaMission.GetMessageTabFakeAdResp {
    override fun invoke(): RenleRaMission.GetMessageTabFakeAdResp {
        return RenleRaMission.GetMessageTabFakeAdResp()
    }
}
