/*
 * Image view that always comes out square, because it measures with the width spec in both
 * dimensions.
 */
package com.dorvarex.velsanor.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height is measured to equal its width.
 */
public class HeightEqualWidthImageView extends AppCompatImageView {
    public HeightEqualWidthImageView(Context context) {
        super(context);
    }

    public HeightEqualWidthImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightEqualWidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height obeys the same mode and size as the width: an EXACTLY 300px width spec yields
        // a 300px height. Whatever height the layout params ask for is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
