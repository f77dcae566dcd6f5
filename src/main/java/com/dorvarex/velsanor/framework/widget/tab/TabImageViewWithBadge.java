/*
 * Tab cell that inflates an icon, a corner badge, a label and a message view into itself and
 * renders a TabItem for the current selection. setData stores the item and redraws for
 * isSelected(); setSelected redraws on every selection change. Both go through updateSelection,
 * which applies icon size, the state's drawable, the badge, and label text, size and colour.
 * showMessageView is separate and reads mData without a null check, so it needs a non-null item
 * set first.
 */
package com.dorvarex.velsanor.framework.widget.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvarex.velsanor.framework.R;
import com.dorvarex.velsanor.framework.hugo.DebugLog;

import tv.athena.util.FP;

public class TabImageViewWithBadge extends FrameLayout {

  private TabItem mData;

  private ImageView mImageView;
  private ImageView mImageBadgeView;
  private TextView mDescTextView;
  private TextView mMessageTextView;

  public TabImageViewWithBadge(@NonNull Context context) {
    this(context, null);
  }

  public TabImageViewWithBadge(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TabImageViewWithBadge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @TargetApi(21)
  public TabImageViewWithBadge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews();
  }

  /**
   * A null item clears only the main icon; badge, label and message keep their last content, and
   * selection changes do nothing until new data arrives.
   */
  public TabImageViewWithBadge setData(TabItem data) {
    if (data == null) {
      mImageView.setImageDrawable(null);
      mData = null;
      return this;
    }
    mData = data;
    updateSelection(isSelected());
    return this;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    updateSelection(selected);
  }

  public void showMessageView() {
    // Message types 0 and 1 hide the message view, 2 shows msgText, and any other value leaves
    // visibility unchanged.
    switch (mData.messageType) {
      case 0:
        mMessageTextView.setVisibility(GONE);
        break;
      case 1:
        mMessageTextView.setVisibility(GONE);
        break;
      case 2:
        mMessageTextView.setVisibility(VISIBLE);
        mMessageTextView.setText(mData.msgText);
        break;
    }
  }

  public final void updateSelection(boolean selected) {
    if (mData == null) {
      return;
    }

    // A size of 0 keeps the layout's own icon dimensions; the cast requires the icon's parent in
    // the badge layout to be a LinearLayout.
    if (mData.drawableSize != 0) {
      LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
      imageLayoutParams.width = mData.drawableSize;
      imageLayoutParams.height = mData.drawableSize;
      imageLayoutParams.bottomMargin = mData.drawableBottomMargin;
      mImageView.setLayoutParams(imageLayoutParams);
    }
    if (selected) {
      mImageView.setImageDrawable(mData.selectedDrawable);
    } else {
      mImageView.setImageDrawable(mData.defaultDrawable);
    }
    // The badge drawable appears only in the selected state; deselecting clears its image while
    // the badge view itself stays visible.
    if (selected) {
      mImageBadgeView.setImageDrawable(mData.rightTopBadgeDrawable);
    } else {
      mImageBadgeView.setImageDrawable(null);
    }
    // Empty text hides the label; otherwise textSize is read as sp and the colour follows the
    // selection.
    if (FP.isEmpty(mData.text)) {
      mDescTextView.setVisibility(GONE);
    } else {
      mDescTextView.setVisibility(VISIBLE);
      mDescTextView.setText(mData.text);
      mDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mData.textSize);
      mDescTextView.setTextColor(selected ? mData.selectedTextColor : mData.defaultTextColor);
    }
  }

  @DebugLog
  public final void initViews() {
    // Inflates with this as parent so every child view is found before any update runs.
    View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_tab_imageview_with_badge, this);
    mImageView = root.findViewById(R.id.iv_icon);
    mDescTextView = root.findViewById(R.id.tv_desc);
    mMessageTextView = root.findViewById(R.id.tv_message);
    mImageBadgeView = root.findViewById(R.id.iv_badge);
  }

}
