/*
 * Turns the generic title bar into one with fixed left, center, right and bottom layouts, and each
 * part stays hidden until a setter shows it. Each constructor first lets the parent read
 * attributes and create its inflater. It then swaps in these layouts, looks up the center text and
 * image, and applies the background color. The left and right setters show their slot and set its
 * image. The title setters show the center slot, make the text or the image visible and hide the
 * other.
 */
package com.dorvarex.velsanor.framework.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.velsanor.framework.R;

public class SimpleTitleBar extends TitleBar {

    private TextView mCenterTitle;
    private ImageView mCenterImage;

    public SimpleTitleBar(Context context) {
        super(context, null);
        initLayouts();
        updateBackground();
    }

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayouts();
        updateBackground();
    }

    public SimpleTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayouts();
        updateBackground();
    }

    /**
     * Takes a color resource id; 0 or a negative value falls back to the default title bar color.
     */
    public void setBg(int mBg) {
        this.mBg = mBg;
        updateBackground();
    }

    public void setBottomLineVisibility(boolean visibility) {
        if (visibility) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener goes on the whole left slot, not only on its image.
     */
    public void setLeftBtn(int left, View.OnClickListener listener) {
        mLeftView.setVisibility(View.VISIBLE);
        ((ImageView) (mLeftView.findViewById(R.id.simple_title_left))).setImageResource(left);
        mLeftView.setOnClickListener(listener);
    }

    /**
     * Hiding the button leaves its current image unchanged.
     */
    public void setLeftBtn(int left, boolean isVisible) {
        if (!isVisible) {
            mLeftView.setVisibility(View.GONE);
        } else {
            mLeftView.setVisibility(View.VISIBLE);
            ((ImageView) (mLeftView.findViewById(R.id.simple_title_left))).setImageResource(left);
        }
    }


    public void setLeftBtn(int left) {
        mLeftView.setVisibility(View.VISIBLE);
        ((ImageView) (mLeftView.findViewById(R.id.simple_title_left))).setImageResource(left);
    }

    public void setRightBtn(int right, View.OnClickListener listener) {
        mRightView.setVisibility(View.VISIBLE);
        ((ImageView) (mRightView.findViewById(R.id.simple_title_right))).setImageResource(right);
        mRightView.setOnClickListener(listener);
    }

    public void setRightBtn(int right) {
        mRightView.setVisibility(View.VISIBLE);
        ((ImageView) (mRightView.findViewById(R.id.simple_title_right))).setImageResource(right);
    }

    public void setTitleImage(int titleImage) {
        mCenterView.setVisibility(View.VISIBLE);
        mCenterImage.setVisibility(View.VISIBLE);
        mCenterTitle.setVisibility(View.GONE);
        mCenterImage.setImageResource(titleImage);
    }

    public void setTitle(String title) {
        mCenterView.setVisibility(View.VISIBLE);
        mCenterTitle.setVisibility(View.VISIBLE);
        mCenterImage.setVisibility(View.GONE);
        // Uses a color resource here and keeps any text size set earlier by the three-argument
        // version.
        mCenterTitle.setTextColor(getResources().getColor(R.color.common_title_color));
        mCenterTitle.setText(title);
    }

    public void setTitle(String title, int color) {
        // Passes 17 to the three-argument version as the text size.
        setTitle(title, color, 17);
    }

    /**
     * color is a color value, not a resource id; TextView reads textSize in scaled pixels.
     */
    public void setTitle(String title, int color, int textSize) {
        mCenterView.setVisibility(View.VISIBLE);
        mCenterTitle.setVisibility(View.VISIBLE);
        mCenterImage.setVisibility(View.GONE);
        mCenterTitle.setTextColor(color);
        mCenterTitle.setText(title);
        mCenterTitle.setTextSize(textSize);
    }

    /**
     * Same as setTitle(String), but returns the text view so the caller can style it further.
     */
    public TextView setViewTitle(String title) {
        mCenterView.setVisibility(View.VISIBLE);
        mCenterTitle.setVisibility(View.VISIBLE);
        mCenterImage.setVisibility(View.GONE);
        mCenterTitle.setTextColor(getResources().getColor(R.color.common_title_color));
        mCenterTitle.setText(title);
        return mCenterTitle;
    }

    public TextView getCenterTitleTextView() {
        return mCenterTitle;
    }

    /**
     * A positive mBg is read as a color resource. This replaces any background the parent set from
     * the bg attribute as a drawable resource.
     */
    public final void updateBackground() {
        if (mBg > 0) {
            setBackgroundColor(getResources().getColor(mBg));
        } else {
            setBackgroundColor(getResources().getColor(R.color.simple_title_bg_default_color));
        }

    }

    /**
     * Calling this again swaps in fresh copies of all four layouts, because each setter removes
     * the previous view. The center text and image are looked up after the center layout is set,
     * so they belong to the current copy.
     */
    public final void initLayouts() {
        setLeftLayout(R.layout.layout_simple_title_left);
        setCenterLayout(R.layout.layout_simple_title_center);
        setRightLayout(R.layout.layout_simple_title_right);
        setBottomLayout(R.layout.layout_simple_title_bottom);
        mLeftView.setVisibility(View.GONE);
        mRightView.setVisibility(View.GONE);
        mCenterView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        mCenterTitle = mCenterView.findViewById(R.id.simple_title_center_text);
        mCenterImage = mCenterView.findViewById(R.id.simple_title_center_image);
    }
}
