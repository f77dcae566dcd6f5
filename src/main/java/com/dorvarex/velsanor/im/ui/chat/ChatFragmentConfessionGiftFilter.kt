package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter

import app.account.AccountManager

class ChatFragmentConfessionGiftFilter : ConfessionGiftDataFilter {
    // Drops every confession gift in which the current user is neither of the first two participants.
    override fun drop(data: VelsanorNotice.ConfessionGiftMessage): Boolean {
        // A missing participant is null and never matches the current user, so an empty userInfos
        // list is always dropped.
        val recipient = if (data.userInfos.isNotEmpty()) data.userInfos[0] else null
        val donor = if (data.userInfos.size > 1) data.userInfos[1] else null
        val me = AccountManager.getCurrentUserId()
        return !((recipient != null && recipient.uid == me) || (donor != null && donor.uid == me))
    }
}
