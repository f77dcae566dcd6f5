/*
 * Draws four colored lines side by side and animates them like an audio level meter while
 * something plays. init reads a duration and a line color from styled attributes, inflates the
 * four line views and colors them. startFlip gives each line its own endlessly reversing
 * vertical-scale animator, each starting after a different delay. endFlip ends and discards those
 * animators, so a later startFlip builds new ones.
 */
package com.zennorix.huijiao.support.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.activity.R;

public class PlayingAnimateView extends LinearLayout{
	/**
	 * 动画的时长
	 */
	private int duration;
	private int lineColor;

	private View firstLine;
	private View secondLine;
	private View thirdLine;
	private View fourthLine;

	private ObjectAnimator firstAnimator;
	private ObjectAnimator secondAnimator;
	private ObjectAnimator thirdAnimator;
	private ObjectAnimator fourthAnimator;

	public PlayingAnimateView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public PlayingAnimateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public PlayingAnimateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Attributes not set in XML fall back to the defaults below: 400 ms and white.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalLineFlipView, defStyle, 0);

		// index 0: duration, index 1: line color
		duration = typedArray.getInt(0, 400);
		lineColor = typedArray.getColor(1, Color.WHITE);

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(com.lorranex.renlera.R.layout.layout_verticalline_filp_view, this, true);
		firstLine = findViewById(com.yy.pushsvc.R.id.line1);
		secondLine = findViewById(com.lorranex.renlera.R.id.line2);
		thirdLine = findViewById(com.yy.pushsvc.R.id.line3);
		fourthLine = findViewById(com.lorranex.renlera.R.id.line4);

		firstLine.setBackgroundColor(lineColor);
		secondLine.setBackgroundColor(lineColor);
		thirdLine.setBackgroundColor(lineColor);
		fourthLine.setBackgroundColor(lineColor);

		// Both values are copied out first, because the array must not be read after it is
		// recycled.
		typedArray.recycle();

		refresh();
	}

	/**
	 * 开始动画
	 */
	public void startFlip() {
		// The measured height is 0 until the view has been measured, so 25dp converted to pixels
		// is used instead.
		long height = getMeasuredHeight();
		if (height == 0) {
			height = DipUtil.dip2px(getContext(), 25);
		}
		// An animator is only built when its field is null, so calling startFlip again while
		// running does nothing; endFlip nulls the fields to allow a restart.
		if (firstAnimator == null) {
			// The start delays are 192, 0, 288 and 96 ms for lines one to four, which keeps the
			// lines out of step with one another.
			firstAnimator = createFlipAnimator(firstLine, height, 6 * 32);
		}
		if (secondAnimator == null) {
			secondAnimator = createFlipAnimator(secondLine, height, 0);
		}
		if (thirdAnimator == null) {
			thirdAnimator = createFlipAnimator(thirdLine, height, 9 * 32);
		}
		if (fourthAnimator == null) {
			fourthAnimator = createFlipAnimator(fourthLine, height, 3 * 32);
		}
	}

	/**
	 * 结束动画
	 */
	public void endFlip() {
		if (firstAnimator != null) {
			// Each animator is ended and dropped so the next startFlip creates and starts a new
			// one.
			firstAnimator.end();
			firstAnimator = null;
		}
		if (secondAnimator != null) {
			secondAnimator.end();
			secondAnimator = null;
		}
		if (thirdAnimator != null) {
			thirdAnimator.end();
			thirdAnimator = null;
		}
		if (fourthAnimator != null) {
			fourthAnimator.end();
			fourthAnimator = null;
		}
		refresh();
	}

	private void refresh() {

	}

	private ObjectAnimator createFlipAnimator(View target, float height, int startOffset) {
		// The pivot sits at y = height in the line's own coordinates, so a line as tall as this
		// view shrinks toward its bottom edge.
		target.setPivotY(height);

		// The line swings between full height and 38% of it; each one-way pass takes duration ms
		// and then reverses, without end.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1, 0.38f);
		objectAnimator.setDuration(duration);
		objectAnimator.setStartDelay(startOffset);
		objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		objectAnimator.start();
		return objectAnimator;
	}
}
