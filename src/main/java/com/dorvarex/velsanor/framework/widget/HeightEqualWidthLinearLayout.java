/*
 * Linear layout that comes out square, because it measures itself and its children with the width
 * spec in both dimensions.
 */
package com.dorvarex.velsanor.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Linear layout whose height is measured to equal its width.
 */
public class HeightEqualWidthLinearLayout extends LinearLayout {
    public HeightEqualWidthLinearLayout(Context context) {
        super(context);
    }

    public HeightEqualWidthLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightEqualWidthLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured against the same width-derived height: an EXACTLY 200px width
        // spec gives a 200px height. The height from the layout params has no effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
