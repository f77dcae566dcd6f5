/*
 * ViewPager whose swipe paging can be switched off at runtime through enabledSwipe.
 */
package com.dorvarex.velsanor.framework.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 静态的,表现直接定在某一页
 */
class StaticViewPager : ViewPager {

    // 默认支持滑动
    var enabledSwipe : Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
         // Returning false when swiping is disabled means the pager neither takes touches from its
         // children nor handles drags itself. setCurrentItem still changes pages.
         return if (enabledSwipe) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (enabledSwipe) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
