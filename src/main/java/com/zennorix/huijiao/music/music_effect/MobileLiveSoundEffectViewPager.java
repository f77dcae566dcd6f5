/*
 * Pager that adds its own interception rule on top of the ViewPager default: a horizontal move of
 * more than 4 px from a tracked X position claims the gesture.
 */
package com.zennorix.huijiao.music.music_effect;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 重设ViewPager解决内部控件滑动时外部ViewPager滑动过于灵敏的问题，
 * 该ViewPager处理移动时间不过于频繁时不拦截touch事件
 */
public class MobileLiveSoundEffectViewPager extends ViewPager {

    public MobileLiveSoundEffectViewPager(Context context) {
        super(context);
    }

    public MobileLiveSoundEffectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    float touchDownX = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            touchDownX = ev.getX();
        }else{
            if(Math.abs(ev.getX() - touchDownX) > 4f){
               result = true;
            }else {
                touchDownX = ev.getX();
            }
        }
        return result;
    }

}
