/*
 * Pairs a Room-loaded Msg with the User whose uid matches its sessionUid column, and supplies the
 * DifferData hooks a paging adapter uses to compare rows. Item identity is the msgId, while
 * content equality compares the data-class string form, so a change in any msg or user field
 * counts as changed content.
 */
package com.dorvarex.velsanor.im.data.db.relation

import androidx.room.Embedded
import androidx.room.Relation

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.User

data class MsgWithUser(
        @Embedded
        var msg: Msg,
        @Relation(
                parentColumn = "sessionUid",
                entityColumn = "uid"
        )
        var user: User?): DifferData {

    override fun getChangePayload(data: DifferData): Any? {
        return super.getChangePayload(data)
    }

    override fun getItemType(): Int {
        // The view type is the ordinal of the message's msgType enum, so reordering that enum's
        // constants changes these numbers.
        return msg.msgType.ordinal
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data !is MsgWithUser) {
            return super.areItemsTheSame(data)
        }

        return toString() == data.toString()
    }

    override fun areItemsTheSame(data: DifferData): Boolean {
        if (data !is MsgWithUser) {
            return super.areContentsTheSame(data)
        }

        // Rows are the same item when their msgIds match, even if the user or other message fields
        // differ.
        return msg.msgId == data.msg.msgId
    }
}
