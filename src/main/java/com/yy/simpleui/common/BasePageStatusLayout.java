/*
 * Shows one of four page states (loading, empty, error or content) inside a single frame by
 * switching visibility. The constructor inflates the subclass layout into this view.
 * onFinishInflate then looks up the loading, empty and error views and their text and image
 * children by the ids the abstract getters return. Each show method makes one state VISIBLE and
 * sets the others to GONE. The content view is optional and is supplied with setContentLayout,
 * while the other views must exist in the layout before any show or set method runs.
 */
package com.yy.simpleui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 统一页面状态布局
 */
public abstract class BasePageStatusLayout extends FrameLayout {

    public BasePageStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating here adds the state views as children before onFinishInflate runs, so the
        // lookups there can find them.
        inflate(context, getLayout(), this);
    }

    /**
     * Set in onFinishInflate; each show method dereferences it without a null check.
     */
    private View mLoadingLayout;

    private View mEmptyLayout;

    private ImageView mEmptyImageView;

    private TextView mEmptyTextView, mErrorTextView, mRefreshTextView;

    private View mErrorLayout;

    /**
     * Set only by setContentLayout; every show method checks it for null, so a page can work
     * without a content view.
     */
    private View mContentLayout;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLoadingLayout = findViewById(getLoadingLayout());
        mEmptyLayout = findViewById(getEmptyLayout());
        mErrorLayout = findViewById(getErrorLayout());
        mEmptyImageView = findViewById(getEmptyImageView());

        mEmptyTextView = findViewById(getEmptyTextView());
        mErrorTextView = findViewById(getErrorTextView());

        mRefreshTextView = findViewById(getRefreshTextView());
    }

    public void setContentLayout(View contentLayout) {
        this.mContentLayout = contentLayout;
    }

    /**
     * Replaces the empty view found in onFinishInflate; the show methods toggle whichever view is
     * stored last.
     */
    public void setEmptyLayout(View contentLayout) {
        this.mEmptyLayout = contentLayout;
    }

    public void setRefreshListener(OnClickListener listener) {
        // Throws if the layout had no view with the refresh id, because the lookup then returned
        // null.
        this.mRefreshTextView.setOnClickListener(listener);
    }

    public void setEmptyText(@StringRes int strRes) {
        mEmptyTextView.setText(strRes);
    }

    public void setEmptyImage(@DrawableRes int drawableRes) {
        // Made visible here, so a layout that starts with the image hidden shows it once an image
        // is set.
        mEmptyImageView.setVisibility(VISIBLE);
        mEmptyImageView.setImageResource(drawableRes);
    }

    public void showContentLayout() {
        if (mContentLayout != null)
            mContentLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    public void showEmptyLayout() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        if (mContentLayout != null)
            mContentLayout.setVisibility(View.GONE);
    }

    public void showErrorLayout(String errorMsg) {
        // The message is set before the error view is shown.
        mErrorTextView.setText(errorMsg);
        mErrorLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        if (mContentLayout != null)
            mContentLayout.setVisibility(View.GONE);
    }

    public void showLoadingayout() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        if (mContentLayout != null)
            mContentLayout.setVisibility(View.GONE);
    }

    /**
     * Layout resource the constructor inflates; it must contain views with every id the getters
     * below return.
     */
    public abstract int getLayout();

    /**
     * Each getter below returns a view id that onFinishInflate looks up inside the inflated
     * layout.
     */
    public abstract int getLoadingLayout();

    public abstract int getEmptyLayout();

    public abstract int getEmptyImageView();

    public abstract int getEmptyTextView();

    public abstract int getErrorLayout();

    public abstract int getErrorTextView();

    public abstract int getRefreshTextView();

}
