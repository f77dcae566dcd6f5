/*
 * Adapts the pull-to-refresh base to a plain ScrollView. It builds a new ScrollView and turns
 * pull-to-load off at construction. It reports whether the scroll offset is at the very top or at
 * the bottom of the single child.
 */
package com.zennorix.support.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {


    /***
     * create refresh view
     */
    @Override
    protected View createView (Context context, AttributeSet attrs) {
        return createScrollView(context, attrs);
    }

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // After construction only pull-from-start is active, unless setPullLoadEnabled is called
        // again.
        setPullLoadEnabled(false);
    }

    /***
     * create scroll view
     */
    protected ScrollView createScrollView(Context context, AttributeSet attrs) {
        ScrollView scrollView;
        scrollView = new ScrollView(context);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only when nothing is scrolled; any positive offset means content above is hidden.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = refreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // The end is reached once the offset covers the child's height minus this widget's
            // height; e.g. a 2000 px child in an 800 px widget is at the end from offset 1200.
            return refreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        // With no child there is nothing to scroll, so the end is never reported ready.
        return false;
    }




}
