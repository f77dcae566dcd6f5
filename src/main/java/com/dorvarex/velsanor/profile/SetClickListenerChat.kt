/*
 * Opens an IM chat with the given UID from ChatFrom.GUARD, then finishes the activity even when
 * the chat service is missing.
 */
package com.dorvarex.velsanor.profile

import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import tv.athena.core.axis.Axis

internal class SetClickListenerChat(private val activity: ProfileActivity) : (Long) -> Unit {
    override fun invoke(UID: Long) {
        Axis
            .getService(IIMChatService::class.java)
            ?.openChat(activity, UID, ChatFrom.GUARD)

        activity.finish()
    }
}
