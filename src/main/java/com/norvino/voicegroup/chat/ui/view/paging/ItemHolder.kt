package com.norvino.voicegroup.chat.ui.view.paging

import android.view.View
import androidx.annotation.CallSuper
import kotlinx.android.extensions.LayoutContainer

abstract class ItemHolder<T> : LayoutContainer {
    override var containerView: View? = null

    open fun onItemCreated(item: ItemHelper) {
    }

    abstract fun onBind(item: ItemHelper, data: T?, payloads: List<Any>?)

    @CallSuper
    open fun bindItemView(item: ItemHelper, data: T?) {
        // Overrides must call super so the LayoutContainer view lookups resolve against the
        // current item view.
        containerView = item.itemView
    }
}
