/*
 * Logout hook that asks the video chat service, if registered, to close the one-to-one link and
 * then clear invite info.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.api.IVideoChatService
import tv.athena.core.axis.Axis

object OnUserLogoutAction : () -> Unit {

    override fun invoke() {
        // The service is looked up per call, so a missing service skips each step silently.
        Axis.getService(IVideoChatService::class.java)?.close1v1Link()
        Axis.getService(IVideoChatService::class.java)?.clearInviteInfo()
    }

}
