// Stand-in for SmartRefreshLayout 1.x (Maven Central serves only 2.x, whose package differs): makes the header of a layout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
