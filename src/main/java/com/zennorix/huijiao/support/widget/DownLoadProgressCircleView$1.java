package com.zennorix.huijiao.support.widget;

import android.animation.ValueAnimator;

/**
 * Writes progress straight from the animator, skipping setProgress's range checks, then requests a
 * redraw.
 */
class DownLoadProgressCircleView$1 implements ValueAnimator.AnimatorUpdateListener {
    DownLoadProgressCircleView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.view.postInvalidate();
    }
}
