/*
 * Holds a dialog button's text, click listener, style, priority and flags, and picks its layout
 * resource from the style once, in the constructor.
 */
package com.dorvarex.velsanor.framework.widget.dialog;

import com.dorvarex.velsanor.framework.R;

public class ButtonItem {
    public String text;
    public OnClickListener listener;
    public int style;
    public int priority;
    public int extraFlags;
    public int layoutRes;

    public ButtonItem(String text, OnClickListener listener) {
        // Style, priority and flags default to 0, so this button gets the default layout.
        this(text, 0, 0, 0, listener);
    }

    public ButtonItem(String text, int style, int priority, int extraFlags, OnClickListener listener) {
        this.text = text;
        this.listener = listener;
        this.style = style;
        this.priority = priority;
        this.extraFlags = extraFlags;

        // Style 2 gives the warn layout, 3 the wrap-content layout, and any other value, such as
        // 0, the default; later changes to style don't update layoutRes.
        if (style == 2) {
            this.layoutRes = R.layout.layout_common_popup_dialog_warn_button;
        } else if (style == 3) {
            this.layoutRes = R.layout.layout_common_popup_dialog_button_wrap_content;
        } else {
            this.layoutRes = R.layout.layout_common_popup_dialog_button;

        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
