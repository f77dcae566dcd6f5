/*
 * Binds a system notice row, choosing between plain text, a red-packet sentence worded for the
 * viewer, and rich text. MessageParser.shouldNotFilter only sets the text view's visibility; the
 * text is still filled either way.
 */
package com.norvino.voicegroup.chat.ui.viewholder.common

import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.remote.MessageParser
import com.norvino.voicegroup.chat.richtext.FalseProtocolRouter
import com.norvino.voicegroup.chat.richtext.RichTextHelper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.view.paging.ItemTypeHolder

class SystemViewHolder : ItemTypeHolder<MsgWithUser2>() {
    override fun getItemType(): Int = MsgType.SYSTEM.ordinal

    override fun getLayoutRes(): Int = R.layout.groupchat_item_chat_msg_system

    override fun convert(item: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?) {
        val chatItemData = data ?: return
        val chatMessage = chatItemData.msg ?: return
        if (MessageParser.shouldNotFilter(chatMessage)) {
            // Subtype 2 copies the extra richText into the message's system payload, mutating the
            // message, and does so only in the visible branch.
            if (chatMessage.extra["systemSubType"] == "2") {
                //系统提示富文本
                chatMessage.msgSystem?.systemRichTextContent = chatMessage.extra["richText"]
            }
            item.setVisible(R.id.tvText)
        } else {
            item.setGone(R.id.tvText)
        }

        chatMessage.msgSystem?.let { systemMessage ->
            if (systemMessage.systemRichTextContent.isNullOrEmpty()) {
                // Subtype 1 picks one of four prewritten sentences by comparing the owner and
                // sender uids in extra with the login uid as strings. For login 100, owner 100 and
                // sender 200, the second case applies and redPacketYou2One is shown; a missing key
                // yields null text.
                if (chatMessage.extra["systemSubType"] == "1") {
                    val ownerUid = chatMessage.extra["redPacketOwnerUid"]
                    val senderUid = chatMessage.extra["redPacketSenderUid"]
                    val loginUid = VoiceGroupManager.getLoginUid().toString()
                    val text = when {
                        ownerUid == loginUid && senderUid == loginUid -> {
                            chatMessage.extra["redPacketYou2You"]
                        }

                        ownerUid == loginUid -> {
                            chatMessage.extra["redPacketYou2One"]
                        }

                        senderUid == loginUid -> {
                            chatMessage.extra["redPacketOne2You"]
                        }

                        else -> {
                            chatMessage.extra["redPacketOne2One"]
                        }
                    }
                    item.setText(R.id.tvText, text)
                } else {
                    // Any other subtype with no rich text shows the plain systemContent.
                    item.setText(R.id.tvText, systemMessage.systemContent)
                }
            } else {
                // The !! holds because the empty check above failed; link taps are passed to
                // FalseProtocolRouter with the row's context.
                RichTextHelper.setRichText(item.context, item.getView(R.id.tvText), systemMessage.systemRichTextContent!!, callback = {
                    FalseProtocolRouter.dispatch(item.context, it)
                })
            }
        }
    }
}
