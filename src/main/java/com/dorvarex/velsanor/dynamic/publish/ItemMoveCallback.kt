/*
 * Drives long-press drag reordering of the photo grid for ItemTouchHelper, with swiping turned
 * off. Photo holders may move in all four directions, while the add tile can neither move nor take
 * a drop. Each step of a drag reaches the contract as a pair of adapter positions, and the start
 * and end of a drag reach it as onRowSelected and onRowClear, for photo holders only.
 */
package com.dorvarex.velsanor.dynamic.publish

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2

/**
 * @Description: 拖拽回调
 */
class ItemMoveCallback constructor(val contract: ItemTouchHelperContract) : ItemTouchHelper.Callback() {

    companion object {
        private const val TAG = "ItemMoveCallback"
    }

    /**
     * Keeps photos from being dropped onto the add tile, so that tile stays in place.
     */
    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (target is PhotoWallAdapter.AddViewHolder) {
            return false
        }
        return super.canDropOver(recyclerView, current, target)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        Logger2.info(TAG, "clearView() $viewHolder")
        super.clearView(recyclerView, viewHolder)
        // Called when a drag ends; only photo holders are reported, matching onRowSelected.
        if (viewHolder is PhotoWallAdapter.PhotoViewHolder) {
            contract.onRowClear(viewHolder)
        }
    }

    /**
     * Zero flags disable any movement of the add tile; photos get drag in four directions and no
     * swipe flags.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        Logger2.info(TAG, "getMovementFlags() $viewHolder")
        //不允许Add按钮移动
        return if (viewHolder is PhotoWallAdapter.AddViewHolder) {
            makeMovementFlags(0, 0)
        } else {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            makeMovementFlags(dragFlags, 0)
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        Logger2.info(TAG, "isItemViewSwipeEnabled()")
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        Logger2.info(TAG, "isLongPressDragEnabled()")
        return true
    }

    /**
     * Returning true tells ItemTouchHelper the move happened, so the contract must move its data
     * and notify the adapter for the views to follow.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Logger2.info(TAG, "onMove() $viewHolder and target is: $target")
        contract.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        Logger2.info(TAG, "onSelectedChanged() $viewHolder and state is: $actionState")
        // The idle state is skipped here, because the end of a drag is reported through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder is PhotoWallAdapter.PhotoViewHolder) {
                contract.onRowSelected(viewHolder)
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * Not reached by swiping, since swipe is disabled and no swipe flags are set.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Logger2.info(TAG, "onSwiped() $direction")
    }

    interface ItemTouchHelperContract {
        /**
         * Called when an item is dragged from one position to another
         */
        fun onRowMoved(fromPosition: Int, toPosition: Int)

        /**
         * Called when the item has been selected
         * and this is where you add the effects
         */
        fun onRowSelected(viewHolder: PhotoWallAdapter.PhotoViewHolder)

        /**
         * Called when the item has completed its movement
         * so you can return to the original state
         */
        fun onRowClear(viewHolder: PhotoWallAdapter.PhotoViewHolder)
    }
}
