/*
 * Animator listener that scrolls a content view horizontally, moving it by the change in animated
 * value since the previous frame. scrollContentWhenFinished hands out this listener only when the
 * spinner offset is nonzero and the view can still scroll the matching way, seeding the last
 * offset with the spinner.
 */
package com.scwang.smartrefresh.horizontal;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class u15ca extends scrollcontent.ScrollContentAnimator {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is expected to produce Integer values.
        Integer offset = (Integer) animation.getAnimatedValue();
        try {
            // List views scroll through the helper by the frame delta; other views use scrollBy.
            // For example, with a last offset of -30 and a new value of -20, each moves 10 pixels.
            if (targetView instanceof AbsListView) {
                com.scwang.smartrefresh.layout.util.u15ca.ጳ((AbsListView) targetView, offset - lastOffset);
            } else {
                targetView.scrollBy(offset - lastOffset,0);
            }
        } catch (Throwable ignored) { }
        // Updated even if scrolling threw, so the next frame's delta starts from this value.
        lastOffset = offset;
    }
    @Override
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner) {
        // A negative spinner needs the view able to scroll toward its end, and a positive one
        // toward its start; otherwise null is returned and no listener is attached.
        if (targetView != null && spinner != 0 && ((spinner < 0 && targetView.canScrollHorizontally(1))
                || (spinner > 0 && targetView.canScrollHorizontally(-1)))) {
            lastOffset = spinner;
            return this;
        }
        return null;
    }

    public u15ca(@NonNull View view) {
        super(view);
    }
}
