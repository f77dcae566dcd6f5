/*
 * Keeps CardSnapManager's scroll offset, current position and card scales in step with horizontal
 * scrolling, and toggles snapping on its snap helper; cardManager and recyclerView must both be
 * set before the listener is attached.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p> 用于监听滚动回调，同时刷新缩放</p>
 */
class CardScrollListener extends RecyclerView.OnScrollListener {

    public CardSnapManager cardManager;
    public RecyclerView recyclerView;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //滚动停止时，若处于第一个或最后一个位置则禁止对齐
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Going idle at offset 0, or at the last card's offset (1200 for 5 cards of 300 px),
            // turns snapping off; this reads the recyclerView field, not the callback argument.
            CardSnapManager.getSnapHelper(cardManager).disableSnap =
                    CardSnapManager.getScrollOffset(cardManager) == 0
                            || CardSnapManager.getScrollOffset(cardManager) == CardSnapManager.computeItemOffset(cardManager, this.recyclerView.getAdapter().getItemCount() - 1);

        } else {
            CardSnapManager.getSnapHelper(cardManager).disableSnap = false;
        }

    }

    //横向滚动时累计偏移，更新位置并刷新缩放
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx != 0) {
            CardSnapManager.addScrollOffset(cardManager, dx);
            // Position is refreshed before scales because the scales are computed around it.
            CardSnapManager.refreshPosition(cardManager);
            CardSnapManager.refreshScales(cardManager);
        }
    }
}
