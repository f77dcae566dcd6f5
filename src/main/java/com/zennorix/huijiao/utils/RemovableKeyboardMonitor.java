/*
 * Runs the same keyboard check as a listener that can be detached again, with the instance keeping
 * the view and listener it last attached. Because each add first removes the previous listener,
 * one instance tracks at most one listener at a time. Each layout pass converts the height hidden
 * below the visible frame into dp and reports the keyboard as visible above 90 dp. It reports on
 * every pass, not only on changes.
 */
package com.zennorix.huijiao.utils;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public class RemovableKeyboardMonitor {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View targetView;

    /**
     * Keeps the view and listener so they can be detached later. A second call first detaches the
     * previously added listener, then stores the new view and listener.
     */
    public  void addOnGlobalLayoutListener(@NonNull final View contentView, @NonNull final KeyboardStateListener listener   ){
         removeOnGlobalLayoutListener();
         targetView = contentView;
         layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

             @Override
             public void onGlobalLayout() {
                 Rect r = new Rect();
                 contentView.getWindowVisibleDisplayFrame(r);
                 DisplayMetrics displayMetrics = contentView.getContext().getResources().getDisplayMetrics();
                 int heightDifference = displayMetrics.heightPixels - r.bottom;
                 // Example: 900 px hidden at density 3 is 300 dp, so the keyboard is reported as
                 // visible.
                 listener.onVisibilityChanged(heightDifference / displayMetrics.density > 90);
             }
         };
         LogUtil.d("test_keyboard", "addOnGlobalLayoutListener ");
         targetView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void  removeOnGlobalLayoutListener(){
        // Nothing happens before the first add, when both fields are still null.
        if (null != layoutListener && null != targetView) {
            // JELLY_BEAN is API 16; older versions offer the same removal only under the
            // removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                LogUtil.d("test_keyboard", "remove up 16");
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                LogUtil.d("test_keyboard", "remove below 16");
                targetView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);

            }
        }

    }
    public interface KeyboardStateListener {
        void onVisibilityChanged(boolean isKeyboardVisible);
    }
}
