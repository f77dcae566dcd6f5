/*
 * Adapts the base item holder to subclass callbacks: creation goes to onItemCreated, payload binds
 * go to onBind, and a full bind runs the base bind and then records the item view as
 * containerView.
 */
package com.norvino.voicegroup.chat.ui.view.paging

import android.view.View
import androidx.annotation.CallSuper
import com.dorvarex.velsanor.framework.widget.paging.adapter.BaseItemHolder
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

abstract class ItemHolder<T> : BaseItemHolder<T>() {
    override var containerView: View? = null

    open fun onItemCreated(item: ItemHelper) {
    }

    abstract fun onBind(item: ItemHelper, data: T?, payloads: List<Any>?)

    /**
     * Overriders must call super so that containerView keeps pointing at the bound item view.
     */
    @CallSuper
    open fun bindItemView(item: ItemHelper, data: T?) {
        containerView = item.itemView
    }

    override fun onCreate(item: ItemHelper) = onItemCreated(item)

    override fun bind(item: ItemHelper, data: T?) {
        super.bind(item, data)
        bindItemView(item, data)
    }

    override fun bindPayloads(item: ItemHelper, data: T?, payloads: List<Any>?) = onBind(item, data, payloads)
}
