/*
 * Wraps ViewPager so that touch handling and touch interception can both be turned off through
 * swipeEnabled. Any exception thrown by the base handlers is printed and the event is reported as
 * unhandled instead of propagating.
 */
package com.me.emojilibrary;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Public and read on every touch event, so changing it takes effect from the next event on.
     */
    public boolean swipeEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // The event reaches ViewPager only when swiping is enabled and the pager is not both
            // on item 0 and empty of children; otherwise it is reported as not consumed.
            return swipeEnabled && (getCurrentItem() != 0 || getChildCount() != 0) && super.onTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return swipeEnabled && (getCurrentItem() != 0 || getChildCount() != 0) && super.onInterceptTouchEvent(ev);
        } catch(Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
