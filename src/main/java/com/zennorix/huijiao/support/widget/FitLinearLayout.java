/*
 * Positions one chosen child vertically after each layout pass by writing its top margin, clamped
 * so the child's bottom stays within a given limit. addChildOff stores the child id, the limit and
 * the offset, then requests layout so onLayout applies them.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zennorix.huijiao.utils.LogUtil;

public class FitLinearLayout extends LinearLayout {
    private int targetViewId;
    private int maxBottom;
    private int topOffset;

    public FitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int linearHeight = getMeasuredHeight();
        // With no target set (id 0) this behaves as a plain LinearLayout.
        if (targetViewId > 0) {
            View cView = findViewById(targetViewId);
            int cHeight = cView.getMeasuredHeight();
            LogUtil.i("FitLinearLayout", "c_top " + maxBottom + "/" + linearHeight + "/" + cHeight + "/" + topOffset);
            // Keep the target view's bottom within maxBottom
            if (topOffset + cHeight > maxBottom) {
                // Example: maxBottom 500, child height 200 and offset 350 give 550, so the offset
                // becomes 300; the clamped value is kept for later passes.
                topOffset = maxBottom - cHeight;
            }
            LinearLayout.LayoutParams layoutParams = (LayoutParams) cView.getLayoutParams();
            LogUtil.i("FitLinearLayout", topOffset + "/" + layoutParams.topMargin);
            // setLayoutParams requests another layout, so writing only on change lets the passes
            // stop once the margin settles.
            if (layoutParams.topMargin != topOffset) {
                layoutParams.topMargin = topOffset;
                cView.setLayoutParams(layoutParams);
            }
        }
    }

    public void addChildOff(int targetViewId, int maxBottom, int topOffset) {
        this.targetViewId = targetViewId;
        this.maxBottom = maxBottom;
        this.topOffset = topOffset;
        requestLayout();
    }

}
