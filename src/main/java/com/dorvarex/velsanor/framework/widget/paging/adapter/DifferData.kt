/*
 * Lets list data answer DiffUtil.ItemCallback questions itself. By default, both identity and
 * content checks fall back to equals, and no payload is given, so any change is a full rebind.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

/**
 * Data bean用来处理局部刷新时数据变化的回调
 * [DiffUtil.ItemCallback]
 */
interface DifferData {

    fun getItemType(): Int

    /**
     * item是否一样。[DiffUtil.ItemCallback.areItemsTheSame]
     */
    fun areItemsTheSame(data: DifferData): Boolean {
        return this == data
    }

    /**
     * 内容是否一样。[DiffUtil.ItemCallback.areContentsTheSame]
     */
    fun areContentsTheSame(data: DifferData): Boolean {
        return this == data
    }

    /**
     * item的变化部分。[DiffUtil.ItemCallback.getChangePayload]
     */

    fun getChangePayload(data: DifferData): Any? {
        return null
    }
}
