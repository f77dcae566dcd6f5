// Stand-in for SmartRefreshLayout 1.x (Maven Central serves only 2.x, whose package differs): told of both refresh and load more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
