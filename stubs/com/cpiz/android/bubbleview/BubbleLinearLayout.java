// Stand-in for the BubbleView library (com.cpiz.android.bubbleview): a LinearLayout used as a bubble;
// the arrow side is kept, the bubble outline is left to the layout's background.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout implements BubbleStyle {

    private ArrowDirection arrowDirection = ArrowDirection.Auto;

    public BubbleLinearLayout(Context context) {
        super(context);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction == null ? ArrowDirection.Auto : direction;
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }
}
