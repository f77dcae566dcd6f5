/*
 * Renders a chat-record message row. After the base binding, it puts the message's chatRecordInfo
 * text into tv_chat_content with selection turned off and link movement enabled, or blanks that
 * view when the info is absent.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.TextView
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class ChatRecordMsgHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getItemType(): Int
        = MsgType.CHAT_RECORD.ordinal

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_chat_record
    }

    override fun bindData(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(helper, data, payloads)
        // Without chatRecordInfo the record text is cleared after the base binding.
        val recordInfo = data.msg.chatRecordInfo ?: run {
            (helper.getView(R.id.tv_chat_content) as TextView).text = ""
            return
        }
        val tv = helper.getView(R.id.tv_chat_content) as TextView
        tv.setTextIsSelectable(false)
        tv.enableLinkMovement()
        tv.text = recordInfo.chatRecord
    }
}
