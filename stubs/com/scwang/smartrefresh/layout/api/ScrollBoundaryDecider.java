// Stand-in for SmartRefreshLayout 1.x (Maven Central serves only 2.x, whose package differs): decides, in place of the content's own scroll state, when a pull may start.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
