/*
 * Sizes the cards from the RecyclerView's measured width, then scrolls to the manager's current
 * position and reapplies the scaling; the manager field must be set before run is called.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper;

import com.dorvarex.velsanor.framework.util.ScreenUtils2;

/**
 * <p>根据RecyclerView宽度计算Item尺寸，然后滚动到当前位置并刷新缩放</p>
 */
class CardLayoutRunnable implements Runnable {

    public CardSnapManager manager;

    @Override
    public void run() {
        //Item宽度 = RecyclerView宽度 - (左边距 + 右边距) * 2
        CardSnapManager.setRecyclerWidth(manager, CardSnapManager.getRecyclerView(manager).getWidth());
        // Example: width 1080 px, with paddings 12 + 25 dp at density 3, gives 1080 - 222 = 858
        // px.
        CardSnapManager.setSnapOffset(manager, CardSnapManager.getRecyclerWidth(manager) - ScreenUtils2.INSTANCE.dipToPx((CardSnapManager.getStartPaddingValue(manager) + CardSnapManager.getEndPaddingValue(manager)) * 2));
        CardSnapManager.setItemSize(manager, CardSnapManager.getSnapOffset(manager));
        CardSnapManager.getRecyclerView(manager).smoothScrollToPosition(CardSnapManager.getCurrentPosition(manager));
        CardSnapManager.refreshScales(manager);
    }
}
