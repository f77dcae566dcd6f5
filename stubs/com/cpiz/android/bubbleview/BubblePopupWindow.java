// Stand-in for the BubbleView library (com.cpiz.android.bubbleview): a PopupWindow that shows a
// bubble next to an anchor view, on the side its arrow points from.
package com.cpiz.android.bubbleview;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {

    private final BubbleStyle bubbleView;
    private boolean cancelOnTouch;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnTouch) {
                    dismiss();
                }
            }
        });
    }

    /** A tap on the bubble closes it. */
    public void setCancelOnTouch(boolean cancel) {
        cancelOnTouch = cancel;
    }

    /** A tap outside the bubble closes it. */
    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        showArrowTo(anchor, direction, 0);
    }

    /**
     * Shows the bubble beside the anchor: arrow Up puts it below the anchor, Down above it, Left
     * to its right, Right to its left; margin is the gap in px.
     */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction, int margin) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (bubbleView != null) {
            bubbleView.setArrowDirection(direction);
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int centerX = location[0] + anchor.getWidth() / 2;
        int centerY = location[1] + anchor.getHeight() / 2;
        int x;
        int y;
        switch (direction == null ? BubbleStyle.ArrowDirection.Up : direction) {
            case Down:
                x = centerX - width / 2;
                y = location[1] - height - margin;
                break;
            case Left:
                x = location[0] + anchor.getWidth() + margin;
                y = centerY - height / 2;
                break;
            case Right:
                x = location[0] - width - margin;
                y = centerY - height / 2;
                break;
            default:
                x = centerX - width / 2;
                y = location[1] + anchor.getHeight() + margin;
                break;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }
}
