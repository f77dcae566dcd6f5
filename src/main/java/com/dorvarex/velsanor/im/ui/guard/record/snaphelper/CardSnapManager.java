/*
 * Holds the state of a horizontal card carousel: an accumulated scroll offset, a fixed item size
 * and the card nearest that offset, from which it Y-scales the current card and its two
 * neighbours. The scroll listener feeds scroll deltas and the layout runnable sets the sizes, both
 * through the static accessors at the bottom. itemSize must be set before scales are computed, and
 * recyclerView must be set before any view lookup.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CardSnapManager {
    //最小缩放，默认为0.9
    public float minScale = 0.9f;

    //滚动偏移值
    public int scrollOffset;

    //当前位置，由scrollOffset/itemSize计算得到
    public int currentPosition;

    //RecyclerView宽度减去左右边距后的值
    public int snapOffset;

    //Item宽度
    public int itemSize;

    //左边距，单位dp
    public int startPaddingValue = 12;

    //右边距，单位dp
    public int endPaddingValue = 25;

    //RecyclerView的宽度
    public int recyclerWidth;

    //RecyclerView，依靠它来获取子view
    public RecyclerView recyclerView;

    /**
     * One helper per manager; the scroll listener flips its disableSnap flag.
     */
    public CardLinearSnapHelper snapHelper = new CardLinearSnapHelper();

    /**
     * item偏移量
     *
     * @param position item位置
     * @return 该位置对应的滚动偏移
     */
    public final int itemOffset(int position) {
        // Offsets are linear, so with itemSize 300, position 3 starts at 900.
        return itemSize * position;
    }

    /**
     * 在onScrolled()中更新位置，滚动偏移超过一个Item宽度时重新计算当前位置。
     */
    public final void updatePosition() {
        // itemSize is zero until the layout runnable has run; returning keeps currentPosition
        // instead of dividing by zero.
        if (itemSize <= 0) {
            return;
        }

        // Position moves only once the offset is a full item away: with itemSize 300 and
        // currentPosition 1, offset 450 stays at 1, while offset 620 becomes 620 / 300 = 2.
        int position = Math.abs(scrollOffset - itemOffset(currentPosition)) >= itemSize
                ? scrollOffset / itemSize
                : currentPosition;
        currentPosition = position;
    }

    /**
     * 根据当前滚动位置与currentPosition的距离差计算缩放值
     */
    public final void updateItemScales() {
        //x为当前滚动位置相对currentPosition的偏移比例，用于计算currentPosition及相邻位置的缩放值
        float x = (float) Math.max(Math.abs(scrollOffset - itemOffset(currentPosition)) * 1.0 / itemSize, 0.0001);
        // Example with minScale 0.9: x 0.0001 leaves the current card at about 1.0 and its
        // neighbours at about 0.9; x 0.5 gives 0.95 for all three.
        float diff = (1 - minScale) * x;
        //计算左边缩放
        float prevScale = diff + minScale;
        //计算右边缩放，与左边相同
        float nextScale = diff + minScale;
        //计算当前缩放
        float currentScale = (minScale - 1) * x + 1;

        // Views that are not currently laid out come back null and are skipped; neighbours outside
        // 0 to itemCount - 1 are never looked up.
        View prevView = null;
        if (currentPosition > 0) {
            prevView = recyclerView.getLayoutManager().findViewByPosition(currentPosition - 1);
        }
        View currentView = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
        View nextView = null;
        if (currentPosition < recyclerView.getAdapter().getItemCount() - 1) {
            nextView = recyclerView.getLayoutManager().findViewByPosition(currentPosition + 1);
        }

        if (prevView != null) {
            prevView.setScaleY(prevScale);
        }
        if (currentView != null) {
            currentView.setScaleY(currentScale);

        }
        if (nextView != null) {
            nextView.setScaleY(nextScale);
        }
    }


    /**
     * Each setter returns the value it just stored; these static accessors serve the runnable and
     * the listener.
     */
    public static int setRecyclerWidth(CardSnapManager manager, int recyclerWidth) {
        manager.recyclerWidth = recyclerWidth;
        return recyclerWidth;
    }

    public static CardLinearSnapHelper getSnapHelper(CardSnapManager manager) {
        return manager.snapHelper;
    }

    public static int setItemSize(CardSnapManager manager, int itemSize) {
        manager.itemSize = itemSize;
        return itemSize;
    }

    public static int setSnapOffset(CardSnapManager manager, int snapOffset) {
        manager.snapOffset = snapOffset;
        return snapOffset;
    }

    public static int getSnapOffset(CardSnapManager manager) {
        return manager.snapOffset;
    }

    public static void refreshScales(CardSnapManager manager) {
        manager.updateItemScales();
    }

    public static int getScrollOffset(CardSnapManager manager) {
        return manager.scrollOffset;
    }

    public static RecyclerView getRecyclerView(CardSnapManager manager) {
        return manager.recyclerView;
    }

    public static int getCurrentPosition(CardSnapManager manager) {
        return manager.currentPosition;
    }

    public static int getStartPaddingValue(CardSnapManager manager) {
        return manager.startPaddingValue;
    }

    public static int getEndPaddingValue(CardSnapManager manager) {
        return manager.endPaddingValue;
    }

    public static int getRecyclerWidth(CardSnapManager manager) {
        return manager.recyclerWidth;
    }

    public static int computeItemOffset(CardSnapManager manager, int position) {
        return manager.itemOffset(position);
    }

    public static void refreshPosition(CardSnapManager manager) {
        manager.updatePosition();
    }

    /**
     * Keeps the offset as the running sum of every dx passed in.
     */
    public static int addScrollOffset(CardSnapManager manager, int offset) {
        manager.scrollOffset += offset;
        return manager.scrollOffset;
    }

}
