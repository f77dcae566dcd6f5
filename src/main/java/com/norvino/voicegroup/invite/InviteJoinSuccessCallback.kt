/*
 * Success callback that resumes the waiting invite request with the server's
 * InviteUserJoinGroupResp, passing no cancellation handler.
 */
package com.norvino.voicegroup.invite

import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.CancellableContinuation

class InviteJoinSuccessCallback(private val result: CancellableContinuation<ClientChat.InviteUserJoinGroupResp?>) :
    Function1<ClientChat.InviteUserJoinGroupResp, Unit> {
    override fun invoke(resp: ClientChat.InviteUserJoinGroupResp) {
        result.resume(resp, null)
    }
}
