/*
 * Undoes ChatFragmentGiftSendStartCallback by re-enabling the gift send button when a send ends.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.ui.chat.keyboard.SendGiftTaskView

/** 礼物发送结束回调，恢复发送按钮（无论成功或失败）。 */
internal class ChatFragmentGiftSendEndCallback(
    private val fragment: ChatFragment
) : Function2<com.syroren.im.Error, Msg?, Unit> {
    override fun invoke(error: com.syroren.im.Error, msg: Msg?) {
        // Skipped once the fragment is detached; the safe cast and safe calls leave the button
        // alone if either view is missing.
        if (fragment.isAdded) {
            (fragment.view?.findViewById<View>(R.id.sendGiftTaskView) as? SendGiftTaskView)?.findViewById<TextView>(R.id.tv_send_gift_send)?.isEnabled = true
        }
    }
}
