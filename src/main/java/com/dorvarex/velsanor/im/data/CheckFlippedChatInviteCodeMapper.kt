/*
 * Extracts the code field from a flipped-chat invite check response, as a plain function object.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaPrivilege

internal object CheckFlippedChatInviteCodeMapper: (RenleRaPrivilege.CheckFlippedChatInviteResp) -> Int {
    override fun invoke(resp: RenleRaPrivilege.CheckFlippedChatInviteResp): Int {
        return resp.code
    }

}
