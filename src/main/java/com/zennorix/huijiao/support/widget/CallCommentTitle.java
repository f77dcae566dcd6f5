/*
 * Title bar with a close button on the left holding an icon and text, a title in the middle, and a
 * "more" area with an icon on the right. onFinishInflate binds these child views by id. The
 * setters then fill them, show them and attach click listeners.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

public class CallCommentTitle extends RelativeLayout {

    public CallCommentTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View closeButton;
    private ImageView leftIcon;
    private TextView leftText;

    private TextView titleText;

    private View moreLayout;
    private ImageView moreIcon;


    /**
     * Every setter uses these references, so none of them can be called before inflation has
     * finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeButton = findViewById(R.id.bt_close);
        leftIcon = (ImageView) findViewById(R.id.title_left_icon);
        leftText = (TextView) findViewById(R.id.title_left_text);
        titleText = (TextView) findViewById(R.id.title_content);
        moreLayout = findViewById(R.id.more_lay);
        moreIcon = (ImageView) findViewById(R.id.moreView);
    }

    public void setLeftVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        moreLayout.setVisibility(visibility);
    }

    /**
     * Shows the left button. A resource id of zero or below clears the icon, an empty title clears
     * the text, and a null listener leaves any earlier listener in place.
     */
    public void setLeftFunction(int iconResId, String title, OnClickListener l) {
        closeButton.setVisibility(VISIBLE);
        if (iconResId > 0) {
            leftIcon.setImageResource(iconResId);
        } else {
            leftIcon.setImageBitmap(null);
        }
        if (StringUtil.isEmpty(title)) {
            leftText.setText("");
        } else {
            leftText.setText(title);
        }
        if (l != null) {
            closeButton.setOnClickListener(l);
        }
    }

    /**
     * Same rules as setLeftFunction, applied to the right-hand area, which itself takes the click
     * listener.
     */
    public void setRightFunction(int iconResId, OnClickListener l) {
        moreLayout.setVisibility(VISIBLE);
        if (iconResId > 0) {
            moreIcon.setImageResource(iconResId);
        } else {
            moreIcon.setImageBitmap(null);
        }
        if (l != null) {
            moreLayout.setOnClickListener(l);
        }
    }

    public void setTitle(String title) {
        if (StringUtil.isEmpty(title)) {
            titleText.setText("");
        } else {
            titleText.setText(title);
        }
    }

    /**
     * Returns the whole right-hand area, the same view that setRightFunction makes visible and
     * clickable.
     */
    public View getRightFunctionView() {
        return moreLayout;
    }

}
