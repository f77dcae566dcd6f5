/*
 * Abstract base for animated views built on a percent frame layout. Subclasses supply view setup,
 * a reset before each run, and start and stop, while the base only holds an AnimationListener for
 * callers to set.
 */
package com.zennorix.huijiao.emojirain.layout;

import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;

import com.zennorix.huijiao.emojirain.listener.AnimationListener;

public abstract class AnimLayout extends PercentFrameLayout {
    /**
     * Stays null until setAnimationListener is called.
     */
    public AnimationListener animationListener;


    public AnimLayout(Context context) {
        super(context);
    }

    public AnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化视图
     */
    public abstract void init(Context context, AttributeSet attrs);

    /**
     * 开始动画前的初始化
     */
    public abstract void initBeforeStartAnim();

    //开始动画接口
    public abstract void startAnimtor() throws Exception;

    //结束动画接口
    public abstract void stopAnimtor();

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setAnimationListener(AnimationListener animationEndEvent) {
        this.animationListener = animationEndEvent;

    }
}
