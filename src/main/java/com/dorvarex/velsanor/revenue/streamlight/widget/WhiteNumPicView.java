/*
 * Digit view for BaseNumPicView that draws each digit from the "_s" drawable set. It overrides the
 * two hooks: getOverLay supplies a fixed pixel amount, and updateImageView sets the image for one
 * digit on the ImageView it is given. It keeps no state of its own, so each call depends only on
 * its arguments. It differs from YellowNumPicView only in which drawables it picks.
 */
package com.dorvarex.velsanor.revenue.streamlight.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorvarex.velsanor.revenue.R;
import com.yy.simpleui.common.BaseNumPicView;

import com.dorvarex.velsanor.framework.util.ScreenUtils2;

public class WhiteNumPicView extends BaseNumPicView {
    public WhiteNumPicView(Context context) {
        super(context);
    }

    public WhiteNumPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteNumPicView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns 3dp converted to whole pixels, the same value YellowNumPicView uses.
     */
    @Override
    public int getOverLay() {
        return ScreenUtils2.INSTANCE.dipToPxFloat(3.0F);
    }

    @Override
    public void updateImageView(int number, ImageView startAnimImageView) {
        // Handles one decimal digit at a time. For example, 7 sets img_7_s, while 12 or -1 matches
        // no case.
        switch (number) {
            case 0:
                startAnimImageView.setImageResource(R.drawable.img_0_s);
                break;
            case 1:
                startAnimImageView.setImageResource(R.drawable.img_1_s);
                break;
            case 2:
                startAnimImageView.setImageResource(R.drawable.img_2_s);
                break;
            case 3:
                startAnimImageView.setImageResource(R.drawable.img_3_s);
                break;
            case 4:
                startAnimImageView.setImageResource(R.drawable.img_4_s);
                break;
            case 5:
                startAnimImageView.setImageResource(R.drawable.img_5_s);
                break;
            case 6:
                startAnimImageView.setImageResource(R.drawable.img_6_s);
                break;
            case 7:
                startAnimImageView.setImageResource(R.drawable.img_7_s);
                break;
            case 8:
                startAnimImageView.setImageResource(R.drawable.img_8_s);
                break;
            case 9:
                startAnimImageView.setImageResource(R.drawable.img_9_s);
                break;
            // An out-of-range value leaves the ImageView's current image unchanged instead of
            // clearing it, so callers must split a number into digits 0 to 9 before calling.
            default:
                break;
        }
    }
}
