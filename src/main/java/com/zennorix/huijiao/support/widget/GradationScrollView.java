/*
 * A ScrollView that reports each scroll-position change to one optional listener, passing itself
 * with the new and old offsets after the base class has handled the change.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GradationScrollView extends ScrollView {
    private ScrollViewListener scrollListener = null;
    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }
    /**
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            // x and y are the new scroll offsets; oldx and oldy are the previous ones.
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
