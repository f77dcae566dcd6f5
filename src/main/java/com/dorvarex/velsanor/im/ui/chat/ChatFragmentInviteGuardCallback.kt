/*
 * Callback that passes the possibly null guard gift info, together with the enableNew flag
 * captured at construction, to the view model's inviteGuard.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.relation.nano.Guard

internal class ChatFragmentInviteGuardCallback(private val fragment: ChatFragment, private val enableNew: Boolean) : Function1<Guard.GuardGiftInfo?, Unit> {
    override fun invoke(info: Guard.GuardGiftInfo?) {
        fragment.getBusinessViewModel()?.inviteGuard(info, enableNew)
    }
}
