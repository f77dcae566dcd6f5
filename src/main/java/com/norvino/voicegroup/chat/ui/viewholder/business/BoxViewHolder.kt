/*
 * Renders box business messages as rich text, picking one of three prepared texts by whether the
 * current user sent the message, is its receiver, or is a bystander. BusinessViewHolder.convert
 * attaches the BoxMessage before bindBusinessItem runs. Link taps go to FalseProtocolRouter; when
 * the shown text contains 向TA索要, only an unclicked message is marked through HummerRepository and
 * dispatched, and later taps show a toast.
 */
package com.norvino.voicegroup.chat.ui.viewholder.business

import android.widget.TextView
import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.business.BoxMessage
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.chat.richtext.FalseProtocolRouter
import com.norvino.voicegroup.chat.richtext.RichTextHelper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import tv.athena.util.toast.ToastUtil

class BoxViewHolder : BusinessViewHolder() {

    override fun getItemType(): Int
        = MsgType.BOX.ordinal

    override fun getContentLayoutId(): Int
        = R.layout.groupchat_item_chat_msg_rish_text

    override fun bindBusinessItem(holder: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?) {
        // The safe cast returns early, leaving the view untouched, when the payload is missing or
        // is another message type.
        val msgModel =
            data?.msg?.msgBusiness as? BoxMessage ?: return
        val boxRichTextContent = if (data.msg.isSelf()) {
            msgModel.boxRichTextContentSend
        } else {
            // For example, a message from someone else whose boxReceiveId equals the login uid
            // shows boxRichTextContentReceive; any other viewer sees boxRichTextContentOther.
            if (msgModel.boxReceiveId == VoiceGroupManager.getLoginUid()) {
                msgModel.boxRichTextContentReceive
            } else {
                msgModel.boxRichTextContentOther
            }
        }
        RichTextHelper.setRichText(
            holder.context,
            holder.getView<TextView>(R.id.tvRichTextMsgContent),
            boxRichTextContent
        ) { uri ->
            if (boxRichTextContent.contains("向TA索要", false)) {
                // Only the unclicked case reaches markClickedAndUpdate and the router, and the
                // mark is made before dispatch.
                if (data.msg.isClick) {
                    // 已经点击过一次了
                    ToastUtil.showToast("你已向对方索要过，请勿重复点击")
                } else {
                    HummerRepository.markClickedAndUpdate(data.msg)
                    FalseProtocolRouter.dispatch(holder.context, uri)
                }
            } else {
                FalseProtocolRouter.dispatch(holder.context, uri)
            }
        }
    }

    override fun createMessage(): BoxMessage = BoxMessage()
}
