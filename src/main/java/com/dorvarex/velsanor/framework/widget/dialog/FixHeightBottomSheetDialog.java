/*
 * Sizes a bottom-sheet dialog to its content. Each setContentView call records the view. onStart,
 * after the superclass has set up the sheet, measures that view, makes its height the peek height,
 * and shows the sheet collapsed with top, horizontally centered gravity. fixHeight may be called
 * again later to re-apply this.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 在 onStart 时把 {@link com.google.android.material.bottomsheet.BottomSheetBehavior} 的 peekHeight
 * 设为 contentView 测量出的高度，并以折叠状态、顶部居中的方式显示。
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    /**
     * Last view given to either setContentView overload; fixHeight does nothing while it is null.
     */
    private View mContentView;

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mContentView = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        fixHeight();
    }

    public final void fixHeight() {
        if (mContentView == null) {
            return;
        }

        // The content view's parent is the sheet container, so the view must already be attached
        // there: its params are cast to CoordinatorLayout params and its behavior is looked up.
        View parent = (View) mContentView.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent
                .getLayoutParams();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // A spec of 0 is UNSPECIFIED mode with size 0, so the result is the content's natural
        // height, not limited by the screen.
        mContentView.measure(0, 0);
        int height = mContentView.getMeasuredHeight();
        behavior.setPeekHeight(height);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
    }
}
