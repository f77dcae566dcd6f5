/*
 * A ViewPager whose swiping is off by default and can be turned on with setScroll, and whose
 * page-change animation can be given a fixed duration through reflection.
 */
package com.zennorix.huijiao.circle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.Field;

import tv.athena.klog.api.KLog;

//禁止滑动的ViewPager
public class NoScrollViewPager extends ViewPager {
	private boolean scrollEnabled = false;
	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While disabled, returning false leaves touches to the children instead of letting the
		// pager start a drag.
		if (scrollEnabled){
			return super.onInterceptTouchEvent(ev);
		}else {
			return false;
		}

	}

	@Override 
	public boolean onTouchEvent(MotionEvent ev) { 
		if (scrollEnabled){
			return super.onTouchEvent(ev);
		}else {
			// Consuming the event without passing it to ViewPager means no drag moves the page.
			return true;
		}
	} 
	/**
	 * 设置其是否能滑动换页
	 * @param enable false 不能换页， true 可以滑动换页
     */
	public void setScroll(boolean enable){
		scrollEnabled = enable;
	}

	/**
	 * 设置viewpager 滑动时遵守的一分页展示的时长
     */
	public void setDurationTime(int duration){
		try {
			Field mField ;
			// Replaces ViewPager's private mScroller field; if the field cannot be found or set,
			// the exception is only logged and the current scroller stays.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(), new LinearInterpolator());
			mScroller.duration = duration;
			mField.set(this,mScroller);
		}catch (Exception e){
			KLog.d("NoScrollViewPager",e.getMessage(),e);
		}
	}
}
