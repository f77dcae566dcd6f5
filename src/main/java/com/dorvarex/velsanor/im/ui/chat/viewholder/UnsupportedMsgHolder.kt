/*
 * Fallback row for messages of the UNKNOWN type. It reuses the text bubble layout, shows a fixed
 * not-supported string, and styles the bubble background and text colour by direction through the
 * sent and received hooks.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.TextView
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class UnsupportedMsgHolder : AbsMsgHolder<MsgWithUser>() {

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_text
    }

    override fun getItemType(): Int {
        return MsgType.UNKNOWN.ordinal
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(item, data, payloads)
        val contentTvId = R.id.tv_chat_content
        val content = AppContext.getString(R.string.chat_type_not_support)
        item.setText(contentTvId, content)
        // Disables selection on the text view, so the placeholder string cannot be selected or
        // copied.
        item.findViewById<TextView>(contentTvId).setTextIsSelectable(false)
    }

    override fun onBindSent(item: ItemHelper, data: MsgWithUser) {
        val contentTvId = R.id.tv_chat_content
        // Each hook sets both background and text colour, so neither carries over from a row of
        // the other direction.
        item.setBackgroundRes(contentTvId, R.drawable.im_row_bg_send)
        item.setTextColor(contentTvId, AppContext.getColor(R.color.im_bg_row_send_text))
    }

    override fun onBindReceived(item: ItemHelper, data: MsgWithUser) {
        val contentTvId = R.id.tv_chat_content
        item.setBackgroundRes(contentTvId, R.drawable.im_row_bg_received)
        item.setTextColor(contentTvId, AppContext.getColor(R.color.text_21_ff1d1d1d))
    }

}
