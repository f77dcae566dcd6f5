/*
 * Shows a bottom sheet with one text row per H5Sheet.Data title, one-pixel dividers between rows,
 * and a cancel area from the layout below them. The constructor stores the menu list and listener,
 * then builds everything at once. It reads the row and cancel heights, fills the rows, and sizes
 * the window from those same heights so the sheet fits its content exactly. Tapping a row reports
 * its index to OnClickMenuListener; tapping cancel or outside the sheet only dismisses it.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.room.bean.H5Sheet;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.lorranex.renlera.R;

import java.util.List;

public class GamePluginSheetDialog extends BaseDialog {

    private List<H5Sheet.Data> menuData;
    private OnClickMenuListener clickListener;

    // 子项高度
    private int itemHeight;
    private int cancelHeight;

    public interface OnClickMenuListener {
        void clickMenuItem(int position);
    }

    /**
     * 构造方法
     *
     * @param context
     *            上下文
     * @param menues
     *            菜单选项
     * @param listener
     *            选项被点击的回调
     */
    public GamePluginSheetDialog(Context context, List<H5Sheet.Data> menues, OnClickMenuListener listener) {
        super(context, R.style.dialog_fullscreen_menu);

        // The height sum and the row loop both assume at least one entry, so a null or empty list
        // is rejected before any view is built.
        if (menues == null || menues.size() == 0) {
            throw new IllegalArgumentException("menues must not be null or empty");
        }
        menuData = menues;
        clickListener = listener;
        setupDialog(context);
    }

    // 初始化对话框
    private void setupDialog(Context context) {
        // Both heights must be read before populateMenu and calculateHeight run, because those
        // size the rows and the window from them.
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.pop_menu_item_height);
        cancelHeight = context.getResources().getDimensionPixelSize(R.dimen.pop_menu_cancel_height);

        // 主要组成部分：
        // menu选项部分 --> populateMenu(view)
        // cancel部分
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gameplugin_sheet, null);
        setContentView(view);
        // Cancel only dismisses; the click listener is not told.
        view.findViewById(R.id.dialog_pop_up_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        populateMenu(view);

        setCanceledOnTouchOutside(true);

        // 设置Dialog的大小
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        // The window height is the rows plus one pixel per gap plus the cancel area. For example,
        // 3 items with itemHeight 50 and cancelHeight 60 give 2 + 150 + 60 = 212 pixels, which
        // matches the one-pixel dividers added in populateMenu.
        lp.height = calculateHeight();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.select_popup_bottom;
        window.setAttributes(lp);
    }

    private void populateMenu(View v) {
        // populate menu content
        LinearLayout contentView = (LinearLayout) v.findViewById(R.id.dialog_pop_up_menu_content);
        // Every row shares one params object and every divider shares another; the divider height
        // of 1 is the pixel counted per gap in calculateHeight.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                itemHeight);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < menuData.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundResource(R.drawable.selector_call_menu_bg);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_16));
            tv.setGravity(Gravity.CENTER);
            tv.setText(menuData.get(i).title);
            tv.setOnClickListener(new MenuItemClickListener(i));
            contentView.addView(tv, itemParams);
            View dividerline = new View(getContext());
            dividerline.setBackgroundResource(R.color.standard_divide_color);
            // A divider is added only between rows, so n rows get n - 1 dividers and none follows
            // the last row.
            if (i < menuData.size() - 1) {
                contentView.addView(dividerline, lineParams);
            }
        }
    }

    // 计算视图高度
    private int calculateHeight() {
        // 每两个选项之间有一条1像素的分隔线
        return (menuData.size() - 1) * 1 + ((itemHeight) * menuData.size()) + cancelHeight;
    }

    /**
     * Remembers the row index so each row reports its own position. Clicking a row does not
     * dismiss the dialog here, and nothing is reported when no listener was given.
     */
    class MenuItemClickListener implements View.OnClickListener {

        private int position;

        MenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.clickMenuItem(position);
            }
        }
    }

}
