/*
 * Click handler that logs the click, shows an intimate-chat dialog over the fragment, and then
 * sends an IWellato event that carries the user's sex code.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.dialog.IntimateChatDialog
import com.dorvarex.velsanor.profile.api.IUserService

import app.log3.Logger2
import tv.athena.core.axis.Axis

internal class ChatFragmentShowIntimateChatDialog(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        Logger2.info(fragment.getLogTag(), "intimate chat click")
        val dialog = IntimateChatDialog()
        val model = fragment.getBusinessViewModel()
        dialog
            .setIntimateParams(
                model?.getUserIntimacyData()?.value?.intimacy ?: 0L,
                model?.getUserId() ?: 0L
            )
            .show(fragment)

        // The sex code comes from IUserService here; if that service is absent, the code is "2".
        val sex = if (Axis.getService(IUserService::class.java)?.currentIsMale() == true) "1" else "2"
        Axis.getService(IWellato::class.java)?.sendEvent("515002", "0004", sex)
    }
}
