/*
 * Renders common rich-text business messages, picking the sender's, the receiver's or a
 * bystander's version of the text, and sends every link tap to FalseProtocolRouter.
 * BusinessViewHolder.convert attaches the RichTextMessage before bindBusinessItem runs.
 */
package com.norvino.voicegroup.chat.ui.viewholder.business

import android.widget.TextView
import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.business.RichTextMessage
import com.norvino.voicegroup.chat.richtext.FalseProtocolRouter
import com.norvino.voicegroup.chat.richtext.RichTextHelper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

class RichTextViewHolder : BusinessViewHolder() {

    override fun getItemType(): Int
        = MsgType.CT_COMMON_RICHTEXT.ordinal

    override fun createMessage(): RichTextMessage {
        return RichTextMessage()
    }

    override fun getContentLayoutId(): Int
        = R.layout.groupchat_item_chat_msg_rish_text

    override fun bindBusinessItem(holder: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?) {
        // Returns without touching the view when the payload is not a RichTextMessage.
        val msgModel =
            data?.msg?.msgBusiness as? RichTextMessage ?: return
        val richTextContent = if (data.msg.isSelf()) {
            msgModel.richTextContentSend
        } else {
            // For example, a message from someone else whose receiveId equals the login uid shows
            // richTextContentReceive; any other viewer gets richTextContentOther.
            if (msgModel.receiveId == VoiceGroupManager.getLoginUid()) {
                msgModel.richTextContentReceive
            } else {
                msgModel.richTextContentOther
            }
        }
        RichTextHelper.setRichText(
            holder.context,
            holder.getView<TextView>(R.id.tvRichTextMsgContent),
            richTextContent
        ) { uri ->
            FalseProtocolRouter.dispatch(holder.context, uri)
        }
    }
}
