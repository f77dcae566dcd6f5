/*
 * Wraps a Session row with the Msg that Room attaches through msgId, for display in a paged list
 * through DifferData. Every instance reports item type 1. Both the identity check and the content
 * check compare the data-class string form, which covers session, msg and msgId.
 */
package com.dorvarex.velsanor.im.data.db.relation

import androidx.room.Embedded
import androidx.room.Relation

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.Session

/**
 * Room attaches the Msg whose msgId equals the msgId column of the queried row, or null when none
 * exists.
 */
data class SessionWithMsg(
        @Embedded
        var session: Session,
        @Relation(
                parentColumn = "msgId",
                entityColumn = "msgId"
        )
        val msg: Msg? = null,
        val msgId: Long = 0L): DifferData {
    override fun getChangePayload(data: DifferData): Any? {
        return super.getChangePayload(data)
    }

    override fun getItemType(): Int {
        // This is the same fixed type that SessionWithUsers returns.
        return 1
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data !is SessionWithMsg) {
            return super.areItemsTheSame(data)
        }
        return toString() == data.toString()
    }

    override fun areItemsTheSame(data: DifferData): Boolean {
        if (data !is SessionWithMsg) {
            return super.areContentsTheSame(data)
        }
        // Because identity uses the whole string form, any field change makes the two rows
        // different items, not one item with changed content.
        return toString() == data.toString()
    }
}
