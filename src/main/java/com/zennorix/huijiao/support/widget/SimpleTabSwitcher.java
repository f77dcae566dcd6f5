/*
 * A two-tab header inflated from a layout, with a cursor view under the selected tab and an
 * optional dot on tab 1. Tab 0 starts selected. Each layout pass moves the cursor under the tab
 * named by selectedPosition. setSelectPosition updates the tabs' selected state and moves the
 * cursor, animated from API 11 and jumping on older versions. A tap calls setSelectPosition and
 * notifies the listener only when the tapped tab differs from the current one. Calling
 * setSelectPosition directly never notifies. Any position other than 0 is treated as tab 1.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

public class SimpleTabSwitcher extends RelativeLayout implements View.OnClickListener {

	private TextView tab0View, tab1View;
	private View tab1DotView;

	private CursorView cursorView;

	private int selectedPosition = 0;

	public interface OnTabChangedListener {
		void onTabChange(int position);
	}

	private OnTabChangedListener tabChangedListener;

	public SimpleTabSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	@SuppressLint("NewApi")
	public SimpleTabSwitcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SimpleTabSwitcher(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context ctx) {
		View contentView = LayoutInflater.from(ctx).inflate(R.layout.simple_tab_switcher, this, true);
		tab0View = (TextView) contentView.findViewById(R.id.tab_0);
		tab1View = (TextView) contentView.findViewById(R.id.tab_1);
		// Matches the initial selectedPosition of 0.
		tab0View.setSelected(true);
		tab0View.setOnClickListener(this);
		tab1View.setOnClickListener(this);
		tab1DotView = contentView.findViewById(R.id.tab_1_dot);

		cursorView = (CursorView) contentView.findViewById(R.id.tab_cursor);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Tab bounds are known only after layout, so the cursor is re-anchored here on every
		// layout pass.
		if (selectedPosition == 0) {
			cursorView.setLocation(tab0View.getLeft(), tab0View.getRight());
		} else {
			cursorView.setLocation(tab1View.getLeft(), tab1View.getRight());
		}
	}

    @TargetApi(11)
	public void setSelectPosition(int position) {
		// The selected flags are applied even when the position is unchanged, so the call can also
		// resync them.
		if (position == 0) {
			tab0View.setSelected(true);
			tab1View.setSelected(false);
		} else {
			tab0View.setSelected(false);
			tab1View.setSelected(true);
		}
		// The cursor moves only on an actual change; repeating the current position leaves it in
		// place.
		if (position != selectedPosition) {
			selectedPosition = position;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (position == 0) {
					cursorView.startX(tab1View.getLeft(), 0, tab1View.getRight(), tab0View.getRight());
				} else {
					cursorView.startX(tab0View.getLeft(), tab1View.getLeft(), tab0View.getRight(),
							tab1View.getRight());
				}
			} else {
				// On versions before API 11 the cursor jumps straight to its final bounds.
				if (position == 0) {
					cursorView.setLocation(0, tab0View.getRight());
				} else {
					cursorView.setLocation(tab1View.getLeft(), tab1View.getRight());
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_0:
			// Tapping the already selected tab does nothing, so the listener fires only on real
			// changes.
			if (selectedPosition != 0) {
				setSelectPosition(0);
				if (tabChangedListener != null) {
					tabChangedListener.onTabChange(0);
				}
			}
			break;
		case R.id.tab_1:
			if (selectedPosition != 1) {
				setSelectPosition(1);
				if (tabChangedListener != null) {
					tabChangedListener.onTabChange(1);
				}
			}
			break;
		}
	}

	public void setOnTabChangedListener(OnTabChangedListener l) {
		tabChangedListener = l;
	}

	public void setTabText(String text0, String text1) {
		tab0View.setText(text0);
		tab1View.setText(text1);
	}

	public void showDotView(boolean show) {
		tab1DotView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns a View visibility constant, VISIBLE or GONE when set through showDotView.
	 */
	public int getDotVisibility() {
		return tab1DotView.getVisibility();
	}

}
