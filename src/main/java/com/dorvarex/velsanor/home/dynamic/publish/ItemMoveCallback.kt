/*
 * Connects ItemTouchHelper drag gestures to the photo grid's adapter through
 * ItemTouchHelperContract. A long press starts a drag in any of the four directions for photo
 * cells. The ADD cell can neither be dragged nor dropped onto, and swiping is off. Each move step
 * forwards both adapter positions to onRowMoved, and the contract is told when a photo cell is
 * picked up and when it is released.
 */
package com.dorvarex.velsanor.home.dynamic.publish

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.log3.Logger2

class ItemMoveCallback(private val mAdapter: ItemTouchHelperContract) : ItemTouchHelper.Callback() {
    companion object {
        private const val TAG = "ItemMoveCallback"
    }

    override fun isLongPressDragEnabled(): Boolean {
        Logger2.i(TAG, "isLongPressDragEnabled()")
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        Logger2.i(TAG, "isItemViewSwipeEnabled()")
        return false
    }

    /**
     * Not reached, since swipe is disabled and getMovementFlags gives no swipe directions; it only
     * logs.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Logger2.i(TAG, "onSwiped() $direction")
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        Logger2.i(TAG, "getMovementFlags() $viewHolder")

        // Zero flags keep the ADD cell fixed in place.
        return if (viewHolder is PhotoWallAdapter.AddViewHolder) {
            makeMovementFlags(0, 0)
        } else {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            val swipeFlags = 0
            makeMovementFlags(dragFlags, swipeFlags)
        }
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Stops a dragged photo from swapping with the ADD cell, so that cell keeps its slot.
        if (target is PhotoWallAdapter.AddViewHolder) return false
        return super.canDropOver(recyclerView, current, target)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Logger2.i(TAG, "onMove() $viewHolder and target is: $target")

        // Called once per swap during a drag, so a long drag produces several onRowMoved calls.
        // Returning true tells ItemTouchHelper the swap took place.
        mAdapter.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)

        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        Logger2.i(TAG, "onSelectedChanged() $viewHolder and state is: $actionState")

        // The idle state is skipped because viewHolder is null then, so only a drag pick-up
        // reaches onRowSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as? PhotoWallAdapter.PhotoViewHolder)?.let { mAdapter.onRowSelected(it) }
        }

        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        Logger2.i(TAG, "clearView() $viewHolder")
        // The default view reset runs before the adapter's own cleanup.
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? PhotoWallAdapter.PhotoViewHolder)?.let {
            mAdapter.onRowClear(it)
        }
    }

    interface ItemTouchHelperContract {
        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onRowSelected(myViewHolder: PhotoWallAdapter.PhotoViewHolder)
        fun onRowClear(myViewHolder: PhotoWallAdapter.PhotoViewHolder)
    }
}
