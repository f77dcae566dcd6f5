/*
 * Shrinks ViewPager pages as they move off centre: the page at position 0 keeps full size, scale
 * falls linearly to minScale at -1 and 1, and pages beyond that range stay at minScale. Only scale
 * is set; X and Y always get the same value.
 */
package com.yy.pushsvc.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPagerTransformer implements ViewPager.PageTransformer {

    private float minScale = 0.7f;

    public ZoomOutPagerTransformer() {

    }

    public ZoomOutPagerTransformer(float f) {
        minScale = f;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else {
            if (position <= 1) {        // [-1, 1]
                // Modify the default slide transition to shrink the page as well
                if (position < 0) {      // [-1, 0]
                    // Example with minScale 0.7: position -0.5 gives 1 + 0.3 * -0.5 = 0.85, and
                    // position 0.5 in the other branch gives the same 0.85.
                    float scaleX = 1 + (1 - minScale) * position;

                    page.setScaleX(scaleX);
                    page.setScaleY(scaleX);
                } else {               // (0, 1]
                    float scaleX = 1 - (1 - minScale) * position;
                    page.setScaleX(scaleX);
                    page.setScaleY(scaleX);
                }


            }
        }
    }
}
