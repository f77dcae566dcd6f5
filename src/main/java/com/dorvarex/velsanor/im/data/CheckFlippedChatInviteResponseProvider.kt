/*
 * Supplies a new, empty flipped-chat invite check response on every invocation, for callers that
 * expect a factory.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaPrivilege

internal object CheckFlippedChatInviteResponseProvider : () -> RenleRaPrivilege.CheckFlippedChatInviteResp {
    override fun invoke(): RenleRaPrivilege.CheckFlippedChatInviteResp {
        return RenleRaPrivilege.CheckFlippedChatInviteResp()
    }

}
