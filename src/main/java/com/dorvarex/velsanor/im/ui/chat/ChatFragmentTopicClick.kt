/*
 * Passes a tapped topic and its type on to the chat keyboard's change callback.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard

internal class ChatFragmentTopicClick(private val fragment: ChatFragment,private val type: Int, private val topic: VelsanorNotice.CustomizeImTopicV1) : () -> Unit {
    override fun invoke() {
        // The !! throws when the fragment has no view or no keyboard, while a null callback just
        // skips the call.
        fragment.view?.findViewById<EmoticonsKeyBoard>(R.id.keyboard)!!.keyChangedCallBack?.onClickTopic(type, topic)
    }
}
