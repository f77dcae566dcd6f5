/*
 * Follow-click action as a () -> Unit. It reports a stats event with the card's uid, a mic-state
 * code and the medal count, then asks the follow service to follow that user in the current
 * session.
 */
package com.dorvarex.velsanor.usercard.ui

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IFollowService
import tv.athena.core.axis.Axis

class InitFollowButtonAction(private val dialog: UserCardDialog, private val isOnMic: Boolean) : () -> Unit {
    override fun invoke() {
        // Code is 1 when the view model reports a connected mic, else 2 if built with isOnMic,
        // else 3. A null viewModel counts as not connected.
        val type = if (dialog.viewModel?.isMicConnected() == true) {
            1
        } else {
            if (isOnMic) {
                2
            } else {
                3
            }
        }
        // Seven positional string arguments; slot 6 falls back to "0" when builder, userInfo or
        // medals is null.
        Axis.getService(IWellato::class.java)?.sendEvent("21001", "0003", *Array(7) {
            when (it) {
                0 -> dialog.builder?.uid.toString()
                1 -> ""
                2 -> "3"
                3 -> type.toString()
                4 -> ""
                5 -> ""
                6 -> dialog.builder?.userInfo?.medals?.size?.toString() ?: "0"
                else -> ""
            }
        })

        // Needs a non-null builder and an attached dialog, since builder!! and requireContext
        // throw otherwise.
        Axis.getService(IFollowService::class.java)
                ?.followClick(dialog.builder!!.uid, dialog.requireContext(), dialog.viewModel?.sessionId, true)
    }
}
