/*
 * Compound input box with a live "count/max" counter beside it and a warning hint. A TextWatcher
 * updates the counter after every edit, cuts back input that goes past maxLength, and reports the
 * resulting text to OnContentChangeListener. The view itself acts as the Runnable that hides the
 * hint again about three seconds after the last overflow. setMaxInputs sets a new limit and resets
 * the counter text and hint wording for it.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

// editText的右侧有数字显示，比如现在是0/10,用户每输入一个字，数字就加一
public class SuperEditText extends RelativeLayout implements Runnable{
	private EditText inputView;
	private TextView countView, hintView;
	private OnContentChangeListener listener;
	/**
	 * Default limit used when setMaxInputs is never called.
	 */
	private int maxLength = 10;
	public SuperEditText(Context context) {
		super(context);
	}

	public SuperEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_super_edittext,
				this);
		inputView = (EditText) findViewById(R.id.editText); // 输入框
		inputView.addTextChangedListener(watcher);
		countView = (TextView) findViewById(R.id.textView);
		hintView = (TextView) findViewById(R.id.hint);
	}

	public String getEditTextContent() {
		// Returns the text with leading and trailing whitespace trimmed, so the result can be
		// shorter than the count shown.
		return inputView.getText().toString().trim();
	}
	/**
	 * @param maxLength 最大字符数
	 */
	public void setMaxInputs(int maxLength){
		this.maxLength = maxLength;
		// Shows 0 against the new limit; the real count is written on the next edit.
		countView.setText("0/" + maxLength);
		hintView.setText(getContext().getString(R.string.audioroom_game_plugin_input_alert, ""+maxLength));
	}
	/**
	 * @param listener 有文本内容修改时候调用此方法回传数据
	 */
	public void setContentChangeListener(OnContentChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * @param hint EditText的hint
	 */
	public void setHint(String hint) {
		inputView.setHint(hint);
	}
	TextWatcher watcher = new TextWatcher() {
		private CharSequence text;
		private int selectionStart, selectionEnd;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			text = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The cursor position is saved before any change because the overflow branch uses it
			// to locate the character just typed.
			selectionStart = inputView.getSelectionStart();
			selectionEnd = inputView.getSelectionEnd();
			countView.setText(text.length() + "/" + maxLength);
			// 超出最大字符数时删除刚输入的字符并显示提示
			if (text.length() > maxLength) {
				// Removes the one character just before the cursor. With limit 10, typing an 11th
				// character with the cursor at 11 deletes the range 10 to 11. setText then fires
				// this watcher again, which rewrites the counter as 10/10.
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart - 1;
				inputView.setText(s);
				inputView.setSelection(tempSelection);
				hintView.setVisibility(View.VISIBLE);
				isWarning = true;
				// The countdown restarts at 3 on each overflow, so the hint stays visible for
				// about three seconds after the latest one.
				countdown = 3;
				run();
			}
			listener.getContent(s.toString());
		}
	};

	private boolean isWarning = false;
	private int countdown = 3;
	/**
	 * Called once directly, then reposts itself every second: 3 becomes 2, then 1, then 0 with
	 * isWarning cleared. The next run hides the hint, about three seconds after the overflow.
	 */
	@Override
	public void run() {
		if(isWarning){
			countdown--;
			if(countdown == 0){
				isWarning = false;
			}
			this.postDelayed(this, 1000);
		}else{
			hintView.setVisibility(View.INVISIBLE);
			SuperEditText.this.removeCallbacks(this);
		}
	}

	public interface OnContentChangeListener {
		void getContent(String content);
	}

}
