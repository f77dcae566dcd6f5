package com.norvino.voicegroup.chat.ui.view.paging

import androidx.annotation.LayoutRes

abstract class ItemTypeHolder<T : DifferData> : ItemHolder<T>() {
    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun getItemType(): Int
    abstract fun onBindItem(item: ItemHelper, data: T?, payloads: List<Any>?)
    /**
     * Final so that null items, such as placeholders, never reach onBindItem.
     */
    final override fun onBind(item: ItemHelper, data: T?, payloads: List<Any>?) {
        if (data == null) {
            return
        }
        onBindItem(item, data, payloads)
    }
}
