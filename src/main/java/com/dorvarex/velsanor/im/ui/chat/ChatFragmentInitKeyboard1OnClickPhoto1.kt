/*
 * Click handler that asks the fragment's emoticons keyboard to take a photo, doing nothing if the
 * view or the keyboard is missing.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard

internal class ChatFragmentInitKeyboard1OnClickPhoto1(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.view?.findViewById<EmoticonsKeyBoard>(R.id.keyboard)?.takePhoto()
    }
}
