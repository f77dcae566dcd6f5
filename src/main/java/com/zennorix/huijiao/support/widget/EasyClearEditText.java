/*
 * An EditText that shows a configurable icon as its right compound drawable while it holds text,
 * and reports taps on that icon to a listener. While the view is attached, a TextWatcher calls
 * onTextLengthChanged after each edit, which shows the icon for non-empty text and removes it for
 * empty text. iconVisible records whether the icon is shown, and the setCompoundDrawables
 * overrides clear it whenever the right drawable is removed. The icon, its tag and whether taps
 * are handled come from XML attributes or setters.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zennorix.huijiao.activity.R;

public class EasyClearEditText extends EditText {

	/**
	 * Stops the watcher from being added twice, or removed when it was never added.
	 */
	private boolean attached = false;
	private OnSmartIconClickListener smartIconClickListener;
	private TextWatcher textWatcher;

	/**
	 * When false, the icon is still shown but taps on it are not reported.
	 */
	private boolean allowInteractive = true;
	private boolean iconVisible = false;
	private Drawable smartIcon = null;
	/**
	 * Handed unchanged to the listener on each icon tap; it is -1 when no attribute or setter
	 * gives it a value.
	 */
	private int smartIconTag = -1;

	public EasyClearEditText(Context context) {
		super(context);
		this.initFromAttributes(null);
	}

	public EasyClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initFromAttributes(attrs);
	}

	public EasyClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initFromAttributes(attrs);
	}

	public OnSmartIconClickListener getSmartIconClickListener() {
		return smartIconClickListener;
	}

	public void setSmartIconClickListener(OnSmartIconClickListener smartIconClickListener) {
		this.smartIconClickListener = smartIconClickListener;
	}

	public boolean isAllowInteractive() {
		return allowInteractive;
	}

	public void setAllowInteractive(boolean allowInteractive) {
		this.allowInteractive = allowInteractive;
	}

	public int getSmartIconTag() {
		return smartIconTag;
	}

	public void setSmartIconTag(int smartIconTag) {
		this.smartIconTag = smartIconTag;
	}

	public Drawable getSmartIcon() {
		return smartIcon;
	}

	/**
	 * Only stores the icon. If an icon is already showing, the new one appears only after the text
	 * has been emptied and filled again.
	 */
	public void setSmartIcon(int resId) {
		this.smartIcon = getResources().getDrawable(resId);
	}

	public void setSmartIcon(Drawable smartIcon) {
		this.smartIcon = smartIcon;
	}

	/**
	 * Applies the current text length at once, so a field attached with preset text shows the icon
	 * without waiting for an edit.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (!this.attached) {
			this.attached = true;
			this.addTextChangedListener(this.textWatcher);
			this.onTextLengthChanged(this.getEditableText().length());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (this.attached) {
			this.attached = false;
			this.removeTextChangedListener(this.textWatcher);
		}
	}

	/**
	 * Keeps iconVisible true only while a right drawable is set. If a caller clears the right
	 * drawable, the next non-empty text shows the icon again.
	 */
	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		if (this.iconVisible && right == null) {
			this.iconVisible = false;
		}

		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
		// For the resource-id overload, 0 means no right drawable.
		if (this.iconVisible && right == 0) {
			this.iconVisible = false;
		}

		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is checked, so a press that starts elsewhere and lifts inside the icon
		// zone counts as a tap. With no right drawable, recX is 0 and the zone is just the right
		// padding.
		if (allowInteractive && iconVisible && event.getAction() == MotionEvent.ACTION_UP) {
			Drawable[] compoundDrawables = this.getCompoundDrawables();
			if (compoundDrawables != null && compoundDrawables.length == 4) {
				Drawable right = compoundDrawables[2];
				int recX = right == null ? 0 : right.getBounds().width();
				
				// The hit zone runs from the right edge inward by the icon width plus right
				// padding. For example, width 1000, icon 48, padding 16 gives x ≥ 936. The
				// event still goes on to super.
				if (event.getX() >= (getWidth() - recX - getPaddingRight()) && smartIconClickListener != null) {
					smartIconClickListener.onClick(smartIconTag, this);
				}
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * The watcher is created before the attributes are read; both steps do nothing in the layout
	 * editor.
	 */
	private void initFromAttributes(AttributeSet attrs) {
		this.createTextWatcher();
		this.readStyledAttributes(attrs);
	}

	private void readStyledAttributes(AttributeSet attrs) {
		if (!this.isInEditMode()) {
			Context context = this.getContext();

			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EasyClearEditText);
			int idx;
			// Indices 0, 1 and 2 map to the interactive flag, the icon tag and the icon. For the
			// tag, a resource reference is resolved as an integer resource; otherwise the value is
			// read as a plain int, with -1 as the default.
			for (int i = 0, count = array.getIndexCount(); i < count; i++) {
				idx = array.getIndex(i);
				if (idx == 0) {
					this.allowInteractive = array.getBoolean(0, true);
				} else if (idx == 2) {
					int resId = array.getResourceId(2, 0);
					this.smartIcon = resId <= 0 ? null : array.getResources().getDrawable(resId);
				} else if (idx == 1) {
					int resId = array.getResourceId(1, 0);
					this.smartIconTag = resId <= 0 ? array.getInt(1, -1)
							: array.getResources().getInteger(resId);
				}
			}

			// Returns the TypedArray to the framework's pool; it must not be used after this.
			array.recycle();
		}
	}

	private void createTextWatcher() {
		if (!this.isInEditMode()) {
			this.textWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					int textLen = s.length();
					onTextLengthChanged(textLen);
				}
			};
		}
	}

	private void onTextLengthChanged(final int textLen) {
		// Shows the icon only on the first non-empty length, so further typing does not reset the
		// drawables. At length zero the right drawable is removed whatever it was.
		if (textLen > 0 && !this.iconVisible) {
			this.showSmartIcon();
		} else if (textLen == 0) {
			this.hideSmartIcon();
		}
	}

	private void showSmartIcon() {
		// With no icon set, nothing is shown and iconVisible stays false, so taps are never
		// reported.
		if (this.smartIcon != null) {
			this.iconVisible = true;
			Drawable[] compoundDrawables = this.getCompoundDrawables();
			if (compoundDrawables == null || compoundDrawables.length != 4) {
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, smartIcon, null);
			} else {
				// Keeps the left, top and bottom drawables and replaces only the right slot.
				this.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], smartIcon,
						compoundDrawables[3]);
			}
		}
	}

	/**
	 * Does not touch iconVisible itself; passing null as the right drawable makes the override
	 * above reset it.
	 */
	private void hideSmartIcon() {
		Drawable[] compoundDrawables = this.getCompoundDrawables();
		if (compoundDrawables == null || compoundDrawables.length != 4) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], null,
					compoundDrawables[3]);
		}
	}

	// 定义回调接口
	public interface OnSmartIconClickListener {
		void onClick(int tag, EasyClearEditText sender);
	}

	/**
	 * Returns a new listener on each call. Its tap empties the text, and the watcher then hides
	 * the icon.
	 */
	public static OnSmartIconClickListener getDefaultSmartIconClickListener() {
		return new OnSmartIconClickListener() {

			@Override
			public void onClick(int tag, EasyClearEditText sender) {
				sender.setText("");
			}
		};
	}
}
