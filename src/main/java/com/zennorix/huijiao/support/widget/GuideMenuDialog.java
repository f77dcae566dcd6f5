/*
 * Builds and immediately shows a full-width bottom sheet with one text row per label, dividers
 * between rows, and a cancel button from the layout. A row click goes either to an index callback
 * or to the Runnable at the same index, and both paths close the dialog. Cancel closes it and then
 * calls an optional listener. The window height is computed from the row count so that it fits the
 * rows.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.lorranex.renlera.R;

import java.util.List;

/**
 * 指引模式功能列表
 */
public class GuideMenuDialog extends BaseDialog {
    public interface OnClickGuideMenuListener {
        void clickMenuItem(int position);
    }

    private String[] menuItems;

    private OnClickGuideMenuListener menuListener;

    /**
     * Used only when menuListener is null, and it must hold at least as many entries as there are
     * labels, indexed the same way.
     */
    private List<Runnable> menuActions;

    public GuideMenuDialog(Context context, String[] menuItems,
                           OnClickGuideMenuListener menuListener) {
        // Delegates with no cancel listener; one can still be set later through
        // setOnCancelClickListener.
        this(context, menuItems, menuListener, null);
    }

    private View.OnClickListener cancelListener;

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public GuideMenuDialog(Context context,
                           String[] menuItems,
                           OnClickGuideMenuListener menuListener,
                           View.OnClickListener cancelListener) {
        super(context, R.style.dialog_fullscreen_menu);
        this.menuItems = menuItems;
        this.menuListener = menuListener;
        // init already shows the dialog, so this is stored after it is visible; it still works
        // because the cancel handler reads the field at click time.
        init();
        this.cancelListener = cancelListener;
    }


    public GuideMenuDialog(Context context,
                           List<String> menuItems,
                           List<Runnable> menuActions) {
        super(context, R.style.dialog_fullscreen_menu);
        // Copies the labels into the array that bindMenuItems and calculateHeight read.
        // menuListener stays null, so clicks run the matching Runnable.
        this.menuItems = new String[menuItems.size()];
        for (int i = 0; i < menuItems.size(); i++) {
            this.menuItems[i] = menuItems.get(i);
        }
        this.menuActions = menuActions;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dynamic_big_picture_menu, null);
        setContentView(view);
        bindMenuItems(view);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.height = calculateHeight();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.select_popup_bottom;
        window.setAttributes(params);
        show();
    }

    private void bindMenuItems(View view) {
        LinearLayout convertView = (LinearLayout) view.findViewById(R.id.dialog_dynamic_big_picture_menu_convertview);
        // The row height of 49dp is the same figure calculateHeight uses, so the two must change
        // together.
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtil.dip2px(getContext(), 49.0F));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        if (menuItems != null) {
            for (int i = 0; i < menuItems.length; i++) {
                TextView menuItem = new TextView(getContext());
                menuItem.setLayoutParams(menuParams);
                menuItem.setBackgroundResource(R.drawable.selector_call_menu_bg);
                menuItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_16));
                menuItem.setGravity(Gravity.CENTER);
                menuItem.setText(menuItems[i]);
                menuItem.setTextColor(Color.BLACK);
                menuItem.setOnClickListener(new MenuItemClickListener(i));
                convertView.addView(menuItem);

                View line = new View(getContext());
                line.setLayoutParams(lineParams);
                line.setBackgroundResource(R.color.standard_divide_color);
                // A divider goes only between rows, none after the last.
                if (i < menuItems.length - 1) {
                    convertView.addView(line);
                }
            }
        }
        view.findViewById(R.id.dialog_dynamic_big_picture_menu_cancel).setOnClickListener((v) -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    /*call_dialog_menu_item_height+(call_dialog_menu_item_height+divide_line_height)*/
    private int calculateHeight() {
        // With 3 labels this is 4 rows of 49dp plus 3 one-pixel lines; with null labels it is the
        // cancel row alone, 1 row and 0 lines.
        return ((menuItems == null ? 1 : menuItems.length + 1) * DipUtil.dip2px(getContext(), 49.0F))
                + ((menuItems == null ? 1 : menuItems.length + 1) - 1) * 1;
    }

    class MenuItemClickListener implements View.OnClickListener {
        private int position;

        MenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The index callback takes precedence over the Runnable list; with neither set, a
            // click leaves the dialog open.
            if (menuListener != null) {
                menuListener.clickMenuItem(position);
                dismiss();
            } else if (menuActions != null) {
                menuActions.get(position).run();
                dismiss();
            }
        }
    }
}
