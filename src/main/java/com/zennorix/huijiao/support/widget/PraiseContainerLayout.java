/*
 * Plays a one-shot praise effect on the child view with id praise_image. The effect scales that
 * view to 1.5 times its size and turns it −45° about its center. A custom interpolator makes it
 * overshoot the other way and then settle back. clearAnim stops the effect on the same child.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.lorranex.renlera.R;

public class PraiseContainerLayout extends LinearLayout {
    private View praiseImage;

    public PraiseContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child is looked up once after inflation; if it is absent the field stays null and
        // both animation methods do nothing.
        praiseImage = findViewById(R.id.praise_image);
    }

    public void startAnim() {
        if (praiseImage != null) {
            // Passing true shares the set's interpolator, so the scale and the rotation both
            // follow PraiseInterpolator over 600 ms.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new PraiseInterpolator());
            animationSet.setDuration(600);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            RotateAnimation rotateAnimation = new RotateAnimation(0f, -45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(rotateAnimation);
            praiseImage.startAnimation(animationSet);
        }
    }

    public void clearAnim() {
        if (praiseImage != null) {
            praiseImage.clearAnimation();
        }
    }

    /**
     * Maps time to a fraction that rises from 0 to 1 at 0.4, falls to −0.3 at 0.9, then returns to
     * 0 at 1. For the scale this gives 1.5×, then 0.85×, then 1×.
     */
    static class PraiseInterpolator implements Interpolator {

        private float overshoot = 0.3f;
        private float peakTime = 0.4f;
        private float settleTime = 0.9f;

        @Override
        public float getInterpolation(float input) {
            if (input <= peakTime) {
                // This ramp reaches exactly 1 at peakTime (5 × 0.4 / 2).
                return 5 * input / 2;
            }
            if (input < settleTime) {
                // A straight line from 1.0 at input 0.4 (1.3 × 0.5 / 0.5 − 0.3) down to −0.3 at
                // input 0.9.
                return (1 + overshoot) * (settleTime - input) / (settleTime - peakTime) - overshoot;
            } else {
                // Rises from −0.3 at input 0.9 to 0 at input 1, so the view ends at its normal
                // size and angle.
                return 0 - overshoot * (1 - input) / (1 - settleTime);
            }
        }
    }

}
