/*
 * Opens the quick-reply dialog over the fragment's activity, passing the business view model's
 * user id, the keyboard's change callback and current tag list, then sends a stats event.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.ImQuickReplyDialog
import tv.athena.core.axis.Axis

internal class ChatFragmentOpenQuickReply(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke(){
        // When the fragment has no activity, neither the dialog nor the event happens.
        fragment.activity?.run {
            // The user id falls back to 0 and the tags to null when there is no view model.
            ImQuickReplyDialog().setParams(
                    ChatFragment.getBusinessViewModel(fragment)?.getUserId() ?: 0,
                    findViewById<EmoticonsKeyBoard>(R.id.keyboard).keyChangedCallBack,
                    ChatFragment.getBusinessViewModel(fragment)?.tagList?.value
            ).show(this)
            Axis.getService(IWellato::class.java)?.sendEvent("20609", "0001", "")
        }
    }
}
