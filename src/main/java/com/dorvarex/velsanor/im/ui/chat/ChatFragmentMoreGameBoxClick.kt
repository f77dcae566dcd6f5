/*
 * Click handler that sends a stats event, toggles the game box on the chat keyboard, then reloads
 * the fragment's messages.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import tv.athena.core.axis.Axis

internal class ChatFragmentMoreGameBoxClick(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        Axis.getService(IWellato::class.java)?.sendEvent("20701", "0036", "1")
        // If the fragment has no view or no keyboard, the toggle is skipped but messages still
        // load.
        fragment.view?.findViewById<EmoticonsKeyBoard>(R.id.keyboard)?.toggleGameBoxShow()
        fragment.loadMessages()
    }
}
