/*
 * Base for item binders. bind stores the item's root view as containerView, so overrides must call
 * super before using it; bindPayloads handles partial updates.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.View
import androidx.annotation.CallSuper
import kotlinx.android.extensions.LayoutContainer

abstract class BaseItemHolder<T> : LayoutContainer {

    override var containerView: View? = null

    open fun onCreate(item: ItemHelper) {}

    @CallSuper
    /**
     * 记录item的根View作为containerView
     */
    open fun bind(item: ItemHelper, data: T?) {
        containerView = item.itemView
    }

    abstract fun bindPayloads(item: ItemHelper, data: T?, payloads: List<Any>?)
}
