/*
 * Shows a screen-wide menu of text rows anchored at the bottom of the screen, with an optional
 * title and a cancel row, and reports the tapped row's index through OnClickMenuListener. Both
 * constructors reject a null or empty menu, store the entries as an array and then call
 * setupWindow. setupWindow inflates the layout, applies the title, adds one row per entry with
 * 1-pixel dividers between rows, and sizes the window to fit. Tapping a row only notifies the
 * listener; the cancel row and touches outside the dialog dismiss it.
 */
package com.zennorix.huijiao.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class PopUpMenuDialog extends BaseDialog {

    private TextView mTitleTV;
    /**
     * Entries in display order; a row's index in this array is the position passed to
     * clickMenuItem.
     */
    private String[] mMenues;
    private String mTitle;

    private OnClickMenuListener mOnClickMenuListener;
    private int mItemHeight;
    private int mCancelHeight;
    private int mTitleHeight;

    public PopUpMenuDialog(@NonNull final Context context,
            String title,
            @NonNull List<String> menues,
            @Nullable OnClickMenuListener listener) {
        super(context, R.style.dialog_fullscreen_menu);
        if (menues == null || menues.size() == 0) {
            throw new IllegalArgumentException("menues must not be null or empty");
        }
        this.mTitle = title;
        // The list is copied into a new array, so later changes to the caller's list do not change
        // the menu.
        this.mMenues = new String[menues.size()];
        int size = menues.size();
        for (int i = 0; i < size; i++) {
            this.mMenues[i] = menues.get(i);
        }
        this.mOnClickMenuListener = listener;
        setupWindow(context);
    }

    public PopUpMenuDialog(@NonNull final Context context,
            String title,
            @NonNull String[] menues,
            @Nullable OnClickMenuListener listener) {
        super(context, R.style.dialog_fullscreen_menu);
        if (menues == null || menues.length == 0) {
            throw new IllegalArgumentException("menues must not be null or empty");
        }
        this.mTitle = title;
        // The given array is stored as it is, not copied.
        this.mMenues = menues;
        this.mOnClickMenuListener = listener;
        setupWindow(context);
    }

    public void setTitle(String title) {
        // Before setupWindow has found mTitleTV, this only records the title; after that, a blank
        // title hides the title view.
        this.mTitle = title;
        if (mTitleTV != null) {
            if (StringUtil.isBlank(mTitle)) {
                mTitleTV.setVisibility(View.GONE);
            } else {
                mTitleTV.setText(mTitle);
                mTitleTV.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupWindow(final Context context) {
        mTitleHeight = context.getResources().getDimensionPixelSize(R.dimen.pop_menu_title_height);
        mItemHeight = context.getResources().getDimensionPixelSize(R.dimen.pop_menu_item_height);
        mCancelHeight = context.getResources().getDimensionPixelSize(R.dimen.pop_menu_cancel_height);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pop_up_menu, null);
        setContentView(view);
        mTitleTV = (TextView) view.findViewById(R.id.dialog_pop_up_menu_title);
        // Must run before calculateHeight, which adds the title height only when the title view is
        // not GONE.
        setTitle(mTitle);
        view.findViewById(R.id.dialog_pop_up_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addMenuItems(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the full display width in pixels.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        // The height is computed only once, here, so a later setTitle can change the title's
        // visibility but not this window height.
        params.height = calculateHeight();
        params.gravity = Gravity.BOTTOM; // 底部或底部居中
        params.windowAnimations = R.style.select_popup_bottom;

        window.setAttributes(params);
    }

    private void addMenuItems(View view) {
        LinearLayout menuLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_pop_up_menu_content);
        LayoutParams itemLayout = new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
        LayoutParams divideLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Every row shares itemLayout, which is mItemHeight pixels tall, and each click listener
        // captures its own index i.
        for (int i = 0; i < mMenues.length; i++) {
            TextView item = new TextView(getContext());
            item.setBackgroundResource(R.drawable.selector_call_menu_bg);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getContext().getResources().getDimension(R.dimen.text_size_16));
            item.setGravity(Gravity.CENTER);
            item.setText(mMenues[i]);
            item.setOnClickListener(new MenuItemClickListener(i));
            menuLinearLayout.addView(item, itemLayout);
            View divider = new View(getContext());
            divider.setBackgroundResource(R.color.standard_divide_color);
            // Dividers go only between rows: n entries get n - 1 dividers, and none follows the
            // last row.
            if (i < mMenues.length - 1) {
                menuLinearLayout.addView(divider, divideLayout);
            }
        }
    }

    private int calculateHeight() {
        int itemCount = mMenues.length;
        // The sum of the rows, one pixel per divider and the cancel row. Example: 3 rows of 100
        // px, a 120 px cancel row and a visible 80 px title give 300 + 2 + 120 + 80 = 502 px.
        int height = itemCount * mItemHeight + (itemCount - 1) + mCancelHeight;
        if (mTitleTV.getVisibility() != View.GONE) {
            height += mTitleHeight;
        }
        return height;
    }

    public interface OnClickMenuListener {
        void clickMenuItem(int position);
    }

    /**
     * A non-static inner class, so it reads the dialog's current mOnClickMenuListener; when that
     * listener is null, taps do nothing.
     */
    class MenuItemClickListener implements View.OnClickListener {

        private int position;

        MenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mOnClickMenuListener != null) {
                mOnClickMenuListener.clickMenuItem(position);
            }
        }
    }
}
