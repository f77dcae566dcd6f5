/*
 * Error callback that shows the error message as a toast when one is given, then resumes the
 * waiting invite request with null.
 */
package com.norvino.voicegroup.invite

import com.yy.spf.groupchat.client.ClientChat
import kotlinx.coroutines.CancellableContinuation
import tv.athena.util.toast.ToastUtil

class InviteJoinErrorCallback(private val result: CancellableContinuation<ClientChat.InviteUserJoinGroupResp?>) :
    Function2<Int, String?, Unit> {
    override fun invoke(errCode: Int, errMsg: String?) {
        errMsg?.let { ToastUtil.showToast(it) }
        result.resume(null, null)
    }
}
