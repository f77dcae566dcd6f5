/*
 * Draws the same kind of title bar as a plain view instead of a fragment, without a close button.
 * Both constructors inflate the layout into this view at once, so every setter works right after
 * construction. Title text and title image exclude each other, hideTitleText and showTitleText
 * toggle a flag that blocks text updates, and the back button can take a click listener, an image
 * from a resource or a URL, and a disabled grey tint.
 */
package com.dorvarex.velsanor.webview.title;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.webview.R;

import tv.athena.util.FP;
import tv.athena.util.AppContextUtil;

public class CommonTitleView extends LinearLayout {
    public static final String IS_SHOW_BACK_BTN = "isShowBackBtn";
    private static final String TAG = "CommonTitleFragment";

    private int mImageTitleResId = -1;
    private boolean isShowBackBtn = true;
    /**
     * Set by hideTitleText and cleared by showTitleText; while true, setTitleText only records the
     * text and setTitleTextColor does nothing.
     */
    private boolean hideTitle = false;
    private TextView mTextTitle;
    private ImageView mImageTitle;
    private ImageView mBack;
    private ImageView mRightImage;
    private TextView mRightText;
    /**
     * Read at click time, so it may be set at any point.
     */
    private OnClickListener mBackListener;
    private String mTitleText;
    private View divider;
    private ViewGroup root;

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }


    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void onBackClick(View view) {
        if (mBackListener != null) {
            mBackListener.onClick(view);
        }
    }

    public void setBackBtnState(int visibility) {
        mBack.setVisibility(visibility);
    }

    /**
     * Clears the image id; view updates are skipped while the title is hidden.
     */
    public void setTitleText(String title) {
        mTitleText = title;
        mImageTitleResId = -1;
        if (mTextTitle != null && mImageTitle != null && !hideTitle) {
            mTextTitle.setText(title);
            mImageTitle.setVisibility(View.INVISIBLE);
            mTextTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A resource of zero or less hides both the image and the text, leaving an empty title area.
     */
    public void setTitleImage(int resource) {
        mTitleText = "";
        mImageTitleResId = resource;
        if (mTextTitle != null && mImageTitle != null) {
            mImageTitle.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.INVISIBLE);
            if (mImageTitleResId > 0) {
                mImageTitle.setImageResource(mImageTitleResId);
            } else {
                mImageTitle.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setTitleTextColor(int color) {
        if (mTextTitle != null && mImageTitle != null && !hideTitle) {
            mTextTitle.setTextColor(color);
        }
    }

    /**
     * The text is blanked, so showing again does not bring it back: after setTitleText("Help"),
     * hideTitleText and showTitleText the view is visible but empty until setTitleText is called
     * again.
     */
    public void hideTitleText() {
        if (mTextTitle == null) {
            return;
        }
        hideTitle = true;
        mTextTitle.setText("");
        mTextTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Does not hide the image title, so after setTitleImage both may be visible at once.
     */
    public void showTitleText() {
        if (mTextTitle == null) {
            return;
        }
        hideTitle = false;
        mTextTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Colors the root and, when present, the divider.
     */
    public void setMyBackground(int color) {
        if (mTextTitle != null && mImageTitle != null) {
            root.setBackgroundColor(color);
            if (divider != null) {
                divider.setBackgroundColor(color);
            }
        }
    }

    public void setBackListener(OnClickListener backListener) {
        this.mBackListener = backListener;
    }


    /**
     * An image URL wins over the title; when both are empty nothing changes and earlier right
     * buttons stay as they were.
     */
    public void addRightBtn(RightBtnInfo info, OnClickListener listener) {
        if (info == null) {
            return;
        }

        if (!TextUtils.isEmpty(info.img)) {
            mRightText.setVisibility(View.GONE);
            mRightImage.setVisibility(View.VISIBLE);
            GlideUtilsKt.INSTANCE.loadImageWithListener(mRightImage, info.img, -1, -1, -1, -1, null);
            mRightImage.setOnClickListener(listener);
        } else if (!TextUtils.isEmpty(info.title)) {
            mRightImage.setVisibility(View.GONE);
            mRightText.setVisibility(View.VISIBLE);

            mRightText.setText(info.title);
            mRightText.setTextColor(info.color);
            mRightText.setOnClickListener(listener);
        }
    }

    public void addLeftButtonWithImageRes(int resource) {
        if (mBack != null) {
            mBack.setImageResource(resource);
        }
    }

    public void addLeftButtonWithImageUlr(String url) {
        GlideUtilsKt.INSTANCE.loadImageWithListener(mBack, url, -1, -1, -1, -1, null);
    }

    /**
     * Clearing first lets a later enable drop the grey tint applied when disabled.
     */
    public void setBackBtnEnableState(boolean isTrue) {
        mBack.clearColorFilter();
        if (isTrue) {
            mBack.setEnabled(true);
        } else {
            mBack.setEnabled(false);
            mBack.setColorFilter(ContextCompat.getColor(AppContextUtil.appContext, R.color.bg_19_cccccc), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setDividerVisibility(boolean isShow) {
    }

    /**
     * Inflating with this as root attaches the layout's children to this LinearLayout and returns
     * this view, so findViewById searches its own children.
     */
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.webview_layout_common_title_extend, this);

        mTextTitle = view.findViewById(R.id.text_title);
        mImageTitle = view.findViewById(R.id.image_title);
        mBack = view.findViewById(R.id.back);
        mRightImage = view.findViewById(R.id.right_image);
        mRightText = view.findViewById(R.id.right_title);

        mBack.setOnClickListener(CommonTitleView.this::onBackClick);
        mBack.setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);
        if (mImageTitleResId > 0) {
            setTitleImage(mImageTitleResId);
        } else if (!FP.isEmpty(mTitleText)) {
            setTitleText(mTitleText);
        }

        divider = view.findViewById(R.id.divider);
        root = view.findViewById(R.id.root);
    }


    public static class EmptyHolder {
    }

}
