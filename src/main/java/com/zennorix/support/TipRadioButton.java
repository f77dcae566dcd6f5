/*
 * A tab item that pairs an icon and a title with a red dot and a red count badge, each toggled
 * independently. Optional icon width and height from XML override the inflated layout's size.
 * setChecked drives the selected state of the icon and the title, so state-based drawables follow
 * it, and the badge methods decide whether the dot or the count is visible.
 */
package com.zennorix.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.activity.R;

public class TipRadioButton extends RelativeLayout {
    private ImageView icon;
    private TextView titleText;
    private TextView redDot;
    private TextView redNum;
    private boolean checked = false;

    public TipRadioButton(Context context) {
        this(context, null);
    }

    public TipRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A dimension missing from XML comes back as -1, which the checks below use to keep the
        // inflated layout's icon size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TipRadioButton);
        int iconWidth = a.getDimensionPixelSize(1, -1);
        int iconHeight = a.getDimensionPixelSize(0, -1);
        a.recycle();
        LayoutInflater.from(getContext()).inflate(com.lorranex.renlera.R.layout.blmainfragment_tab_item, this, true);
        icon = (ImageView) findViewById(com.lorranex.renlera.R.id.imageview);
        redDot = (TextView) findViewById(com.lorranex.renlera.R.id.iv_red_dot);
        redNum = (TextView) findViewById(com.lorranex.renlera.R.id.iv_red_num);
        titleText = (TextView) findViewById(com.lorranex.renlera.R.id.textview);
        if (iconWidth != -1) {
            icon.getLayoutParams().width = iconWidth;
        }
        if (iconHeight != -1) {
            icon.getLayoutParams().height = iconHeight;
        }
    }

    /**
     * Sets the selected state rather than a checked state, so selectors on the icon background and
     * the title switch with it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        icon.setSelected(checked);
        titleText.setSelected(checked);
    }

    public void refreshIcon(StateListDrawable stateListDrawable) {
        icon.getDrawableState();
        // The StateListDrawable is set as the background, so it follows the selected state that
        // setChecked applies.
        icon.setBackground(stateListDrawable);
    }

    public void refreshText(String text) {
        // Null or empty text hides the title with GONE.
        titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titleText.setText(text);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 红点与红数字（超过99显示99+）
     */
    public void updateRadDotAndNum(boolean showRedNum, int number) {
        if (showRedNum) {
            if (number > 0) {
                redNum.setVisibility(View.VISIBLE);
                if (number > 99) {
                    redNum.setText("99+");
                } else {
                    redNum.setText(String.valueOf(number));
                }
                redDot.setVisibility(View.GONE);
            } else {
                if (redNum.getVisibility() != View.VISIBLE) {
                    redDot.setVisibility(View.VISIBLE);
                    redNum.setVisibility(View.GONE);
                }
            }
        } else {
            if (number > 0) {
                redNum.setVisibility(View.VISIBLE);
                if (number > 99) {
                    redNum.setText("99+");
                } else {
                    redNum.setText(String.valueOf(number));
                }
            } else {
                redNum.setVisibility(View.GONE);
            }
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * @param showRedDot true 显示红点
     *                   false 隐藏红点
     */
    public void updateRedDot(boolean showRedDot) {
        // Touches only the dot; the count keeps its state, so both can be visible at once.
        if (showRedDot) {
            redDot.setVisibility(VISIBLE);
        } else {
            redDot.setVisibility(GONE);
        }
    }

    /**
     * 更新红数字，超过99显示99+
     */
    public void updateRedNum(int number) {
        // Caps the count the same way as updateRadDotAndNum, so 100 shows 99+. Zero or a negative
        // number hides the count, and the dot is left untouched.
        if (number > 0) {
            redNum.setVisibility(View.VISIBLE);
            if (number > 99) {
                redNum.setText("99+");
            } else {
                redNum.setText(String.valueOf(number));
            }
        } else {
            redNum.setVisibility(View.GONE);
        }
    }
}
