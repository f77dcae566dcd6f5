/*
 * A RecyclerView that draws its children in reverse index order, so where item views overlap, the
 * lower-index children end up drawn on top.
 */
package com.zennorix.huijiao.hotline.room.view.stage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 重写这个RecyclerView，来改变默认的绘制顺序
 */
public class HeartGuardRecyclerView extends RecyclerView {

    public HeartGuardRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HeartGuardRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartGuardRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this flag, ViewGroup ignores getChildDrawingOrder.
        enableChildDrawingOrder();
    }

    private void enableChildDrawingOrder() {
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * 改变子View的绘制顺序，和Item位置的顺序相反
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With 4 children, pass 0 draws child 3 and pass 3 draws child 0.
        return childCount - i - 1;
    }

}
