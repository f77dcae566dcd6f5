/*
 * Runnable that cancels a pending invite. It removes the floating window and posts a cancel event
 * carrying the invite detail's id. Finally it clears the service's stored invite info.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.core.sly.Sly

internal class CancelInviteRunnable(
    private val configInfo: Lpfm2ClientInterconnect.ConfigInfo2,
    private val impl: VideoChatServiceImpl
) : Runnable {

    override fun run() {
        FloatWindowParamManager.removeFloatView()
        Sly.post(VCCancelInviteEvent(true, configInfo.item.detail.id))
        impl.inviteInfo = null
    }

}
