/*
 * Binds one item type: each holder declares a layout and a type number that the adapter registers,
 * and binding reaches convert only when data is present.
 */
package com.norvino.voicegroup.chat.ui.view.paging

import androidx.annotation.LayoutRes
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

abstract class ItemTypeHolder<T : DifferData> : ItemHolder<T>() {
    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun getItemType(): Int
    abstract fun convert(item: ItemHelper, data: T?, payloads: List<Any>?)
    final override fun onBind(item: ItemHelper, data: T?, payloads: List<Any>?) {
        if (data == null) {
            return
        }
        convert(item, data, payloads)
    }
}
