/*
 * Edit text with emoji support that lets a caller take over the back key before the input method
 * sees it. Once a listener is set through setOnBackPressedListener, dispatchKeyEventPreIme hands
 * back-key events to that listener instead of the keyboard.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.me.emojilibrary.emoji.EmojiconEditText;

/**
 * <strong>editText响应back键的监听</strong>
 * 
 * <p>
 * Edit描述: 用来监听 editText 响应back键的监听事件
 * <p>
 */
public class BackListenedEditText extends EmojiconEditText
{

	private OnBackPressedListener listener;

	public BackListenedEditText(Context context)
	{
		super(context);
	}

	public BackListenedEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public BackListenedEditText(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public static interface OnBackPressedListener
	{
		void onBackPressed();
	}

	public void setOnBackPressedListener(
			OnBackPressedListener onBackPressedListener)
	{
		this.listener = onBackPressedListener;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event)
	{
		// Only the key code is checked, so the listener runs for both the down and the up event of
		// one back press. Returning true keeps each event away from the input method.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && listener != null)
		{
			listener.onBackPressed();
			return true;
		}
		return super.dispatchKeyEventPreIme(event);
	}

}
