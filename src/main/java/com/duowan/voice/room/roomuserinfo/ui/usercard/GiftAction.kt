/*
 * Click handler for the gift button: it passes the target uid (0 without params) and the profile
 * to the listener, sends a stats event, then closes the card.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

internal class GiftAction(private val dialog: UserCardDialog) : () -> Unit {
    override fun invoke() {

        val targetUid = dialog.params?.mTargetUid ?: 0L

        dialog.listener?.showGift(targetUid, dialog.params?.mUserInfo)
        Axis.getService(IWellato::class.java)
            ?.sendEvent("54001", "0014", "1")

        dialog.dismissAllowingStateLoss()
    }
}
