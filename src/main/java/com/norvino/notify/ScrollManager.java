/*
 * Slides a view to a target point with a ViewDragHelper and reports when it arrives. settleView
 * starts the helper's slide and posts a SettleRunnable on the view's animation timeline. The
 * runnable re-posts itself each frame while continueSettling still has work, then calls the
 * optional Callback once.
 */
package com.norvino.notify;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

class ScrollManager {

    public final ViewDragHelper mViewDragHelper;

    public ScrollManager(@NonNull ViewDragHelper viewDragHelper) {
        mViewDragHelper = viewDragHelper;
    }

    /**
     * 平滑复位最终坐标(0,0) 或其它坐标
     *
     * @param child 被复位View
     * @param finalLeft  平滑最终复位左坐标
     * @param finalTop  平滑最终复位上坐标
     */
    public void settleView(@NonNull View child, int finalLeft, int finalTop,
        @Nullable Callback callback) {
        mViewDragHelper.smoothSlideViewTo(child, finalLeft, finalTop);
        // smoothSlideViewTo only starts the scroll; without this per-frame loop calling
        // continueSettling, the view would not move.
        ViewCompat.postOnAnimation(child, new SettleRunnable(child, callback));
    }

    public class SettleRunnable implements Runnable {

        public final View mView;
        public final Callback mCallback;

        public SettleRunnable(@NonNull View view, @Nullable Callback callback) {
            mView = view;
            mCallback = callback;
        }

        @Override
        public void run() {
            if (mViewDragHelper != null) {
                // Passing true defers the helper's switch back to the idle state rather than
                // reporting it inside this frame.
                if (mViewDragHelper.continueSettling(true)) {
                    ViewCompat.postOnAnimation(mView, this);
                } else {
                    // A null callback just ends the loop without notice.
                    if (mCallback != null) {
                        mCallback.onComplete(mView);
                    }
                }
            }
        }
    }


    public interface Callback {

        void onComplete(@NonNull View view);
    }
}
