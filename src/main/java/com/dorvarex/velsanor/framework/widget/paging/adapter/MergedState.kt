/*
 * Merged load state values, keeping remote and source loading and errors apart.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

/**
 * 合并后的加载状态
 */
enum class MergedState {
    NOT_LOADING, REMOTE_STARTED, REMOTE_ERROR, SOURCE_LOADING, SOURCE_ERROR
}
