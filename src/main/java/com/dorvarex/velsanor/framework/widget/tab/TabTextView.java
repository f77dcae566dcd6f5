/*
 * Text-only tab that restyles itself from a TabItem whenever data or selection changes. Selected
 * state uses the selected colour, an indicator drawable under the text and fake bold; otherwise it
 * uses the default colour with no indicator. A separate notify flag draws a small filled dot near
 * the end edge, and setNotify redraws. initView sets the starting size, bold typeface, centring,
 * grey colour and dot size, and updateSelection overrides colour and size once data is set.
 */
package com.dorvarex.velsanor.framework.widget.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvarex.velsanor.framework.R;
import com.dorvarex.velsanor.framework.util.RtlUtil2;
import com.dorvarex.velsanor.framework.util.ScreenUtils2;

public class TabTextView extends TextView {
  private TabItem mData;


  private Drawable mSelectedDrawable;

  private Paint pointPaint;

  private int pointSize ;

  public TabTextView(Context context) {
    this(context, null);
  }

  public TabTextView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TabTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  @TargetApi(21)
  public TabTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (notify) {
      // The dot's centre is one dot size above the vertical middle and half a dot in from the end
      // edge; with height 40 and pointSize 14, y is 20 - 14 = 6 and x is width - 7.
      int y = (getMeasuredHeight() / 2) - (pointSize);
      int x = getMeasuredWidth() - pointSize / 2;
      // In right-to-left layouts the dot moves to the left edge, matching the relative end padding
      // set in initView.
      if (RtlUtil2.isRtl()) {
         x = pointSize / 2;
        y = (getMeasuredHeight() / 2) - (pointSize);
        canvas.drawCircle(x, y, pointSize / 2, pointPaint);
      }
      canvas.drawCircle(x, y, pointSize / 2, pointPaint);
    }
  }

  /**
   * A null item is stored, and later selection changes skip updates, keeping the previous text and
   * style.
   */
  public TabTextView setData(TabItem data) {
    mData = data;
    updateSelection(isSelected());
    return this;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    updateSelection(selected);
  }

  private boolean notify = false;

  public void setNotify(boolean notify) {
    this.notify = notify;
    invalidate();
  }

  public boolean isNotify() {
    return notify;
  }

  public final void updateSelection(boolean selected) {
    if (mData == null) {
      return;
    }

    if (selected) {
      setTextColor(mData.selectedTextColor);
      // A relative bottom drawable puts the indicator under the text; setCompoundDrawablesRelative
      // uses the drawable's existing bounds, which initView sets.
      setCompoundDrawablesRelative(null, null, null, mSelectedDrawable);
      // textSize is read as sp in both states, replacing the pixel size set in initView.
      setTextSize(TypedValue.COMPLEX_UNIT_SP, mData.textSize);
      getPaint().setFakeBoldText(true);
    } else {
      setTextColor(mData.defaultTextColor);
      setCompoundDrawablesRelative(null, null, null, null);
      setTextSize(TypedValue.COMPLEX_UNIT_SP, mData.textSize);
      getPaint().setFakeBoldText(false);
    }
    setText(mData.text);
  }

  public final void initView() {
    pointPaint = new Paint();
    pointPaint.setStyle(Paint.Style.FILL);
    pointPaint.setColor(Color.parseColor("#ff7333"));
    setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils2.INSTANCE.dipToPx(14));
    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    setGravity(Gravity.CENTER);
    mSelectedDrawable = getResources().getDrawable(R.drawable.shape_indicator_orange);
    mSelectedDrawable.setBounds(0, 0, ScreenUtils2.INSTANCE.dipToPx(10),
        ScreenUtils2.INSTANCE.dipToPx(3));
    setTextColor(Color.parseColor("#999999"));
    pointSize = ScreenUtils2.INSTANCE.dipToPx(7) ;
    // End padding equal to the dot size keeps the centred text clear of the notify dot.
    setPaddingRelative(0, 0, pointSize, 0);

  }
}
