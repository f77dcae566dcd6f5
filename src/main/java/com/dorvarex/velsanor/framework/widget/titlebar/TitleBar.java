/*
 * Builds a title bar from a base layout holding four slot containers (left, right, center, bottom
 * line) and a separate center click area. The constructors that take attributes inflate that base
 * into this view, read resource ids for the background and each slot, and fill the slots through
 * the layout setters. A layout setter stores its id and, for a positive id, inflates it and passes
 * the result to the matching view setter. The view setter swaps out the slot's previous view, so
 * each slot holds one view at a time.
 */
package com.dorvarex.velsanor.framework.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorvarex.velsanor.framework.R;

import app.log3.Logger2;

public class TitleBar extends RelativeLayout {
    private static final String TAG = "TitleBar";
    /**
     * Background resource id from the bg attribute, or -1 when unset; subclasses also read and
     * change it.
     */
    public int mBg;
    public View mLeftView;

    public View getLeftView() {
        return mLeftView;
    }

    public View getRightView() {
        return mRightView;
    }

    public View getCenterView() {
        return mCenterView;
    }

    public View mRightView;
    public View mCenterView;
    public View mBottomView;

    public View mCenterViewOnclick;

    private int mLeftLayout;
    private int mRightLayout;
    private int mCenterLayout;
    private int mBottomLayout;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Skips initAttrs, so no base layout is inflated and mInflater stays null; layout setters
     * given a positive id rely on it.
     */
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A failure during setup is logged and the view is still built with whatever was set up;
        // the three-argument constructor lets such failures propagate.
        try {
            initAttrs(context, attrs, 0);
        } catch (Throwable e) {
            Logger2.errorFormatWithThrowable(TAG, "zy TitleBar error == ", e);
        }

    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // With attachToRoot true the base layout becomes a child of this view and inflate returns
        // this view, so the slot containers are found through findViewById here.
        View titleBar = mInflater.inflate(R.layout.layout_title_bar_base, this, true);
        mCenterViewOnclick = titleBar.findViewById(R.id.title_center_onclick);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.title_bar_style, defStyleAttr, 0);
        // Each id defaults to -1 when its attribute is absent, and the setters below treat that as
        // no layout.
        mBg = typeArray.getResourceId(R.styleable.title_bar_style_bg, -1);
        int lid = typeArray.getResourceId(R.styleable.title_bar_style_left, -1);
        int rid = typeArray.getResourceId(R.styleable.title_bar_style_right, -1);
        int cid = typeArray.getResourceId(R.styleable.title_bar_style_center, -1);
        int bid = typeArray.getResourceId(R.styleable.title_bar_style_bottom, -1);
        setLeftLayout(lid);
        setRightLayout(rid);
        setCenterLayout(cid);
        setBottomLayout(bid);
        if (mBg > 0) {
            setBackgroundResource(mBg);
        }
        // Returns the TypedArray to the framework once all values have been read.
        typeArray.recycle();
    }


    public void setLeftLayout(int left) {
        // The id is stored even when it is not positive, so getLeftLayout may return -1.
        mLeftLayout = left;
        if (left > 0) {
            View view = mInflater.inflate(left, null);
            setLeftView(view);
        }
    }

    public void setLeftView(View left) {
        if (null == left) {
            return;
        }
        // Removing the old view first keeps at most one view in the left container.
        if (null != mLeftView) {
            ((ViewGroup) findViewById(R.id.title_left)).removeView(mLeftView);
        }
        mLeftView = left;
        // Wrap-content size, centered vertically by a RelativeLayout rule.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        ViewGroup parent = (ViewGroup) findViewById(R.id.title_left);
        parent.addView(mLeftView, params);
    }

    public void setRightLayout(int right) {
        mRightLayout = right;
        if (right > 0) {
            View view = mInflater.inflate(right, null);
            setRightView(view);
        }
    }

    public void setRightView(View right) {
        if (null == right) {
            return;
        }
        if (null != mRightView) {
            ((ViewGroup) findViewById(R.id.title_right)).removeView(mRightView);
        }
        mRightView = right;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        ViewGroup parent = (ViewGroup) findViewById(R.id.title_right);
        parent.addView(mRightView, params);
    }

    public void setCenterLayout(int center) {
        mCenterLayout = center;
        if (center > 0) {
            View view = mInflater.inflate(center, null);
            setCenterView(view);
        }
    }

    /**
     * Clicks on the separate center click area, not on mCenterView, go to the listener; nothing
     * happens when the base layout lacks that area.
     */
    public void setCenterOnClickListener(OnClickListener listener) {
        if (null != mCenterViewOnclick) {
            mCenterViewOnclick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    public void setCenterView(View center) {
        if (null == center) {
            return;
        }
        if (null != mCenterView) {
            ((ViewGroup) findViewById(R.id.title_center)).removeView(mCenterView);
        }
        mCenterView = center;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        ViewGroup parent = (ViewGroup) findViewById(R.id.title_center);
        parent.addView(mCenterView, params);
    }

    public void setBottomLayout(int bottom) {
        mBottomLayout = bottom;
        if (bottom > 0) {
            View view = mInflater.inflate(bottom, null, false);
            setBottomView(view);
        }
    }

    public void setBottomView(View bottom) {
        if (null == bottom) {
            return;
        }
        if (null != mBottomView) {
            ((ViewGroup) findViewById(R.id.title_bottom_line)).removeView(mBottomView);
        }
        mBottomView = bottom;
        // Width wraps content and height is fixed at 1 pixel, with no centering rule, unlike the
        // other slots.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                1);
        ViewGroup parent = (ViewGroup) findViewById(R.id.title_bottom_line);
        parent.addView(mBottomView, params);
    }

    public int getLeftLayout() {
        return mLeftLayout;
    }

    public int getRightLayout() {
        return mRightLayout;
    }

    public int getCenterLayout() {
        return mCenterLayout;
    }

    public int getBottomLayout() {
        return mBottomLayout;
    }
}
