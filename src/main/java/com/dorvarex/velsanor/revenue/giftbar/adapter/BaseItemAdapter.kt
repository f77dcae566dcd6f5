/*
 * Provides a generic base for RecyclerView adapters that keep their own copy of a data list and
 * the page index they were built for. Both bind paths hand the row's item and position to an
 * abstract view holder, and then attach a click handler to that row. The click handler forwards
 * the clicked view, its item, the page index and the position to an optional listener. Subclasses
 * supply the holders and implement refreshRange.
 */
package com.dorvarex.velsanor.revenue.giftbar.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.athena.util.FP

abstract class BaseItemAdapter<T>(datas: List<T>, val currentPage: Int) :
    RecyclerView.Adapter<BaseItemAdapter.BaseItemViewHolder<T>>() {
    var itemClickListener: OnItemClickListener<T>? = null
    val items: MutableList<T> = mutableListOf()

    /**
     * items is a separate list filled from datas, so adding to or removing from the caller's list
     * later does not change this adapter's rows.
     */
    init {
        this.items.clear()
        this.items.addAll(datas)
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder<T>, position: Int) {
        holder.bind(true, items[position], position)
        bindClickListener(holder, position)
    }

    override fun onBindViewHolder(
        holder: BaseItemViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The plain overload always passes true, while this one passes FP.empty(payloads), so
        // holders can tell a payload update from a full bind.
        holder.bind(FP.empty(payloads), items[position], position)
        bindClickListener(holder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun refreshRange(payloadStartIndex: Int, payloadCount: Int)

    fun bindClickListener(holder: BaseItemViewHolder<T>, itemPosition: Int) {
        holder.itemView.setOnClickListener {
            // itemClickListener is read when the click happens, so a listener set after binding
            // still works, and clicks do nothing while it is null.
            itemClickListener?.run {
                onItemClick(it, items[itemPosition], currentPage, itemPosition)
            }
        }
    }


    abstract class BaseItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(payLoadsEmpty: Boolean, info: T?, position: Int)
    }

    interface OnItemClickListener<T> {

        fun onItemClick(view: View, info: T?, currentPage: Int, positionInCurrentPage: Int)
    }

}
