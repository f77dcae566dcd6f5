/*
 * Fills a VisitorHolder's count badge from the adapter's visitorNum when an animation starts,
 * capping the value at "99+"; both fields must be assigned before the animation runs.
 */
package com.zennorix.huijiao.chat.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zennorix.huijiao.utils.LogUtil;

class VisitorCountAnimatorListener extends AnimatorListenerAdapter {
    MessageAdapter.VisitorHolder visitorHolder;
    MessageAdapter adapter;
    @Override
    public void onAnimationStart(Animator animation) {
        try {
            visitorHolder.numView.setText(adapter.visitorNum > 99? "99+" : adapter.visitorNum+"");
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("initShowAnimation", e.getMessage()+"");
        }
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
