/*
 * Opens the sweet kiss dialog for the current chat peer. It uses id 0 when the view model is
 * missing. requireContext throws if the fragment is detached.
 */
package com.dorvarex.velsanor.im.ui.chat

import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.im.IIMChatService

internal class SweetKissDialogAction(val fragment: ChatFragment) : () -> Unit {

    override fun invoke() {
        Axis.getService(IIMChatService::class.java)
            ?.showSweetKissDialog(
                fragment.requireContext(),
                ChatFragment.getBusinessViewModel(fragment)?.userId ?: 0L
            )
    }

}
