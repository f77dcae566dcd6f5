/*
 * Lets a RecyclerView of photo-wall items be reordered by long-press drag, with swiping turned
 * off. ItemTouchHelper drives the hooks below: getMovementFlags decides which holders can start a
 * drag, canDropOver decides which holders can be drop targets, and onMove passes each position
 * change to the contract. onSelectedChanged and clearView bracket a drag by telling the contract
 * when a PhotoViewHolder is picked up and when it is released. AddViewHolder items stay fixed:
 * they cannot be dragged, and nothing can be dropped onto them.
 */
package com.dorvarex.velsanor.profile.widget

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log3.Logger2
import com.dorvarex.velsanor.profile.adapter.PhotoWallAdapter

/**
 * mAdapter receives every move, select and clear event; select and clear are sent only for
 * PhotoViewHolder instances.
 */
class ItemMoveCallback(private val mAdapter: ItemTouchHelperContract) : ItemTouchHelper.Callback() {

    companion object {
        private const val TAG = "ItemMoveCallback"
    }

    /**
     * Refusing an AddViewHolder as a target keeps a dragged photo from taking its slot; every
     * other target follows the default rule.
     */
    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return when {
            target is PhotoWallAdapter.AddViewHolder -> false
            else -> super.canDropOver(recyclerView, current, target)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        Logger2.info(TAG, "clearView() $viewHolder")
        // The superclass call resets the dragged view first; then onRowClear is sent, pairing with
        // the onRowSelected call made when the drag began.
        super.clearView(recyclerView, viewHolder)
        when (viewHolder) {
            is PhotoWallAdapter.PhotoViewHolder -> mAdapter.onRowClear(viewHolder)
        }
    }

    /**
     * Photo holders may be dragged up, down, left and right, so they can move along both axes, and
     * their swipe flags are 0; makeMovementFlags(0, 0) means an AddViewHolder never starts a drag.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        Logger2.info(TAG, "getMovementFlags() $viewHolder")
        return when {
            viewHolder is PhotoWallAdapter.AddViewHolder -> ItemTouchHelper.Callback.makeMovementFlags(0, 0)
            else -> ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Logger2.info(TAG, "onMove() $viewHolder and target is: $target")
        // Both adapter positions are read at the moment of the move. Returning true reports the
        // move as done, so ItemTouchHelper treats the dragged holder as now sitting at the
        // target's position.
        mAdapter.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        Logger2.info(TAG, "onSelectedChanged() $holder and state is: $actionState")
        // Only a non-idle state, such as the start of a drag, reaches onRowSelected; the end of
        // the drag is reported through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            when (holder) {
                is PhotoWallAdapter.PhotoViewHolder -> mAdapter.onRowSelected(holder)
            }
        }
        super.onSelectedChanged(holder, actionState)
    }

    override fun isItemViewSwipeEnabled(): Boolean {//滑动Item不可用，长按拖动可用
        Logger2.info(TAG, "isItemViewSwipeEnabled()")
        return false
    }

    /**
     * Returning true lets ItemTouchHelper begin a drag on a long press, with no separate drag
     * handle needed.
     */
    override fun isLongPressDragEnabled(): Boolean {
        Logger2.info(TAG, "isLongPressDragEnabled()")
        return true
    }

    /**
     * Swiping is disabled and the swipe flags are zero, so nothing here changes data; it only
     * logs.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Logger2.info(TAG, "onSwiped() $direction")
    }

    interface ItemTouchHelperContract {

        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onRowSelected(viewHolder: PhotoWallAdapter.PhotoViewHolder)
        fun onRowClear(viewHolder: PhotoWallAdapter.PhotoViewHolder)
    }
}
