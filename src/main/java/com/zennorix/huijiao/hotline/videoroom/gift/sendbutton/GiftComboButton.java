/*
 * Builds a vertical two-line button by inflating its own layout into itself, then applies optional
 * XML attributes to the top and bottom text views. Every constructor funnels into init, so the
 * text views exist before any attribute is read. setEnabled then keeps both labels in step with
 * the container's enabled state.
 */
package com.zennorix.huijiao.hotline.videoroom.gift.sendbutton;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

/**
 * Combo礼物按钮布局
 */

public class GiftComboButton extends LinearLayout {
    /**
     * Top and bottom labels found in the inflated layout; they are null only until init has run.
     */
    protected TextView topText;
    protected TextView bottomText;

    public GiftComboButton(Context context) {
        super(context);
        init(context, null);
    }

    public GiftComboButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GiftComboButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftComboButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Inflating into this attaches the layout's views as children, which is what lets
        // findViewById below locate tv_top and tv_bottom.
        inflate(context, R.layout.view_gift_combo_button, this);
        topText = (TextView) findViewById(R.id.tv_top);
        bottomText = (TextView) findViewById(R.id.tv_bottom);

        // Instances created in code have no attributes, so they keep whatever text and style the
        // inflated layout defines.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, com.zennorix.huijiao.activity.R.styleable.GiftComboButton);
        // getIndexCount covers only the attributes actually set, so unset ones keep their layout
        // defaults instead of being overwritten with zero or null.
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int index = a.getIndex(i);
            if (index == com.zennorix.huijiao.activity.R.styleable.GiftComboButton_topText) {
                topText.setText(a.getText(index));
            } else if (index == com.zennorix.huijiao.activity.R.styleable.GiftComboButton_topTextSize) {
                // The size arrives already converted to pixels, so it is applied in PX units to
                // avoid scaling it a second time.
                topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(index, 0));
            } else if (index == com.zennorix.huijiao.activity.R.styleable.GiftComboButton_bottomText) {
                bottomText.setText(a.getText(index));
            } else if (index == com.zennorix.huijiao.activity.R.styleable.GiftComboButton_bottomTextSize) {
                bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(index, 0));
            } else if (index == com.zennorix.huijiao.activity.R.styleable.GiftComboButton_android_textColor) {
                // One color list serves both labels, so a single android:textColor styles the
                // whole button, including any per-state colors it defines.
                ColorStateList colorStateList = a.getColorStateList(index);
                topText.setTextColor(colorStateList);
                bottomText.setTextColor(colorStateList);
            }
        }
        a.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The null check covers any call that reaches setEnabled before init has assigned the
        // labels. Passing the state down lets state-dependent text colors on the labels follow the
        // button.
        if (topText != null && bottomText != null) {
            topText.setEnabled(enabled);
            bottomText.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
}
