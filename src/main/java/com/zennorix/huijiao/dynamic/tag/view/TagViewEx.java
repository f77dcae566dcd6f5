/*
 * Draws one tag as a filled, bordered rounded rectangle with centred text that may be cut to a
 * maximum length, an optional close icon at the right, and a circular ripple clipped to the tag
 * shape, and turns touches into tag, cross and long-press callbacks. setTagMaxLength, setTextSize
 * and setTypeface recompute the display text and its size; onMeasure turns that size into the view
 * size, and onSizeChanged turns the view size into the drawing bounds. The view's tag must hold an
 * Integer position, because every callback casts getTag() to int.
 */
package com.zennorix.huijiao.dynamic.tag.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zennelia.baseall.widget.tagview.TagViewUtils;
import com.zennorix.huijiao.dynamic.bean.DynamicTag;
import com.lorranex.renlera.R;

/**
 * The view for a single tag
 */
public class TagViewEx extends View {

	/**
	 * An interface to make click related callbacks
	 */
	public interface OnTagClickListener
	{
		/**
		 * Called when a tag has been clicked.
		 * @param position Position of the tag that was clicked.
		 * @param text Text of the tag that was clicked.
		 */
		void onTagClick(int position, String text);

		/**
		 * Called when the cross icon on a tag has been clicked
		 * @param position Position of the tag whose cross icon was clicked
		 */
		void onTagCrossClick(int position);

		/**
		 * Called when a tag has been long clicked.
		 * @param position Position of the tag that was long clicked.
		 * @param text Text of the tag that was long clicked.
		 */
		void onTagLongClick(int position, String text);
	}
	
	private String text;
	private boolean released;
	private boolean moved;
	private int touchY;
	private int touchX;
	/**
	 * Given in dp and converted to pixels in init; onTouchEvent uses it to tell a tap from a drag.
	 */
	private int moveSlop = 5;// a touch can be considered as a move only if it travels distance greater than this value
	/**
	 * Pixel distance, after dp conversion in init, past which dispatchTouchEvent hands the gesture
	 * back to the parent.
	 */
	private int interceptSlop = 4;
	private boolean longPressFired;
	/**
	 * Milliseconds from ACTION_DOWN until the long-press runnable runs.
	 */
	private int longPressDelay = 500;
	
	/**
	 * Read by updateText, onDraw and isInCrossArea; setTextDirection does not re-measure, so it
	 * should be set before the setters that call updateText.
	 */
	private int textDirection = View.TEXT_DIRECTION_LTR;
	private boolean lettersRtl = false;// in RTL direction: true - draw letters one by one from right to left, false - draw the whole text

	private RectF mBoundsF;
	private Path mPath;

	// Paints for various drawing purposes
	private Paint mTextPaint;// paint for drawing text to screen

	private int tagMaxLength;// maximum number of characters shown before the text is ellipsized
	private String mDisplayText;// truncated text for display according to tagMaxLength
	private float mDisplayTextWidth;
	private float mDisplayTextHeight;

	private int horizontalPadding;
	private int verticalPadding;
	private int tagBackgroundColor;
	private int tagBorderColor;
	private int tagTextColor;
	private float borderWidth;
	private float borderRadius;
	private float textSize;
	private Typeface typeface;

	private boolean deletable;// show cross icon on tag if true
	private float crossAreaPadding;
	private float crossAreaWidth;// width of the area that counts as a tap on the cross icon
	private float crossLineWidth;
	private int crossColor;

	private float bdDistance;// offset subtracted from the text baseline
	
	/// Ripple effect properties
	private Paint ripplePaint;
	private int rippleAlpha;
	private int rippleColor;
	/**
	 * Milliseconds for the ripple radius to grow from 0 to full size; read each time a ripple
	 * starts.
	 */
	private int rippleDuration = 1000;
	private float rippleX;
	private float rippleY;
	/**
	 * Current ripple circle radius, reset to 0 on each ACTION_DOWN and then driven by the
	 * animator.
	 */
	private float rippleRadius;
	private ValueAnimator rippleAnimator;

	private Context mContext;
	private boolean clickable;
	private OnTagClickListener mOnTagClickListener;
	/**
	 * Set once clipPath throws, after which drawRipple never draws again.
	 */
	private boolean rippleUnsupported = false;


	public TagViewEx(Context context, DynamicTag tag) {
		super(context);
		mContext = context;
		init(context, tag);
	}
	
	private void init(Context context, DynamicTag tag) {
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ripplePaint.setStyle(Paint.Style.FILL);
		mBoundsF = new RectF();
		mPath = new Path();

		// A null tag gives empty text and no cross.
		this.text = (tag == null ? "" : tag.getContent());
		this.deletable = (tag == null ? false : tag.isDeletable());
		// Both slops are converted from dp to pixels once, so later comparisons against touch
		// coordinates are in pixels.
		this.moveSlop = (int)TagViewUtils.dp2px(context, this.moveSlop);
		this.interceptSlop = (int)TagViewUtils.dp2px(context, this.interceptSlop);
	}
	
	private void updateText() {
		if (!TextUtils.isEmpty(text) )
		{
			// Text longer than tagMaxLength keeps its first tagMaxLength - 3 characters plus
			// "...", so the result is exactly tagMaxLength long; a limit of 10 turns a 13-letter
			// word into 7 letters and "...".
			mDisplayText = (text.length() <= tagMaxLength ? text : text.substring(0, tagMaxLength - 3) + "...");
		} else {
			mDisplayText = "";
		}

		mTextPaint.setTypeface(typeface);
		mTextPaint.setTextSize(textSize);
		Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
		// Height is the full ascent-to-descent span, used both for measuring and for placing the
		// baseline in onDraw.
		mDisplayTextHeight = fontMetrics.descent - fontMetrics.ascent;
		
		// RTL width is the sum of per-character widths, matching the letter-by-letter stepping in
		// onDraw when lettersRtl is set; this sum can differ from measuring the whole string.
		if (textDirection == View.TEXT_DIRECTION_RTL)
		{
			mDisplayTextWidth = 0;
			char[] letters = mDisplayText.toCharArray();
			for (char letter : letters) {
				String word = String.valueOf(letter);
				mDisplayTextWidth += mTextPaint.measureText(word);
			}
		}
		else {
			mDisplayTextWidth = mTextPaint.measureText(mDisplayText);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Size comes only from the measured text plus padding on both sides, and the parent's
		// specs are overridden; 80 px of text with 12 px horizontal padding gives a width of 104.
		int height = (int) mDisplayTextHeight + (verticalPadding * 2);
		int width = (int) mDisplayTextWidth + (horizontalPadding * 2);

		// Clamps the cross tap area to at least the view height and at most the view width, and
		// writes the result back to the field; with height 40, width 120 and a stored width of 20,
		// the area becomes 40.
		crossAreaWidth = Math.min(Math.max(crossAreaWidth, height), width);
		
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH)
	{
		super.onSizeChanged(w, h, oldW, oldH);

		// Insets the bounds by the border width on each side; the same rectangle serves as the
		// fill, the stroke and the ripple clip.
		mBoundsF.top = borderWidth;
		mBoundsF.left = borderWidth;
		mBoundsF.right = w - borderWidth ;
		mBoundsF.bottom = h - borderWidth;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Background, border and text share mTextPaint, so style, stroke width and colour are
		// reset before each draw; the ripple is drawn before the text so the text stays on top.
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setColor(tagBackgroundColor);
		canvas.drawRoundRect(mBoundsF, borderRadius, borderRadius, mTextPaint);
		
		mTextPaint.setStyle(Paint.Style.STROKE);
		mTextPaint.setStrokeWidth(borderWidth);
		mTextPaint.setColor(tagBorderColor);
		canvas.drawRoundRect(mBoundsF, borderRadius, borderRadius, mTextPaint);
		
		drawRipple(canvas);

		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setColor(tagTextColor);

		if (textDirection == View.TEXT_DIRECTION_RTL)
		{
			if (lettersRtl)
			{
				// Letters are laid out from the right edge of the centred text block, and each one
				// moves left by its own width before it is drawn, so the first character ends up
				// rightmost.
				float letterX = getWidth() / 2 + mDisplayTextWidth / 2;
				char[] letters = mDisplayText.toCharArray();
				for (char letter : letters) {
					String word = String.valueOf(letter);
					letterX -= mTextPaint.measureText(word);
					canvas.drawText(word, letterX, getHeight()/2 + mDisplayTextHeight/2 - bdDistance, mTextPaint);
				}
			}
			else {
				canvas.drawText(mDisplayText, getWidth() / 2 - mDisplayTextWidth / 2,
						getHeight()/2 + mDisplayTextHeight/2 - bdDistance, mTextPaint);
			}
		}
		else {
			// The baseline sits half the text height below the vertical centre, minus bdDistance;
			// getHeight()/2 is integer division.
			canvas.drawText(mDisplayText, getWidth() / 2 - mDisplayTextWidth / 2,
					getHeight()/2 + mDisplayTextHeight/2 - bdDistance, mTextPaint);
		}

		drawCross(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only clickable tags claim the gesture from the parent; other tags fall straight through
		// to the default dispatch.
		if (clickable) {
			final int y = (int) event.getY();
			final int x = (int) event.getX();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (getParent() != null) {
						// Stops a scrolling parent from taking the gesture while the finger is
						// still near the touch point.
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					touchY = y;
					touchX = x;
					break;
				case MotionEvent.ACTION_MOVE:
					// Once the finger travels more than interceptSlop on either axis, the parent
					// may intercept again, moved is set so no click or long press fires, and
					// returning false keeps this event from reaching onTouchEvent.
					if (Math.abs(touchY - y) > interceptSlop ||
							Math.abs(touchX - x) > interceptSlop) {
						if (getParent() != null) {
							getParent().requestDisallowInterceptTouchEvent(false);
						}
						moved = true;
						return false;
					}
					break;
			}
			return super.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Every down event restarts the ripple at the touch point, whatever the cross or click
		// state.
		if(action == MotionEvent.ACTION_DOWN) {
			rippleRadius = 0;
			rippleX = event.getX();
			rippleY = event.getY();
			startRipple();
		}
		// The cross area takes precedence: when the tag is deletable and has a listener, every
		// event there is consumed, and only ACTION_UP reports a cross click.
		if (deletable && isInCrossArea(event) && mOnTagClickListener != null) {
			if (action == MotionEvent.ACTION_UP) {
				mOnTagClickListener.onTagCrossClick((int)getTag());
			}
			return true;
		} else if (clickable && mOnTagClickListener != null) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					touchY = y;
					touchX = x;
					moved = false;
					released = false;
					longPressFired = false;
					// The runnable is posted on each down and never removed; when it runs it
					// checks moved and released instead.
					postDelayed(longPressRunnable, longPressDelay);
					break;
				case MotionEvent.ACTION_MOVE:
					if (!moved && (Math.abs(touchX - x) > moveSlop || Math.abs(touchY - y) > moveSlop)) {
						moved = true;
					}
					break;
				case MotionEvent.ACTION_UP:
					released = true;
					// A tap counts only when no long press fired and the finger stayed within
					// moveSlop.
					if (!longPressFired && !moved) {
						mOnTagClickListener.onTagClick((int)getTag(), getText());
					}
					break;
			}

			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	private Runnable longPressRunnable = new  Runnable() {
		@Override
		public void run() {
			// Requires the parent to be a TagContainerLayoutEx; the long press fires only if the
			// finger neither moved nor lifted and the container state is 0.
			if (!moved && !released && ((TagContainerLayoutEx)getParent()).getTagViewState() == 0) {
				longPressFired = true;
				mOnTagClickListener.onTagLongClick((int)TagViewEx.this.getTag(), TagViewEx.this.getText());
			}
		}
	};

	/**
	 * The cross area is a strip crossAreaWidth wide at the left edge for RTL and at the right edge
	 * otherwise.
	 */
	private boolean isInCrossArea(MotionEvent event) {
		if (textDirection == View.TEXT_DIRECTION_RTL)
		{
			return event.getX() <= crossAreaWidth;
		}
		else {
			return event.getX() >= getWidth() - crossAreaWidth;
		}
	}
	
	private void drawCross(Canvas canvas) {
		if (deletable) {

			// The close icon is drawn at its bitmap size in the top-right corner of the canvas,
			// whatever crossAreaWidth and the text direction are.
			Bitmap bm = ((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.ic_tag_close)).getBitmap();

			canvas.drawBitmap(bm, canvas.getWidth() - bm.getWidth(), 0, null);
		}
	}

	@TargetApi(11)
	private void drawRipple(Canvas canvas) {
		if (clickable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && canvas != null && !rippleUnsupported) {
			// clipPath is not hardware accelerated before API 18, so older devices render this
			// view in software.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			try {
				canvas.save();
				// Clipping to the rounded bounds keeps the ripple inside the tag shape.
				mPath.reset();
				mPath.addRoundRect(mBoundsF, borderRadius, borderRadius, Path.Direction.CCW);
				canvas.clipPath(mPath);
				canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
				canvas.restore();
			} catch (UnsupportedOperationException e) {
				// A clipping failure turns the ripple off for the rest of this view's life, so
				// later frames do not fail again.
				rippleUnsupported = true;
			}
		}
	}


	@TargetApi(11)
	private void startRipple() {
		// A touch exactly on the left or top edge (coordinate 0) gets no ripple.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && rippleX > 0 && rippleY > 0) {
			ripplePaint.setColor(rippleColor);
			ripplePaint.setAlpha(rippleAlpha);
			// The final radius is the largest distance from the touch point to any edge, so the
			// circle covers the whole tag; touching (50, 20) on a 200 by 60 tag gives max(50, 20,
			// 150, 40) = 150.
			final float radius = Math.max(
					Math.max(Math.max(rippleX, rippleY),
							Math.abs(getMeasuredWidth() - rippleX)),
					Math.abs(getMeasuredHeight() - rippleY));

			rippleAnimator = ValueAnimator.ofFloat(0, radius).setDuration(rippleDuration);
			rippleAnimator.addUpdateListener(
					new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animator) {
							float interpolatedValue = (Float) animator.getAnimatedValue();
							// The last frame reaches the radius and is turned into 0, so the
							// ripple disappears when the animation ends.
							if (interpolatedValue >= radius) {
								interpolatedValue = 0;
							}
							rippleRadius = interpolatedValue;
							TagViewEx.this.postInvalidate();
						}});
			rippleAnimator.start();
		}
	}


	public String getText() {
		return text;
	}
	
	public boolean getIsViewClickable() {
		return clickable;
	}
	
	/**
	 * Must be at least 3 whenever the text is longer than the limit, because the cut keeps
	 * maxLength - 3 characters.
	 */
	public void setTagMaxLength(int maxLength) {
		tagMaxLength = maxLength;
		updateText();
	}
	
	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		mOnTagClickListener = onTagClickListener;
	}
	
	public void setTagBackgroundColor(int color) {
		tagBackgroundColor = color;
	}
	
	public void setTagBorderColor(int color) {
		tagBorderColor = color;
	}
	
	public void setTagTextColor(int color) {
		tagTextColor = color;
	}
	
	public void setBorderWidth(float width) {
		borderWidth = width;
	}
	
	public void setBorderRadius(float radius) {
		borderRadius = radius;
	}
	
	public void setTextSize(float size) {
		textSize = size;
		updateText();
	}
	
	public void setHorizontalPadding(int padding) {
		horizontalPadding = padding;
	}
	
	public void setVerticalPadding(int padding) {
		verticalPadding = padding;
	}
	
	public void setIsViewClickable(boolean isClickable) {
		clickable = isClickable;
	}

	@Override
	public int getTextDirection() {
		return textDirection;
	}

	@Override
	public void setTextDirection(int textDirection) {
		this.textDirection = textDirection;
	}
	
	public void setTypeface(Typeface tf) {
		typeface = tf;
		updateText();
	}

	public void setRippleAlpha(int rippleAlpha) {
		this.rippleAlpha = rippleAlpha;
	}

	public void setRippleColor(int rippleColor) {
		this.rippleColor = rippleColor;
	}

	public void setRippleDuration(int rippleDuration) {
		this.rippleDuration = rippleDuration;
	}

	public void setBdDistance(float distance) {
		this.bdDistance = distance;
	}

	public float getCrossAreaWidth() {
		return crossAreaWidth;
	}

	public void setCrossAreaWidth(float crossAreaWidth) {
		this.crossAreaWidth = crossAreaWidth;
	}

	public float getCrossLineWidth() {
		return crossLineWidth;
	}

	public void setCrossLineWidth(float crossLineWidth) {
		this.crossLineWidth = crossLineWidth;
	}

	public float getCrossAreaPadding() {
		return crossAreaPadding;
	}

	public void setCrossAreaPadding(float crossAreaPadding) {
		this.crossAreaPadding = crossAreaPadding;
	}

	public int getCrossColor() {
		return crossColor;
	}

	public void setCrossColor(int crossColor) {
		this.crossColor = crossColor;
	}

	public boolean isTagSupportLettersRTL() {
		return lettersRtl;
	}

	public void setTagSupportLettersRTL(boolean tagSupportLettersRTL) {
		this.lettersRtl = tagSupportLettersRTL;
	}

}
