/*
 * A RelativeLayout that reports each size change to an optional listener after the superclass has
 * handled it. It passes itself as the first argument, so one listener can tell apart several
 * layouts.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {

	public interface OnResizeListener {
		void onResize(ResizeRelativeLayout layout, int w, int h, int oldw, int oldh);
	}

	private OnResizeListener resizeListener;

	public void setOnResizeListener(OnResizeListener l) {
		resizeListener = l;
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.onResize(this, w, h, oldw, oldh);
		}
	}
}
