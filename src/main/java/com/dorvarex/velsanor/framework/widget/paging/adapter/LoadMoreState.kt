/*
 * Load-more states: idle, loading, or complete, with a flag for whether to show the no-more-data
 * hint.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

sealed class LoadMoreState {
    object Idle: LoadMoreState()
    /**
     * noMoreData是否没有更多数据的提示
     */
    class Complete(val noMoreData:Boolean): LoadMoreState()
    object Loading: LoadMoreState()
}
