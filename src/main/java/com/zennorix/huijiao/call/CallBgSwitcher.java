/*
 * Frame layout that alternates a call background between two child image views. mIndex selects the
 * current one. showNext flips mIndex, fades the newly current view from 0.6 to full alpha, fades
 * the other from full to 0.6 over 200 ms and sets it GONE. The children are looked up in
 * onFinishInflate, so the layout must be inflated with both ids present before any other method is
 * used.
 */
package com.zennorix.huijiao.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

public class CallBgSwitcher extends FrameLayout {
	private ImageView mViewOne;
	private ImageView mViewTwo;
	private int mIndex;

	private Animation mFadeInAnimation;
	private Animation mFadeOutAnimation;

	public CallBgSwitcher(Context context) {
		super(context);
		initAnimations();
	}

	public CallBgSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	public CallBgSwitcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimations();
	}

	private void initAnimations() {
		mFadeInAnimation = new AlphaAnimation(0.6f, 1f);
		mFadeInAnimation.setDuration(200L);
		mFadeOutAnimation = new AlphaAnimation(1f, 0.6f);
		mFadeOutAnimation.setDuration(200L);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LogUtil.i("CallBgSwitcher", "onFinishInflate");
		mViewOne = (ImageView) findViewById(R.id.switcher_iv_1);
		mViewTwo = (ImageView) findViewById(R.id.switcher_iv_2);
		mIndex = 0;
	}

	public ImageView getCurrentView() {
		return mIndex == 0 ? mViewOne : mViewTwo;
	}

	/**
	 * Returns the view not currently shown, so a caller can load the next image into it before
	 * calling showNext.
	 */
	public ImageView getNextView() {
		return mIndex == 0 ? mViewTwo : mViewOne;
	}

	public void showNext() {
		mIndex = mIndex == 0 ? 1 : 0;
		LogUtil.i("CallBgSwitcher", "showNext, mIndex:" + mIndex);
		if (mIndex == 0) {
			mViewOne.startAnimation(mFadeInAnimation);
			mViewOne.setVisibility(View.VISIBLE);
			mViewTwo.startAnimation(mFadeOutAnimation);
			mViewTwo.setVisibility(View.GONE);
		}
		else {
			mViewTwo.startAnimation(mFadeInAnimation);
			mViewTwo.setVisibility(View.VISIBLE);
			mViewOne.startAnimation(mFadeOutAnimation);
			mViewOne.setVisibility(View.GONE);
		}
	}
}
