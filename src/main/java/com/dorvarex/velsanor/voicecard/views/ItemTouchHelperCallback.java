/*
 * Drives a card-stack swipe on a RecyclerView through ItemTouchHelper: only left and right swipes
 * are allowed, only under a SlideLayoutManager, and drags never reorder items. While a swipe is
 * drawn, the top card tilts by up to 15 degrees and the cards behind it grow and rise toward the
 * next slot, with progress reported to listener. When a swipe completes, the item is removed from
 * dataList, the adapter is refreshed, and the listener hears the direction and, once nothing is
 * left, onClear. adapter and dataList must be set before any swipe completes.
 */
package com.dorvarex.velsanor.voicecard.views;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    /**
     * adapter  由于在移除的时候需要更新界面 所以需要
     * dataList  数据
     * listener  回调
     */
    public RecyclerView.Adapter adapter;
    /**
     * Must be the list the adapter shows, in layout order, because onSwiped removes from it by the
     * view's layout position.
     */
    public List<T> dataList;
    public OnSlideListener<T> listener;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any other layout manager gets 0, so no swipe direction is allowed at all.
        int swipeFlags = recyclerView.getLayoutManager() instanceof SlideLayoutManager ?
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        // Drag flags are 0, so together with onMove returning false, items can never be dragged.
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.itemView.setOnTouchListener(null);
        // Used directly as the dataList index, so layout order and list order must match or the
        // wrong item is removed.
        int layoutPosition = viewHolder.getLayoutPosition();
        //移除之前已经画好的item
        T remove = dataList.remove(layoutPosition);
        // Rebinds every child, so the remaining stack is redrawn without the removed card.
        adapter.notifyDataSetChanged();
        if (this.listener != null) {
            // 左滑移除回调1，否则回调4
            this.listener.onSlided(viewHolder, remove, i == ItemTouchHelper.LEFT ? 1 : 4);
        }
        // Checked after the removal, so onClear fires exactly when the last card has been swiped
        // away.
        if (adapter.getItemCount() == 0) {
            if (this.listener != null) {
                this.listener.onClear();
            }
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // With this false, ItemTouchHelper starts no swipe from its own gesture detection; a swipe
        // begins only when startSwipe is called on the helper.
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // onChildDraw tilts the view during a swipe; resetting it here keeps a recycled view from
        // coming back rotated.
        viewHolder.itemView.setRotation(0);
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Example: width 1000 and the default threshold of 0.5 give a distance of 500, so dX =
            // 250 gives ratio 0.5 and a 7.5 degree tilt, and dX = -800 clamps to -1.
            float ratio = dX / getSwipeDistance(recyclerView, viewHolder);
            if (ratio > 1) {
                ratio = 1;
            } else if (ratio < -1) {
                ratio = -1;
            }
            itemView.setRotation(15.0f * ratio);
            int childCount = recyclerView.getChildCount();
            // 多于两个子view时跳过第0个
            if (childCount > 2) {
                // Index 0 and the last child are skipped. With 4 children, position 1 has level 2
                // and scale 0.8, and position 2 has level 1 and scale 0.9; at full ratio each
                // grows by 0.1 and its offset drops by one step of height/14, taking the place of
                // the card in front.
                for (int position = 1; position < childCount - 1; position++) {
                    View view = recyclerView.getChildAt(position);
                    float level = childCount - position - 1;
                    float scale = 1.0f - level * 0.1f;
                    view.setScaleX(Math.abs(ratio) * 0.1f + scale);
                    view.setScaleY(scale + Math.abs(ratio) * 0.1f);
                    view.setTranslationY((level - Math.abs(ratio)) * itemView.getMeasuredHeight() / 14.0f);
                }
            } else {
                // With 2 children, only position 0 moves: it has level 1 and scale 0.9, and it
                // grows to 1.0 with no offset as the ratio reaches 1.
                for (int position = 0; position < childCount - 1; position++) {
                    View view = recyclerView.getChildAt(position);
                    float level = childCount - position - 1;
                    float scale = 1.0f - level * 0.1f;
                    view.setScaleX(Math.abs(ratio) * 0.1f + scale);
                    view.setScaleY(scale + Math.abs(ratio) * 0.1f);
                    view.setTranslationY((level - Math.abs(ratio)) * itemView.getMeasuredHeight() / 14.0f);
                }
            }
            if (listener != null) {
                // 方向标记：左滑4，右滑8，未偏移1
                if (ratio != 0) {
                    listener.onSliding(viewHolder, ratio, ratio < 0 ? 4 : 8);
                } else {
                    listener.onSliding(viewHolder, ratio, 1);
                }
            }
        }
    }



    public final float getSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The distance that counts as a full swipe; ratios in onChildDraw are measured against it.
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }
}
