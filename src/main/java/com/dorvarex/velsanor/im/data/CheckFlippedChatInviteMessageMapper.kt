/*
 * Extracts the message field from a flipped-chat invite check response, as a plain function
 * object.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaPrivilege

internal object CheckFlippedChatInviteMessageMapper: (RenleRaPrivilege.CheckFlippedChatInviteResp) -> String {
    override fun invoke(resp: RenleRaPrivilege.CheckFlippedChatInviteResp): String {
        return resp.message
    }

}
