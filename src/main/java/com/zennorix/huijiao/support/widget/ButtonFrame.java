/*
 * RelativeLayout holding a single ImageView centred inside it, so callers only swap the image.
 * Both constructors that take attributes read the buttonframe styleable values, build the icon at
 * the given size and add it. setImageSrc and setImageSize then change that one icon.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.pushsvc.R;

/**
 * <strong>ButtonFrame EDIT</strong>
 * 
 * <p>
 * ButtonFrame描述：RelativeLayout底层提供一个ButtonFrame,方便使用的时候只需要修改ImageView就可以了
 * 
 * <p>
 */

public class ButtonFrame extends RelativeLayout {
	private ImageView icon;

	/**
	 * Pixel sizes used when the XML gives none; getDimension falls back to the same 22 below.
	 */
	private int iconWidth = 22;
	private int iconHeight = 22;

	private int iconResId = R.drawable.ic_launcher;

	/**
	 * This constructor creates no icon, so setImageSrc and setImageSize need one of the other two
	 * constructors to have run.
	 */
	public ButtonFrame(Context context) {
		super(context);
	}

	public ButtonFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public ButtonFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributesWithStyle(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				com.zennorix.huijiao.activity.R.styleable.buttonframe);
		// Indices are positions in the buttonframe styleable array: 1 is read as width, 0 as
		// height and 2 as the image resource. Fractional dimensions are truncated to whole pixels.
		iconWidth = (int) ta.getDimension(1, 22.0f);
		iconHeight = (int) ta.getDimension(0, 22.0f);
		iconResId = ta.getResourceId(2, iconResId);
		icon = new ImageView(context);
		icon.setImageResource(iconResId);
		LayoutParams params = new LayoutParams(iconWidth,
				iconHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		icon.setLayoutParams(params);
		addView(icon, params);
		ta.recycle();
	}

	/**
	 * Same steps as initAttributes, except that defStyle can also supply default attribute values.
	 */
	private void initAttributesWithStyle(Context context, AttributeSet attrs,
			int style) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				com.zennorix.huijiao.activity.R.styleable.buttonframe, style, 0);
		iconWidth = (int) ta.getDimension(1, 22.0f);
		iconHeight = (int) ta.getDimension(0, 22.0f);
		iconResId = ta.getResourceId(2, iconResId);
		icon = new ImageView(context);
		icon.setImageResource(iconResId);
		LayoutParams params = new LayoutParams(iconWidth,
				iconHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		icon.setLayoutParams(params);
		addView(icon, params);
		ta.recycle();
	}

	public void setImageSrc(int resId) {
		icon.setImageResource(resId);
	}

	public void setImageSize(int width, int height) {
		// The cast holds because the icon was added with RelativeLayout parameters.
		LayoutParams params = (LayoutParams) icon.getLayoutParams();
		params.width = width;
		params.height = height;
		icon.setLayoutParams(params);
	}

}
