// Stand-in for SmartRefreshLayout 1.x (Maven Central serves only 2.x, whose package differs): a pull-down header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
