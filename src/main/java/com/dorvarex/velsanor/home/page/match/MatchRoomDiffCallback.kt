/*
 * Diffs room list rows by treating rows of the same type as the same item. Only type 0 rows with
 * equal values count as unchanged, so other rows are rebound.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.entity.MultiItemEntity

class MatchRoomDiffCallback(newList: MutableList<MultiItemEntity>?) : BaseQuickDiffCallback<MultiItemEntity>(newList) {

    override fun areItemsTheSame(oldItem: MultiItemEntity, newItem: MultiItemEntity): Boolean {
        // Two different rooms at matching positions count as the same item, so their content
        // comparison decides whether to rebind.
        return oldItem.itemType == newItem.itemType
    }

    override fun areContentsTheSame(oldItem: MultiItemEntity, newItem: MultiItemEntity): Boolean {
        // only room items (type 0) are compared by content
        return when (newItem.itemType){
            0 ->{
                oldItem == newItem
            }
            else -> false
        }
    }

}
