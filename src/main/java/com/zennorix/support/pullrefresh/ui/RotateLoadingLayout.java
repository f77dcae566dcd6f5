/*
 * Header for pull-to-refresh that shows an arrow image, a hint text and a last-update label, all
 * found by id in the layout from createLoadingView. Pulling turns the arrow in proportion to the
 * pull scale, and each state callback swaps the hint text. Entering refresh starts an endless spin
 * that reset clears. initViews runs right after the superclass constructor and dereferences the
 * arrow at once, so it relies on that layout already being in the view tree.
 */
package com.zennorix.support.pullrefresh.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

/**
 * 刷新布局的旋转效果实现
 */
public class  RotateLoadingLayout extends LoadingLayout {

	/**
	 * Shared by every instance; a linear interpolator keeps the spin at constant speed with no
	 * easing at each loop.
	 */
	static final Interpolator rotateInterpolator = new LinearInterpolator();

	/**
	 * 内容部分布局
	 */
	private RelativeLayout contentLayout;

	/**
	 * 箭头图片
	 */
	private ImageView arrowImageView;

	/**
	 * 提示文字
	 */
	private TextView headerHintView, headerTimeView;

	private TextView lastUpdateTimeView;

	/**
	 * 旋转动画
	 */
	private Animation rotateAnimation;


	public RotateLoadingLayout(Context context) {
		super(context);
		initViews(context);
	}

	public RotateLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		contentLayout = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		arrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		headerHintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		headerTimeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		lastUpdateTimeView = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
		arrowImageView.setScaleType(ImageView.ScaleType.CENTER);
		arrowImageView.setImageResource(R.drawable.default_ptr_rotate);

		// Two full turns per cycle, pivoting on the image's own centre (half its width and half
		// its height).
		rotateAnimation = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(rotateInterpolator);
		// 720 degrees in 1200 ms is 600 degrees per second, restarting from 0 forever until
		// clearAnimation is called.
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		// Inflated with no parent, so the root's XML layout params are not applied at this point.
		return LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header2, null);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// Visibility is set on lastUpdateTimeView while the text goes to headerTimeView; a null or
		// empty label makes the former INVISIBLE, which keeps its space in the layout.
		lastUpdateTimeView.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE
				: View.VISIBLE);
		headerTimeView.setText(label);
	}

	@Override
	public int getContentSize() {
		if (null != contentLayout) {
		    // Before the first layout pass this height is still 0.
		    return contentLayout.getHeight();
		}

		// Used only when contentLayout is null: 60 dp in pixels, e.g. 180 at density 3.0.
		return (int) (getResources().getDisplayMetrics().density * 60);
	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		// Stops any running spin so onPull can rotate the arrow again.
		clearArrowAnimation();
		headerHintView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onReleaseToRefresh() {
		headerHintView.setText(R.string.pull_to_refresh_header_hint_ready2);
	}

	@Override
	protected void onPullToRefresh() {
		headerHintView.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected void onRefreshing() {
		// Clearing first makes a repeated refresh restart the cycle from 0 degrees.
		clearArrowAnimation();
		arrowImageView.startAnimation(rotateAnimation);
		headerHintView.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@SuppressLint("NewApi")
	@Override
	public void onPull(float scale) {
		// View.setRotation needs API 11 or later, so older devices get no arrow turn; scale 0.5
		// turns it 90 degrees and scale 1 a full 180.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			arrowImageView.setRotation(180 * scale);
		}
	}

	private void clearArrowAnimation() {
		arrowImageView.clearAnimation();
	}

}
