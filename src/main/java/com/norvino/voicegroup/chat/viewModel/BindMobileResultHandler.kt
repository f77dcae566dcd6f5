package com.norvino.voicegroup.chat.viewModel

import com.norvino.voicegroup.api.IFamilyCall
import hub.ServiceHub

internal fun handleBindMobileResult(
    model: GroupChatViewModel,
    has: Boolean,
    succ: (() -> Unit)?,
) {
    model.isBindMobile = has
    // Without a callback only the flag is recorded, and bindMobileLive stays untouched.
    succ ?: return
    model.bindMobileLive.value = false
    if (has) {
        succ.invoke()
    } else {
        val familyCall = ServiceHub[IFamilyCall::class.java]
        familyCall?.toBindPhone()
    }
}
