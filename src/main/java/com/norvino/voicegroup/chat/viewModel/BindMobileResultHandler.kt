/*
 * Records whether a phone is bound and, if a callback is given, clears bindMobileLive and then
 * runs the callback or opens phone binding.
 */
package com.norvino.voicegroup.chat.viewModel

import com.norvino.voicegroup.api.IFamilyCall
import tv.athena.core.axis.Axis

internal fun handleBindMobileResult(
    model: GroupChatViewModel,
    has: Boolean,
    succ: (() -> Unit)?,
) {
    model.isBindMobile = has
    // With no callback, only isBindMobile changes.
    succ ?: return
    model.bindMobileLive.value = false
    if (has) {
        succ.invoke()
    } else {
        val familyCall = Axis.getService(IFamilyCall::class.java)
        familyCall?.toBindPhone()
    }
}
