// Stand-in for SmartRefreshLayout 1.x (Maven Central serves only 2.x, whose package differs): the layout's handle given to a header or footer when it is set up; no header or footer here calls into it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
