/*
 * Shows paged DifferData items in a RecyclerView, with an optional header row first. Registered
 * SimpleItemHolders map each item's type number to a layout and a binder, and view-type lookup,
 * view creation and binding all go through that map. Positions are shifted by the header count
 * before they reach the paged data. Data arrives through setData, setPager or setList.
 */
package com.dorvarex.velsanor.framework.widget.paging.simple

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Diffing is left to the items, so each DifferData decides identity, equality and the change
 * payload.
 */
open class SimplePagingAdapter(vararg holders: SimpleItemHolder<*>) :
    PagingAdapter<DifferData>(
        PagingAdapter.Diff.create(
            areItemTheSame = { oldItem, newItem -> oldItem.areItemsTheSame(newItem) },
            areContentTheSame = { oldItem, newItem -> oldItem.areContentsTheSame(newItem) },
            getChangePayload = { oldItem, newItem -> oldItem.getChangePayload(newItem) }
        )
    ) {

    companion object {
        // View type reserved for the header row.
        private const val HEADER_VIEW = 273
    }

    private val holders = mutableMapOf<Int, SimpleItemHolder<DifferData>>()

    private var itemTypes: SparseIntArray? = null

    init {
        // Placed after the property initializers, so the map and itemTypes already exist when
        // holders are registered.
        registerHolders(holders)
    }

    // Creates the type-to-layout table on first use. Adding a type again overwrites its layout.
    fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        if (itemTypes == null) {
            itemTypes = SparseIntArray()
        }
        itemTypes?.put(type, layoutResId)
    }

    override fun getItemViewType(position: Int): Int {
        val headerLayoutCount = getHeaderLayoutCount()
        if (position < headerLayoutCount) {
            return HEADER_VIEW
        }
        // With a header present, position 3 reads data index 2. Null data or an unregistered type
        // gives view type 0.
        return getHolder(getData(position - headerLayoutCount))?.getItemType() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows show the header layout as it is and need no binding.
        if (getItemViewType(position) == HEADER_VIEW) return
        (holder as? ViewHolder)?.bindData(position - getHeaderLayoutCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_VIEW) {
            HeaderViewHolder(headerLayout)
        } else ViewHolder(parent, getLayoutId(viewType))
    }

    fun registerHolders(holders: Array<out SimpleItemHolder<*>>) {
        holders.forEach {
            addItemType(it.getItemType(), it.getLayoutRes())
            // If two holders share a type, the later one replaces the earlier.
            this.holders[it.getItemType()] = it as SimpleItemHolder<DifferData>
        }
    }

    override fun bindItem(item: ItemHelper, data: DifferData?, payloads: List<Any>?) {
        getHolder(data)?.let {
            // ItemHelper receives the holder's class, not the instance.
            item.bindHolder(it.javaClass, payloads)
        }
    }

    var headerLayout: LinearLayout? = null

    override fun headerRows(): Int = getHeaderLayoutCount()

    fun getHeaderLayoutCount(): Int {
        // The header counts as one row only when its layout exists and has at least one child.
        return if (headerLayout == null || headerLayout!!.childCount == 0) {
            0
        } else 1
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + getHeaderLayoutCount()
    }

    fun getLayoutId(viewType: Int): Int {
        // An unknown type, or no registrations at all, gives layout id 0.
        return itemTypes?.get(viewType, 0) ?: 0
    }

    fun getHolder(data: DifferData?): SimpleItemHolder<DifferData>? {
        return data?.let { holders[it.getItemType()] }
    }

    class HeaderViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

    fun <T : DifferData> setData(
        scope: CoroutineScope,
        pagingData: PagingData<T>,
        submit: Boolean? = true
    ) {
        /**
         * A null submit falls back to true.
         */
        super.setPagingData(scope, pagingData as PagingData<DifferData>, submit ?: true)
    }

    fun setPager(scope: CoroutineScope, pager: SimplePager<*, DifferData>) {
        scope.launch {
            // Each PagingData the pager emits is passed to setData with this coroutine's scope.
            pager.getPages().collectLatest {
                setData(this, it)
            }
        }
    }

    open fun <T : DifferData> setList(scope: CoroutineScope, list: List<T>) {
        // Wraps the fixed list as a static PagingData and always submits it.
        super.setPagingData(scope, PagingData.from(list), true)
    }
}
