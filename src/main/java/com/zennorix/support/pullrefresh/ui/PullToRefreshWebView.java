/*
 * Adapts the pull-to-refresh base to a WebView, creating a fresh WebView and disabling
 * pull-to-load in each constructor. Start readiness means a zero vertical scroll, and end
 * readiness compares the scroll offset with the zoom-scaled page content height.
 */
package com.zennorix.support.pullrefresh.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        this(context, (AttributeSet)null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullLoadEnabled(false);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs, @Nullable WebView webView) {
        super(context, attrs);
        setPullLoadEnabled(false);
    }

    protected WebView createWebView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        return createWebView(context,attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        float exactContentHeight = refreshableView.getContentHeight();
        // getContentHeight is in unscaled CSS pixels, so it is multiplied by the current zoom
        // scale and floored; e.g. 1000 at scale 1.5 gives 1500.
        double webcontent = Math.floor((double)(refreshableView.getScale() * exactContentHeight));
        // With 1500 px of scaled content and a 600 px tall view, the end counts as reached at
        // offset 900 or more.
        return refreshableView.getScrollY() >= webcontent - (double)refreshableView.getHeight();
    }
}
