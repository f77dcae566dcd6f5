/*
 * Full-screen dialog offering two action buttons and a close button, each click forwarded to a
 * DialogFullCallback set by the caller. The touch handlers shrink the two action buttons to 95%
 * while pressed and return false, so their click listeners still fire. show plays an entrance
 * animation that scales and fades both buttons in, with quit starting 100ms after packup.
 * onDismiss cancels that animation and hides the buttons again, so the next show starts from the
 * same state. The setters change images, backgrounds and captions of the inflated layout.
 */
package com.zennorix.huijiao.support.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

/**
 * 全屏显示点击中间按钮弹出的三个控制按钮的dialog
 */
public class CloseAudioRoomDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener, View.OnTouchListener {

	private View contentView;
	private View backgroundView;
	private ScaleImageView packupButton;
	private ScaleImageView quitButton;
	private ButtonFrame finishButton;

	private TextView quitText;
	private TextView packupText;
	private LinearLayout quitLayout;
	private LinearLayout packupLayout;
	private DialogFullCallback callback;

	private boolean packupPressed = false;
	private boolean quitPressed = false;

	private ObjectAnimator packupAnimator;
	private ObjectAnimator quitAnimator;

	private PropertyValuesHolder scaleXHolder;
	private PropertyValuesHolder scaleYHolder;
	private PropertyValuesHolder alphaHolder;

	/**
	 * Needs a non-null context; the layout is inflated and wired up once here.
	 */
	public CloseAudioRoomDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		if (context != null) {
			contentView = View.inflate(context, R.layout.call_function_packup_or_quit, null);
			setContentView(contentView);
			initViews();
		} else {
			throw new IllegalArgumentException("context参数不能为空");
		}
	}

	/**
	 * 初始化各控件
	 */
	private void initViews() {
		backgroundView = contentView.findViewById(R.id.alpha_background);
		packupButton = (ScaleImageView) contentView.findViewById(R.id.ib_cfpoq_packup);
		quitButton = (ScaleImageView) contentView.findViewById(R.id.ib_cfpoq_quit);
		finishButton = (ButtonFrame) contentView.findViewById(R.id.bf_finish);
		finishButton.setOnClickListener(this);
		packupText = (TextView) contentView.findViewById(R.id.tv_packup);
		quitText = (TextView) contentView.findViewById(R.id.tv_quit);
		packupLayout = (LinearLayout) contentView.findViewById(R.id.packup_layout);
		quitLayout = (LinearLayout) contentView.findViewById(R.id.quit_layout);
		quitButton.setOnTouchListener(this);
		packupButton.setOnTouchListener(this);
		quitButton.setOnClickListener(this);
		packupButton.setOnClickListener(this);
		contentView.setOnTouchListener(this);
		// The dialog is its own dismiss listener, so onDismiss can reset the animation state.
		setOnDismissListener(this);
	}

	/**
	 * 设置点掉按钮的图片资源
	 * 
	 * @param resId
	 *            图片资源
	 */
	public void setCloseButtonSrc(int resId) {
		finishButton.setImageSrc(resId);
	}

	/**
	 * 设置点掉按钮的图片资源大小
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public void setCloseButtonSize(int width, int height) {
		finishButton.setImageSize(width, height);
	}

	/**
	 * 设置上面的按钮的背景
	 * 
	 * @param resId
	 *            资源id
	 */
	public void setUpButtonBackground(int resId) {
		packupButton.setBackgroundResource(resId);
		// Clearing the bitmap leaves only the new background drawable showing.
		packupButton.setImageBitmap(null);
	}

	/**
	 * 设置底部按钮的背景
	 * 
	 * @param resId
	 *            资源id
	 */
	public void setBottomButtonBackground(int resId) {
		quitButton.setBackgroundResource(resId);
		quitButton.setImageBitmap(null);
	}

	/**
	 * 显示按钮下方的文字
	 * 
	 * @param isVisible
	 *            是否显示
	 */
	public void showUpText(boolean isVisible) {
		if (isVisible)
			packupText.setVisibility(View.VISIBLE);
		else
			packupText.setVisibility(View.GONE);
	}

	/**
	 * 显示底部按钮下方的文字
	 * 
	 * @param isVisible
	 *            是否显示
	 */

	public void showBottomText(boolean isVisible) {
		if (isVisible)
			quitText.setVisibility(View.VISIBLE);
		else
			quitText.setVisibility(View.GONE);
	}

	/**
	 * 设置按钮下方的文字
	 * 
	 * @param text
	 *            内容
	 * @param color
	 *            字体颜色
	 */
	public void setUpText(String text, int color) {
		packupText.setText(text);
		packupText.setTextColor(color);
	}

	/**
	 * 设置底部按钮下方的文字
	 * 
	 * @param text
	 *            内容
	 * @param color
	 *            字体颜色
	 */
	public void setBottomText(String text, int color) {
		quitText.setText(text);
		quitText.setTextColor(color);
	}

	/**
	 * 为整个界面设置背景颜色
	 * 
	 * @param color
	 *            背景颜色
	 */
	public void setBackgroundColor(int color) {
		// onDismiss clears backgroundView, so it is looked up again here on demand.
		if (backgroundView == null) {
			backgroundView = contentView.findViewById(R.id.alpha_background);
		}
		backgroundView.setBackgroundColor(color);
	}

	/**
	 * 为背景设置背景位图对象
	 * 
	 * @param bitmap
	 *            位图对象
	 */
	public void setBackground(Bitmap bitmap) {
		LogUtil.i("DialogFullScreem", bitmap == null ? "background is null" : "background is not null");
		// A null bitmap is only logged, and the current background image is kept.
		if (bitmap == null) {
			LogUtil.e("DialogFullScreem", "background参数不能为空");
		} else {
			ImageView backgroundImage = (ImageView) contentView.findViewById(R.id.iv_background);
			backgroundImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * 设置按钮的点击事件的回调接口
	 * 
	 * @param callback
	 *            接口对象
	 */
	public void setDialogCallback(DialogFullCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {

		// Each branch does nothing when no callback has been set.
		if (v.getId() == R.id.ib_cfpoq_packup) {
			// 点击放下
			if (callback != null)
				callback.packup();

		} else if (v.getId() == R.id.ib_cfpoq_quit) {
			// 点击离开
			if (callback != null) {
				callback.quit();
			}
		} else if (v.getId() == R.id.bf_finish) {
			// 点击结束
			LogUtil.e("close", "DialogFullScreem");
			if (callback != null) {
				callback.close();
			}
		}
	}

	/**
	 * Returning false at the end leaves the event to the view's own handling, which is what still
	 * delivers onClick for the buttons.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.ib_cfpoq_packup:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				packupPressed = true;
				// Pressed look: scale to 95% on down and back to 100% on up.
				packupButton.setScaleX(0.95f);
				packupButton.setScaleY(0.95f);
				break;
			case MotionEvent.ACTION_UP:
				packupButton.setScaleX(1.0f);
				packupButton.setScaleY(1.0f);
				packupPressed = false;
				break;
			case MotionEvent.ACTION_MOVE:
				packupPressed = true;
				break;
			}
			break;

		case R.id.ib_cfpoq_quit:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				quitPressed = true;
				quitButton.setScaleX(0.95f);
				quitButton.setScaleY(0.95f);
				break;
			case MotionEvent.ACTION_UP:
				quitButton.setScaleX(1.0f);
				quitButton.setScaleY(1.0f);
				quitPressed = false;
				break;
			case MotionEvent.ACTION_MOVE:
				quitPressed = true;
				break;
			}
			break;

		// For touches on the content view, a down event is forwarded to packupButton, and the
		// dialog is dismissed when that button reports it handled the event.
		default:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				boolean isIn = packupButton.dispatchTouchEvent(event);
				if (isIn) {
					dismiss();
				}
			}
			break;
		}
		return false;
	}

	@Override
	public void show() {
		// Failures from super.show are logged instead of thrown, and in that case the entrance
		// animation does not run.
		try {
			super.show();
			startEntranceAnimation();
		} catch (Exception e) {
			LogUtil.e("DialogFullScreem", e);
		}
	}

	private void startEntranceAnimation() {
		// Both animators share these holders: scale from 0.8 to 1 and view alpha from 0.2 to 1
		// over 400ms.
		scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.0f);
		scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.0f);
		alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.2f, 1.0f);
		packupAnimator = ObjectAnimator.ofPropertyValuesHolder(packupButton, scaleXHolder, scaleYHolder, alphaHolder);
		quitAnimator = ObjectAnimator.ofPropertyValuesHolder(quitButton, scaleXHolder, scaleYHolder, alphaHolder);
		// Quit starts 100ms after packup, giving a staggered entrance.
		quitAnimator.setDuration(400).setStartDelay(100);
		packupAnimator.setDuration(400).addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Each button is made visible as its animation starts, with image alpha 0 so its
				// image content stays hidden while the view alpha fades in.
				packupButton.setVisibility(View.VISIBLE);
				packupButton.setImageAlpha(0);
			}
		});
		quitAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				quitButton.setVisibility(View.VISIBLE);
				quitButton.setImageAlpha(0);
			}
		});
		packupAnimator.start();
		quitAnimator.start();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Cancels any running entrance and drops the animators and holders; show builds a new set
		// each time.
		if (packupAnimator != null) {
			packupAnimator.cancel();
		}
		packupAnimator = null;
		if (quitAnimator != null) {
			quitAnimator.cancel();
		}
		quitAnimator = null;
		scaleXHolder = null;
		scaleYHolder = null;
		alphaHolder = null;
		backgroundView = null;
		// The buttons go back to invisible with image alpha 0, the same state the entrance starts
		// from. packupButton may be null here after destroyView.
		if (packupButton != null) {
			packupButton.setVisibility(View.INVISIBLE);
			packupButton.setImageAlpha(0);
		}
		quitButton.setVisibility(View.INVISIBLE);
		quitButton.setImageAlpha(0);
	}

	/**
	 * 设置事件的回调接口
	 * 
	 */
	public interface DialogFullCallback {
		/**
		 * 点击回调
		 */
		public void packup();

		/**
		 * 点击离开
		 */
		public void quit();

		/**
		 * 点击结束
		 */
		public void close();

	}

	/**
	 * After this, setCloseButtonSrc, setCloseButtonSize and setUpButtonBackground dereference
	 * null; onDismiss checks packupButton for null.
	 */
	public void destroyView() {
		finishButton = null;
		packupButton = null;
	}

}
