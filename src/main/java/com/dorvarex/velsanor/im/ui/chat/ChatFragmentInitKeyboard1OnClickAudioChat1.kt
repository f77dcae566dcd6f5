/*
 * Click handler that starts a voice call, passing false to startChatCall, and then sends an
 * IWellato event with the current user's sex code and the chat target's id.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato

import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

internal class ChatFragmentInitKeyboard1OnClickAudioChat1(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.startChatCall(false)
        val sex = if (isCurrentUserMale()) "1" else "2"
        // With no view model, the id template yields the text "null"; with no IWellato service, no
        // event is sent.
        Axis.getService(IWellato::class.java)?.sendEvent("516002", "0002", sex, "${fragment.getBusinessViewModel()?.getUserId()}")
    }
}
