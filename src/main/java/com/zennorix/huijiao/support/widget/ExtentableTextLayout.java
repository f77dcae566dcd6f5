/*
 * Shows text in a TextView with a 全文/收起 toggle below it that folds long text to collapsedMaxLines
 * lines. Each setText variant counts lines with a StaticLayout at an estimated width instead of
 * waiting for layout. It then resets the toggle to collapsed and shows it only when the text needs
 * more than four lines. When isMyself is false, the toggle is hidden and the text is never
 * limited. currentState switches between the two constants expandedState and collapsedState.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.lorranex.renlera.R;

public class ExtentableTextLayout extends LinearLayout {
	Context context;
	String logTag = "MyTextView";
	TextView contentTextView; // 内容
	TextView tipTextView; // 提示全文（展开，收起）
	/**
	 * Line count measured by the last setText with isMyself true; toggleExpand and
	 * updateTipVisibility compare it with collapsedMaxLines.
	 */
	int lineCount;
	int collapsedMaxLines = 4; // 折叠状态的时候的行数
	// expandedState 就是全部动态展开的状态，
	// collapsedState 就是点击收起按钮后的状态
	boolean expandedState = true;
	boolean collapsedState = false;
	boolean currentState = collapsedState; // 当前状态，默认是收起
	int contentWidth = -1; // 文本显示区域的宽度
	SpannableString spannableText;
	String text;

	/**
	 * resetTipText at the end sets the tip to 全文 and currentState to collapsed before any text
	 * arrives.
	 */
	public ExtentableTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View dynamicTextView = LayoutInflater.from(context).inflate(R.layout.extentable_text_layout, this);
		contentTextView = (TextView) dynamicTextView.findViewById(R.id.contentTextView);
		tipTextView = (TextView) dynamicTextView.findViewById(R.id.tipTextView);
		tipTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleExpand();
			}
		});
		resetTipText();
	}

	/**
	 * Computed once, then reused for every later setText. If dip2px turns 85 dp into 255 px, a
	 * 1080 px screen gives 825 px. A non-positive result falls back to 10000, which makes almost
	 * any text measure as a single line.
	 */
	private void computeContentWidth() {
		// 屏幕宽度减去左右边距作为文本显示宽度
		int newWidth = DisplayUtil.getDisWidth()
				- DipUtil.dip2px(getContext().getApplicationContext(), 85.0f);
		if (newWidth <= 0) {
			newWidth = 10000;
		}
		this.contentWidth = newWidth;
	}

	/**
	 * Keeps the plain string of the text; spannableText is left as it was.
	 */
	public void setText(SpannableStringBuilder ssb, boolean isMyself) {
		contentTextView.setText(ssb);
		this.text = contentTextView.getText().toString();
		// 如果还没有计算过contentwidth，先计算
		if (contentWidth == -1) {
			computeContentWidth();
		}
		// 根据参数判断是否显示展开收起
		if (isMyself) {
			//  设置计算所需的东西，如字体大小、字体样式、文本显示区域的宽度等等
			StaticLayout layout = new StaticLayout(ssb, contentTextView.getPaint(), contentWidth,
					Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false);
			// Measured with the TextView's paint, so setTextSize must come before setText for the
			// count to match what is drawn.
			lineCount = layout.getLineCount();
			// Resetting first means new text never starts expanded; updateTipVisibility then sets
			// max lines to match the collapsed state.
			resetTipText();
			updateTipVisibility();
		} else {
			// Text that isn't the user's own is always shown in full, with no toggle.
			tipTextView.setVisibility(View.GONE);
			contentTextView.setMaxLines(Integer.MAX_VALUE);
		}

	}

	/**
	 * Same steps as the builder variant, but it keeps the span object in spannableText.
	 */
	public void setText(SpannableString sb, boolean isMyself) {
		this.spannableText = sb;
		contentTextView.setText(sb);
		if (contentWidth == -1) {
			computeContentWidth();
		}
		if (isMyself) {
			// 设置计算所需的东西，如字体大小、字体样式、文本显示区域的宽度等等
			StaticLayout layout = new StaticLayout(sb, contentTextView.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL,
					1.0F, 1.0F, false);
			lineCount = layout.getLineCount();
			resetTipText();
			updateTipVisibility();
		} else {
			tipTextView.setVisibility(View.GONE);
			contentTextView.setMaxLines(Integer.MAX_VALUE);
		}

	}

	public void setText(String text, boolean isMyself) {
		this.text = text;
		contentTextView.setText(text);
		// 如果还没有计算过contentwidth，先计算
		if (contentWidth == -1) {
			computeContentWidth();
		}
		// 根据参数判断是否显示展开收起
		if (isMyself) {
			// 设置计算所需的东西，如字体大小、字体样式、文本显示区域的宽度等等
			StaticLayout layout = new StaticLayout(text, contentTextView.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL,
					1.0F, 1.0F, false);
			lineCount = layout.getLineCount();
			resetTipText();
			updateTipVisibility();
		} else {
			tipTextView.setVisibility(View.GONE);
			contentTextView.setMaxLines(Integer.MAX_VALUE);

		}

	}



	public void setTextGravity(int g) {
		contentTextView.setGravity(g);
	}

	public void setTextSize(float size) {
		contentTextView.setTextSize(size);
	}

	public void setTextColor(int color) {
		contentTextView.setTextColor(color);
	}

	/**
	 * Example: with lineCount 7, collapsed goes to maxLines 7 showing 收起, and expanded goes back
	 * to maxLines 4 showing 全文. Text of 4 lines or fewer ignores taps.
	 */
	private void toggleExpand() {
		// 行数不超过折叠行数时无需切换
		if (lineCount <= collapsedMaxLines) {
			return;
		}
		if (collapsedState == currentState) {
			// 展开文章
			currentState = expandedState;
			tipTextView.setText("收起");
			contentTextView.setMaxLines(lineCount);
		} else if (expandedState == currentState) {
			// 收起文章
			currentState = collapsedState;
			tipTextView.setText("全文");
			contentTextView.setMaxLines(collapsedMaxLines);
		}

	}

	private void updateTipVisibility() {
		// Collapses to the folded height whenever the toggle is shown, which matches the collapsed
		// state resetTipText has just set.
		if (lineCount > collapsedMaxLines) {
			if (tipTextView.getVisibility() != VISIBLE) {
				tipTextView.setVisibility(VISIBLE);
			}
			contentTextView.setMaxLines(collapsedMaxLines);
		} else if (lineCount <= collapsedMaxLines) {
			if (tipTextView.getVisibility() != GONE) {
				tipTextView.setVisibility(GONE);
			}
			// 不限制行数
			contentTextView.setMaxLines(Integer.MAX_VALUE);
		}

	}

	// 重设为没有展开

	private void resetTipText() {
		// The label and currentState are always changed together in this class, so a label already
		// reading 全文 means the state is already collapsed.
		String text = tipTextView.getText().toString();
		if (!"全文".equals(text)) {
			tipTextView.setText("全文");
			currentState = collapsedState;
		}
	}

	// 获取行数
	private void getLineNum() {
		// Posting defers the read to a later message on the UI thread. The count then comes from
		// the TextView's real layout rather than the estimated width.
		contentTextView.post(new Runnable() {
			@Override
			public void run() {
				int lineCount = contentTextView.getLineCount();
				ExtentableTextLayout.this.lineCount = lineCount;
				updateTipVisibility();
			}
		});
	}

	// 获取contenttextview
	public TextView getContentTextView() {
		return contentTextView;
	}

	// 获取显示tip的控件
	public TextView getTipTextView() {
		return tipTextView;
	}

	public void setContentTextViewOnClickListener(OnClickListener onClickListener) {
		contentTextView.setOnClickListener(onClickListener);
	}

	// 设置内容textview的MovementMethod
	public void setTextViewMovementMethod(MovementMethod movementMethod) {
		// For example, a LinkMovementMethod lets clickable spans in the content receive taps.
		contentTextView.setMovementMethod(movementMethod);

	}

}
