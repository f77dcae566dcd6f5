/*
 * Renders a family-box message as rich text, picking the sender-side or receiver-side content by
 * comparing the message sender with the current account. When a link inside the rendered text is
 * tapped, the link gets the sender's uid and nickname as query parameters and goes to the URI
 * service. The message uuid, the shown content and a FamilyBoxInviteResult for the sender are
 * passed along with it.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.account.AccountManager
import android.net.Uri
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.impl.groupchat.model.FamilyBoxInviteResult
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.schemalaunch.UriParam
import app.log3.Logger2
import tv.athena.core.axis.Axis

class FamilyBoxRichTextHolder : AbsMsgHolder<MsgWithUser>() {

    override fun getItemType(): Int = MsgType.FAMILY_BOX.ordinal

    override fun getContentLayoutId(): Int = R.layout.im_row_received_rich_text

    override fun bindData(item: ItemHelper, data: MsgWithUser, diffPayload: List<Any>?) {
        super.bindData(item, data, diffPayload)
        Logger2.info("RichTextHolder", "bindItem() FamilyBoxRichTextHolder content: ${data.msg}")

        data.let { msgData ->
            msgData.msg.let { msg ->
                val content = item.getView(R.id.tv_rich_text_content) as TextView
                // The current user sees the send-side text and everyone else sees the receive-side
                // text; a missing family box gives an empty string in both cases.
                val richTextContent = if (msg.senderUid == AccountManager.getCurrentUserId()) {
                    msg.familyBox?.boxRichTextContentSend ?: ""
                } else {
                    msg.familyBox?.boxRichTextContentReceive ?: ""
                }

                content.requestLayout()
                // If the rich-text service is not registered, nothing is rendered and no link
                // handling is attached; the lambda receives the tapped link as a string.
                Axis.getService(IRichTextService::class.java)?.showRichText(item.context, content, richTextContent) {
                    // The uid and nickname are appended after any query parameters the link
                    // already has; a missing user makes the nickname the literal text "null".
                    val uri = Uri.parse(it)
                        .buildUpon()
                        .appendQueryParameter("uid", msgData.msg.senderUid.toString())
                        .appendQueryParameter("nickname", msgData.user?.nickname.toString())
                        .build()
                        .toString()
                    Axis.getService(IUriService::class.java)?.handlerUri(uri, UriParam(msgData.msg.uuid, richTextContent, FamilyBoxInviteResult(msgData.msg.senderUid, msgData.user?.nickname)))
                }

                // Returning true consumes long presses, so they trigger nothing further on this
                // view.
                content.setOnLongClickListener { true }
            }
        }
    }

    companion object
}
