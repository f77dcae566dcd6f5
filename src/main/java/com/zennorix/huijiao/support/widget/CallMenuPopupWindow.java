/*
 * Drop-down menu with report and feedback entries that dims its activity while it is open.
 * showPopupWindow toggles the menu under an anchor view and lowers the activity window's alpha to
 * 0.7 when it opens. The overridden dismiss restores alpha to 1.0. A click on either entry calls
 * the MenuListener and then closes the menu.
 */
package com.zennorix.huijiao.support.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lorranex.renlera.R;

public class CallMenuPopupWindow extends PopupWindow implements View.OnClickListener {
	private Activity activity;
	private View contentView;
	/**
	 * Per instance, so each popup holds its own activity's window attributes, set by the
	 * constructor.
	 */
	private WindowManager.LayoutParams windowParams;
	private MenuListener menuListener;

	public void setMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public CallMenuPopupWindow(final Activity con) {
		super(con);
		this.activity = con;
		// This is the activity's own attribute object, and changes to its alpha take effect only
		// when passed back through setAttributes.
		windowParams = activity.getWindow().getAttributes();
		LayoutInflater inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.activity_call_menu_layout, null);
		setContentView(contentView);

		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable());
		contentView.findViewById(R.id.call_menu_report).setOnClickListener(this);
		contentView.findViewById(R.id.call_menu_feedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.call_menu_report:
			// menuListener has no null check, so it must be set before either entry can be
			// clicked.
			menuListener.report();
			break;
		case R.id.call_menu_feedback:
			menuListener.feedback();
			break;
		default:
			break;
		}
		dismiss();
	}

	/**
	 * When the menu is already showing, this call closes it. dismiss has by then restored the
	 * alpha, and the setAttributes below applies the same value again.
	 */
	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			windowParams.alpha = 0.7f;
			showAsDropDown(parent, 0, 0);
		} else {
			windowParams.alpha = 1.0f;
			dismiss();
		}
		activity.getWindow().setAttributes(windowParams);
	}

	@Override
	public void dismiss() {
		// Overridden so that closing by a touch outside the focusable popup also brings the
		// activity back to full brightness.
		super.dismiss();
		windowParams.alpha = 1.0f;
		activity.getWindow().setAttributes(windowParams);
	}

	public static interface MenuListener {
		void report();
		void feedback();
	}
}
