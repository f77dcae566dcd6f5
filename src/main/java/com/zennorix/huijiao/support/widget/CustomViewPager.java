/*
 * ViewPager that reports each touch down and up to an optional TouchWatcher, and whose paging can
 * be switched off with setScrollable.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zennorix.huijiao.utils.LogUtil;

/**
 * 自定义Viewpager实现点击功能类
 * 
 * 
 */
public class CustomViewPager extends ViewPager {
	public interface TouchWatcher {
		void onTouchDown();
		void onTouchUp();
	}
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogUtil.i("TEST_LIST_PAGER","VP dispatchTouchEvent "+ev.getAction());
		// The watcher is called before normal dispatch, so it hears down and up even while paging
		// is disabled.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && touchWatcher!=null) {
			touchWatcher.onTouchDown();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && touchWatcher!=null) {
			touchWatcher.onTouchUp();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Ignores touches when paging is off or when the pager is empty (first item, no children),
		// since && binds before ||. Returning false from intercept leaves the gesture to the
		// children.
		if (getCurrentItem() == 0 && getChildCount() == 0 || !scrollable)
			return false;
		return super.onTouchEvent(arg0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (getCurrentItem() == 0 && getChildCount() == 0 || !scrollable)
			return false;
		return super.onInterceptTouchEvent(arg0);
	}

	private boolean scrollable = true;
	private TouchWatcher touchWatcher;

	public void setTouchWatcher(TouchWatcher touchWatcher) {
		this.touchWatcher = touchWatcher;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
}
