/*
 * Runs when the anchor confirms the dialog: it invites the applicant's uid to the position the
 * applicant asked for, with the other invite defaults.
 */
package com.duowan.voice.room.operate

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

class ApplyLiveInterConnectConfirm(private val ref: VelsanorLiveplay.ApplyLiveInterConnectMessage) :
    CommonDialog.Builder.OnConfirmListener {

    override fun onConfirm() {
        OpInviteToLink.inviteToLink(
            ref.user.uid,
            invitePosition = ref.position
        )
    }

}
