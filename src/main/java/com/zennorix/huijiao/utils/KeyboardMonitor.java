/*
 * Attaches a global layout listener to the view that reports, on every layout pass and not only on
 * changes, whether the height hidden below the view's visible frame is more than 90 dp; the
 * listener is never removed.
 */
package com.zennorix.huijiao.utils;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardMonitor {
    public static void listenKeyboardState(final View targetView, @NonNull final KeyboardStateListener listener) {
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                targetView.getWindowVisibleDisplayFrame(r);
                DisplayMetrics displayMetrics = targetView.getContext().getResources().getDisplayMetrics();
                // This is screen height minus the visible bottom in pixels, and dividing by
                // density turns it into dp, so 900 px at density 3 is 300 dp, above 90.
                int heightDifference = displayMetrics.heightPixels - r.bottom;
                listener.onVisibilityChanged(heightDifference / displayMetrics.density > 90);
            }
        });
    }

    public interface KeyboardStateListener {
        void onVisibilityChanged(boolean isKeyboardVisible);
    }
}
