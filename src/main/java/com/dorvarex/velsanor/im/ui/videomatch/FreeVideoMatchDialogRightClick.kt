/*
 * Handles the right button of a two-button dialog as a function object. It records a click event
 * tagged with the captured uid, starts a one-to-one video chat with that uid, and resets the match
 * screen to START.
 */
package com.dorvarex.velsanor.im.ui.videomatch

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import tv.athena.core.axis.Axis

internal class FreeVideoMatchDialogRightClick(private val uid: Long, private val activity: FreeVideoMatchActivity) :
        (CommonDoubleRoundDialog) -> Unit {

    override fun invoke(dialog: CommonDoubleRoundDialog) {
        Axis.getService(IWellato::class.java)?.sendEvent("57021", "0002", "2", uid.toString())
        // This uses the same call shape as the activity's match-result path. If the video chat
        // service is missing, no chat starts, but the event is still recorded and the screen tag
        // is still reset.
        Axis.getService(IVideoChatService::class.java)?.startVideoChat(activity, uid, VideoChatFrom.INVITE_FROM_MASK, BusinessType.VIDEO_1V1, 2)
        activity.viewModel?.setFragmentTag(FreeVideoMatchViewModel.FragmentTag.START)
    }
}
