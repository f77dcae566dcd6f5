/*
 * Defines one row type for the simple paging adapter. Each subclass supplies a layout and a
 * view-type number, and the sealed payload binding hands only non-null data to bindData.
 */
package com.dorvarex.velsanor.framework.widget.paging.simple

import androidx.annotation.LayoutRes
import com.dorvarex.velsanor.framework.widget.paging.adapter.BaseItemHolder
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

abstract class SimpleItemHolder<T : DifferData>: BaseItemHolder<T>() {

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun getItemType(): Int

    abstract fun bindData(item: ItemHelper, data: T, payloads: List<Any>?)

    final override fun bindPayloads(item: ItemHelper, data: T?, payloads: List<Any>?) {
        // Null data skips binding, so bindData never receives null.
        data ?: return
        bindData(item, data, payloads)
    }
}
