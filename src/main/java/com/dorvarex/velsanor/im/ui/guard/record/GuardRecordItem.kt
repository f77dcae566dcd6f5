/*
 * A paging list row that wraps a nullable guard rank entry with its position and view type, and
 * implements the diffing contract so a list differ can match rows and detect changes.
 */
package com.dorvarex.velsanor.im.ui.guard.record

import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

class GuardRecordItem(
    var guardItem: Guard.GuardRankListItem?,
    //序号
    var index: Int,
    //样式
    var itemViewType: Int
) : DifferData {
    /**
     * The guard entry itself is ignored here, so a different entry at the same index and type
     * still counts as the same row.
     */
    override fun areItemsTheSame(data: DifferData): Boolean {
        // Rows match by view type and index.
        return data is GuardRecordItem && getItemType() == data.getItemType() && index == data.index
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return this.toString() == data.toString()
    }

    override fun getItemType(): Int = itemViewType

    companion object
}
