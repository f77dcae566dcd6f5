/*
 * Wraps RtlViewPager so that paging by touch is off until setSwipeEnabled(true) is called. While
 * it is off, touches are neither intercepted nor consumed, so they reach other views. Exceptions
 * from the parent's touch handling are logged and treated as not handled.
 */
package com.dorvarex.velsanor.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager;
import app.log3.Logger2;

public class SwipeControllableViewPager extends RtlViewPager {

    private final static String TAG = "SwipeControllableViewPager";

    private boolean swipeEnabled = false; //把这个值默认设置为false

    public SwipeControllableViewPager(Context aContext) {
        this(aContext, null);
    }

    public SwipeControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                Logger2.INSTANCE.errorFormatWithThrowable(TAG, "onInterceptTouchEvent error", e);
            }
        }

        // Reached when swiping is off or the parent threw an exception.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (swipeEnabled) {
            // getAction() is compared unmasked, so this only consumes secondary-pointer events
            // whose pointer index is 0, without passing them to the pager; other pointer events go
            // through.
            if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                return true;
            }
            try {
                return super.onTouchEvent(event);
            } catch (Exception e) {
                Logger2.INSTANCE.errorFormatWithThrowable(TAG, "onTouchEvent error", e);
            }
        }
        return false;
    }

    public void setSwipeEnabled(boolean enabled) {
        Logger2.INSTANCE.infoFormat(TAG, "setSwipeEnabled =" + enabled);
        swipeEnabled = enabled;
    }

    public boolean getSwipeEnabled() {
        return swipeEnabled;
    }

}
