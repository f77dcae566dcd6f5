/*
 * Two-argument callback that hands a selected topic and its list position to the fragment's
 * pasteTopic.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.VelsanorNotice

internal class ChatFragmentInitKeyboard1OnClickTopicSecond11(private val fragment: ChatFragment) : Function2<Int, VelsanorNotice.CustomizeImTopicV1, Unit> {
    override fun invoke(position: Int, data: VelsanorNotice.CustomizeImTopicV1) {
        fragment.pasteTopic(position, data)
    }
}
