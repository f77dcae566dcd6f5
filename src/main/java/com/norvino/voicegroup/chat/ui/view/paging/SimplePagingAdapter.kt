/*
 * A RecyclerView paging adapter for DifferData items that can show one header row before the paged
 * list. Each registered ItemTypeHolder maps its item type to a layout and to the holder used for
 * binding, and the diff callbacks defer to the old item's DifferData methods. RecyclerView
 * positions include the header, so every lookup into the paged data first subtracts
 * getHeaderLayoutCount().
 */
package com.norvino.voicegroup.chat.ui.view.paging

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.adapter.PagingAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SimplePagingAdapter constructor(holders: Array<ItemTypeHolder<*>>)
    : PagingAdapter<DifferData>(PagingAdapter.Diff.create(
        { old: DifferData, data: DifferData ->
            old.areItemsTheSame(data)
        },
        { old: DifferData, data: DifferData ->
            old.areContentsTheSame(data)
        },
        { old: DifferData, data: DifferData ->
            old.getChangePayload(data)
        }
)) {
    // Maps item type to layout resource and is created on the first addItemType call.
    private var itemTypes: SparseIntArray? = null
    private val holders = LinkedHashMap<Int, ItemTypeHolder<DifferData>>()
    private var headerLayout: LinearLayout? = null

    init {
        registerHolders(holders)
    }

    @Suppress("UNCHECKED_CAST")
    private fun registerHolders(holderArray: Array<ItemTypeHolder<*>>) {
        // A later holder with the same item type replaces the earlier holder's layout and binding.
        holderArray.forEach { holder: ItemTypeHolder<*> ->
            addItemType(holder.getItemType(), holder.getLayoutRes())
            holders[holder.getItemType()] = holder as ItemTypeHolder<DifferData>
        }
    }

    fun addItemType(type: Int, @LayoutRes layoutRes: Int) {
        if (itemTypes == null) {
            itemTypes = SparseIntArray()
        }
        itemTypes?.put(type, layoutRes)
    }

    // Unregistered types give 0.
    fun getLayoutId(viewType: Int): Int {
        return itemTypes?.get(viewType, 0) ?: 0
    }

    // Null data or an unregistered type yields null.
    fun getHolder(data: DifferData?): ItemTypeHolder<DifferData>? {
        return holders[data?.getItemType()]
    }

    override fun getItemViewType(position: Int): Int {
        val headerCount = getHeaderLayoutCount()
        // With a header present, position 0 is the header and position 3 reads data index 2.
        if (position < headerCount) {
            return ITEM_TYPE_HEADER
        }
        val holder = getHolder(getData(position - headerCount))
        // An item without a registered holder reports type 0.
        return holder?.getItemType() ?: 0
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + getHeaderLayoutCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            return
        }
        (holder as? ViewHolder)?.bindData(position - getHeaderLayoutCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_HEADER) {
            // This type is returned only when headerLayout is non-null and has children, which the
            // non-null assertion in HeaderViewHolder depends on.
            HeaderViewHolder(headerLayout)
        } else {
            ViewHolder(parent, getLayoutId(viewType))
        }
    }

    override fun bindItem(item: ItemHelper, data: DifferData?, payloads: List<Any>?) {
        // Items with null data or no registered holder are left unbound.
        val holder = getHolder(data) ?: return
        item.bindHolder(holder::class.java, payloads)
    }

    override fun headerRows(): Int = getHeaderLayoutCount()

    // A missing or empty header layout counts as no header, so the count is only ever 0 or 1.
    fun getHeaderLayoutCount(): Int {
        //如果HeaderLayout里面没有children 我们也可以认为它不存在
        return if (headerLayout == null || headerLayout!!.getChildCount() == 0) {
            0
        } else 1
    }


    @Suppress("UNCHECKED_CAST")
    fun <T : DifferData> setPagingData(scope: CoroutineScope, pagingData: PagingData<T>) {
        super.setPagingData(scope, pagingData as PagingData<DifferData>, true)
    }

    fun setPager(scope: CoroutineScope, pager: SimplePager<*, DifferData>) {
        scope.launch {
            pager.getData().collectLatest {
                // collectLatest cancels an unfinished submission when newer PagingData arrives,
                // and this is the launched coroutine's scope.
                setPagingData(this, it)
            }
        }
    }

    class HeaderViewHolder constructor(itemView: View?)
        : RecyclerView.ViewHolder(itemView!!)

    companion object {
        /**
         * Item holders must not use this type, because onBindViewHolder skips any row that reports
         * it.
         */
        const val ITEM_TYPE_HEADER = 0x111
    }
}
