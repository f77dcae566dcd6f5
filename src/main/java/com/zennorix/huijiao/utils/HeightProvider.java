/*
 * Measures the soft keyboard with an invisible popup that is zero pixels wide, full height and
 * uses adjust-resize input mode, so its window shrinks when the keyboard opens. init posts a
 * runnable to the activity's decor view, and once that view is attached the runnable registers
 * this object as a global layout listener and shows the popup. Each layout pass compares the
 * visible frame with the tallest bottom seen so far. The listener is notified only when keyboard
 * visibility flips, and dismiss removes both the layout listener and any pending show.
 */
package com.zennorix.huijiao.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zennelia.baseall.utils.DensityUtil;

public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener{
    private Activity activity;
    private View contentView;
    private HeightListener heightListener;
    private int maxHeight;

    public HeightProvider(Activity act){
        super(act);
        this.activity = act;
        this.contentView = new View(act);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public HeightProvider init() {
        if (!isShowing()) {
            // 显示PopupWindow
            decorView = activity.getWindow().getDecorView();
            decorView.post(showPopupRunnable);
        }
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.heightListener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        // maxHeight keeps the tallest bottom seen, which is taken as the bottom with no keyboard
        // shown.
        if(visibleFrame.bottom > maxHeight){
            maxHeight = visibleFrame.bottom;
        }
        // Example: a maxHeight of 2000 and a current bottom of 1200 give a keyboard height of 800.
        int keyboardHeight = maxHeight - visibleFrame.bottom;
        int phoneHeight = DensityUtil.getPhoneHeight(activity);
        // The keyboard counts as shown when more than 15% of the phone height is hidden; with a
        // 2000 px phone and a 1200 px frame, 800 is more than 300.
        boolean visible = (phoneHeight-visibleFrame.height())>phoneHeight*0.15;
        // Notifies only on a change, so repeated layouts while the keyboard stays open send
        // nothing.
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            if (heightListener != null) {
                heightListener.onHeightChanged(keyboardHeight, visible);
            }
        }
    }

    public boolean isKeyboardVisible(){
        Rect r = new Rect();
        View contentView = this.contentView;
        contentView.getWindowVisibleDisplayFrame(r);
        // Unlike onGlobalLayout, this compares against the root view's height instead of the phone
        // height, and it reads a fresh frame instead of the tracked state.
        int screenHeight = contentView.getRootView().getHeight();
        return screenHeight - r.height() > screenHeight*0.15;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 移除PopupWindow的布局监听
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (decorView != null) {
            decorView.removeCallbacks(showPopupRunnable);
        }
    }

    public interface HeightListener {
        void onHeightChanged(int height, boolean isVisible);
    }


    private boolean keyboardVisible = false;

    private final Rect visibleFrame = new Rect();

    private Runnable showPopupRunnable = new Runnable() {
        public void run() {
            // If the decor view is not attached yet, nothing is shown and the runnable is not
            // posted again.
            if (decorView != null && decorView.isAttachedToWindow()) {
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(HeightProvider.this);
                LogUtil.i("HeightProvider", "showAtLocation");
                showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    };


    private View decorView;
}
