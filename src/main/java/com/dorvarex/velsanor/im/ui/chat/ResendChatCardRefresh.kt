/*
 * Redraws the chat list row of a resent message, and falls back to a full list refresh when that
 * row cannot be matched.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg

internal fun refreshResendCardView(fragment: ChatFragment, msg: Msg) {
    val adapterList = fragment.pagingAdapter.snapshot().items

    // A row matches only when its msgId, uuid and insertTime all equal the message's. The cast
    // assumes every item is a MsgWithUser.
    val index = adapterList.indexOfFirst {
        val msgWithUser = it as MsgWithUser
        msgWithUser.msg.msgId == msg.msgId
            && msgWithUser.msg.uuid == msg.uuid
            && msgWithUser.msg.insertTime == msg.insertTime
    }

    if (index > -1) {
        val targetMsgInPaging = fragment.pagingAdapter.getData(index)
        // Only a row whose message equals msg gets the partial payload update.
        if ((targetMsgInPaging as? MsgWithUser)?.msg == msg) {
            // paging 中该位置的消息与 msg 相同，只刷新该项
            fragment.pagingAdapter.notifyItemChanged(index, "PAY_LOAD_RESEND_VIEW_GONE")
        } else {
            fragment.pagingAdapter.notifyDataSetChanged()
        }
    } else {
        fragment.pagingAdapter.notifyDataSetChanged()
    }
}
