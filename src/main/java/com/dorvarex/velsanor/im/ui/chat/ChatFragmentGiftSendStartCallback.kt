/*
 * Disables the send button inside SendGiftTaskView when a gift send starts, so repeat taps are
 * blocked until an end callback enables it again.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.ui.chat.keyboard.SendGiftTaskView

/** 礼物发送开始回调，禁用发送按钮。 */
internal class ChatFragmentGiftSendStartCallback(
    private val fragment: ChatFragment
) : Function1<Msg, Unit> {
    override fun invoke(msg: Msg) {
        // No view lookup once the fragment is detached.
        if (fragment.isAdded) {
            (fragment.view?.findViewById<View>(R.id.sendGiftTaskView) as? SendGiftTaskView)?.findViewById<TextView>(R.id.tv_send_gift_send)?.isEnabled = false
        }
    }
}
