/*
 * Stacks ViewPager pages into a deck. Pages at position 0 or higher are shifted back over the
 * current page, moved down a little per step, scaled smaller, and given lower elevation the
 * farther they are. A page leaving to the left rotates and fades out. Pages beyond the pager's
 * offscreen limit, or at position -1 or lower, are hidden.
 */
package com.zennorix.huijiao.circle.transformer;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennelia.baseall.utils.DensityUtil;

public class PageTransformerWithRotation implements ViewPager.PageTransformer{

    private ViewPager viewPager;
    private int offscreenPageLimit;

    public PageTransformerWithRotation(ViewPager viewPager){
        this.viewPager = viewPager;
        // The offscreen limit is read once here, so it must be set on the pager before this
        // transformer is constructed.
        offscreenPageLimit = viewPager.getOffscreenPageLimit();
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float height = viewPager.getHeight();
        // The vertical step per position. For example, height 1000 and limit 3 give (1000-900)/2/3
        // ≈ 16.7 px, plus 5 dp.
        float yTransform = (height - height * 0.9f) / 2 / offscreenPageLimit + DensityUtil.dp2px(viewPager.getContext(),5);
        if (position > offscreenPageLimit || position <= -1){
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.VISIBLE);
        }
        if (position >= 0) {
            // Cancels the pager's horizontal slide, so every following page sits at the same x as
            // the current one.
            page.setTranslationX(-page.getWidth() * position);
            page.setTranslationY(yTransform * position);
        }
        //(-1,0)
        if(position>-1 && position<0){
            //旋转动画
            page.setRotation(30f * position);
            //透明度变化
            page.setAlpha(position * position * position + 1);
        } else if(position > offscreenPageLimit - 1) {
            // The last visible page fades by its fractional part. With limit 3, position 2.4 gives
            // alpha 0.6, while exactly 3 gives 1.
            page.setAlpha((float) (1 - position + Math.floor(position)));
        } else {
            page.setRotation(0f);
            page.setAlpha(1f);
        }
        //缩小动画
        if (position == 0) {
            page.setScaleX(0.9f);
            page.setScaleY(0.9f);
        } else {
            // Each step shrinks the page by 0.1, so position 2 gives 0.7. The min keeps leaving
            // pages at 0.9: position -0.5 computes 0.95 but is capped to 0.9.
            float tempValue = 0.1f * position;
            float min = Math.min(0.9f - tempValue, 0.9f);
            page.setScaleX(min);
            page.setScaleY(min);
        }
        //Z轴上的高度
        ViewCompat.setElevation(page, (offscreenPageLimit- position) * 5f);
    }
}
