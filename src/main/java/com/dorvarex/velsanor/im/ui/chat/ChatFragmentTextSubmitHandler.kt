/*
 * Handles input-box submits for ChatFragment. Every submit first goes through the view model's
 * verify dialog. Only inside that callback does it either send a text Msg to the chat user or open
 * ImQuickReplyDialog with the preset list. If businessViewModel is null, nothing happens at all.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.view.View
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.ImQuickReplyDialog

/** 输入框文本提交回调，根据 send 决定直接发送或弹出快速回复面板。 */
internal class ChatFragmentTextSubmitHandler(
    private val fragment: ChatFragment,
    private val list: List<String>
) : Function2<String, Boolean, Unit> {
    override fun invoke(text: String, send: Boolean) {
        fragment.businessViewModel?.showVerifyDialogDefault(fragment.context) {
            if (send) {
                ViewLayoutUtil.setBottomMargin(fragment.view?.findViewById<View>(R.id.rv_chat) as ChatRecyclerView, 0f)
                // A missing view model gives user id 0.
                val msg = Msg(fragment.businessViewModel?.userId ?: 0L)
                msg.textInfo = TextInfo(text)
                fragment.businessViewModel?.sendMsg(msg, true)
            } else {
                // Needs the keyboard view to be an EmoticonsKeyBoard, or the cast throws; the user
                // id likewise falls back to 0.
                ImQuickReplyDialog().setParams(
                    fragment.businessViewModel?.userId ?: 0L,
                    (fragment.view?.findViewById<View>(R.id.keyboard) as EmoticonsKeyBoard).keyChangedCallBack,
                    list
                ).show(fragment)
            }
        }
    }
}
