/*
 * Turns a list of arbitrary objects into RecyclerView rows by handing each item to the first
 * registered binder whose accepts returns true, and uses that binder's index in the list as the
 * view type. Items that no binder accepts get view type -1 and a fallback binder that shows an
 * empty view. The current list lives in a MultipleAsyncListDiffer, and its item callback again
 * asks the first binder that handles both items. Every read of items, count or position goes
 * through that differ's currentList. List changes must be submitted on the main thread, and binds
 * with payloads try each binder's partial bind before falling back to a full bind.
 */
package net.fennerel.lib

import android.os.Looper
import android.util.SparseArray
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import kotlin.jvm.functions.Function0
import net.fennerel.lib.AdapterLog.logger
import net.fennerel.lib.policy.RefreshPolicy
import net.fennerel.lib.policy.SlidingWindowRefreshPolicy

/**
 * 通过[Builder] 快速构建RecyclerAdapter
 */
class MultipleViewTypeAdapter
/**
 * Private, so instances come only from Builder.build.
 */
private constructor(
    activity: FragmentActivity?, fragment: Fragment?, policy: RefreshPolicy?
) : RecyclerView.Adapter<ItemViewHolder<*>>() {

    /**
     * 链式构造
     */
    class Builder {
        /**
         * Order matters: build adds binders in this order, which fixes each binder's view type
         * index and its first-match precedence.
         */
        val binders = ArrayList<ItemViewBinder<Any, ItemViewHolder<Any>>>()
        var activity: FragmentActivity? = null
        var fragment: Fragment? = null
        var refreshPolicy: RefreshPolicy? = null
        fun setActivity(activity: FragmentActivity): Builder {
            this.activity = activity
            return this
        }

        fun setFragment(fragment: Fragment): Builder {
            this.fragment = fragment
            return this
        }

        fun addBinder(binder: ItemViewBinder<*, *>): Builder {
            // The cast is unchecked because generics are erased, so it never fails at this point.
            binders.add(binder as ItemViewBinder<Any, ItemViewHolder<Any>>)
            return this
        }

        /**
         * If an activity was set, the fragment is ignored and not stored, so getFragment then
         * returns null.
         */
        fun build(): MultipleViewTypeAdapter {
            val adapter = MultipleViewTypeAdapter(activity, fragment, refreshPolicy)
            for (binder in binders) {
                adapter.addBinder(binder)
            }
            return adapter
        }

    }

    companion object {
        /**
         * Sentinel view type for items no binder accepts; getBinder maps it to the unknown binder.
         */
        var unknownViewType: Int = -1
            private set

        /**
         * Throws unless the caller runs on the main looper's thread.
         */
        fun ensureUiThread() {
            if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalAccessException("you must call this method in ui thread")
        }
    }

    private val binders = ArrayList<ItemViewBinder<Any, ItemViewHolder<Any>>>()
    // Maps an adapter position to the binder index or -1 found on the first lookup, keyed by
    // position rather than by item, so accepts runs once per position.
    val viewTypeCache = SparseArray<Int>()
    //未知类型的binder
    private val unknownBinder = UnknownItemViewBinder()
    private val dataObserver = MultipleAdapterDataObserver(this)
    private val differ: MultipleAsyncListDiffer<Any>
    private lateinit var activity: FragmentActivity
    private var fragment: Fragment? = null
    private var refreshPolicy: RefreshPolicy

    // Without an activity, the fragment must be non-null and attached, or IllegalArgumentException
    // is thrown. The default policy is built from whichever host was used.
    init {
        if (activity == null) {
            this.fragment = fragment
            val innerActivity = fragment?.activity
            if (fragment == null || innerActivity == null)
                throw IllegalArgumentException("Can't create Adapter for detached fragment")
            this.activity = innerActivity!!
            this.refreshPolicy = policy ?: SlidingWindowRefreshPolicy(fragment)
        } else {
            this.activity = activity!!
            this.refreshPolicy = policy ?: SlidingWindowRefreshPolicy(activity)
        }
        // Binders are searched in insertion order and the first whose isHandledPair matches
        // decides. Pairs that no binder handles are reported as different items with different
        // contents. The unknown binder is not in this list, so it is never asked.
        differ = MultipleAsyncListDiffer(
            this, object : DiffUtil.ItemCallback<Any>() {
                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                    for (binder in binders) {
                        if (binder.isHandledPair(oldItem, newItem)) {
                            return binder.areItemsTheSame(oldItem, newItem)
                        }
                    }
                    return false
                }

                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                    for (binder in binders) {
                        if (binder.isHandledPair(oldItem, newItem)) {
                            return binder.areContentsTheSame(oldItem, newItem)
                        }
                    }
                    return false
                }

                override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
                    for (binder in binders) {
                        if (binder.isHandledPair(oldItem, newItem)) {
                            return binder.getChangePayload(oldItem, newItem)
                        }
                    }
                    // Falls back to the ItemCallback default, which returns no payload.
                    return super.getChangePayload(oldItem, newItem)
                }
            }, refreshPolicy
        )
        registerAdapterDataObserver(dataObserver)
    }

    // Example: payloads [a PayloadKey the binder fully handles, "x"] applies the key partially,
    // but "x" is not a PayloadKey, so a full bind follows. All payloads are tried even after one
    // fails.
    override fun onBindViewHolder(
        holder: ItemViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (logger.isDebugEnable)
            logger.debug("onBindViewHolder position:$position payload.size:${payloads.size}")

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Cast used as a statement only to smart-cast holder for the calls below.
            holder as ItemViewHolder<Any>
            // This may be the unknown binder, whose onPartialBind always returns false and so
            // forces a full bind.
            val binder = getBinder(holder.itemViewType) as ItemViewBinder<Any, ItemViewHolder<Any>>
            val data = getItem(position)
            var completeNotify = true
            payloads.forEach { item ->
                if (item !is PayloadKey || !binder.onPartialBind(holder, data, position, item)) {
                    completeNotify = false
                }
            }
            if (!completeNotify) {
                onBindViewHolder(holder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        if (logger.isDebugEnable)
            logger.debug("onCreateViewHolder $viewType")
        return getBinder(viewType).onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        if (logger.isDebugEnable)
            logger.debug("onBindViewHolder position:$position")
        val binder = getBinder(holder.itemViewType) as ItemViewBinder<Any, ItemViewHolder<Any>>
        val data = getItem(position)
        binder.onBindViewHolder(holder as ItemViewHolder<Any>, data, position)
    }

    fun addBinder(binder: ItemViewBinder<*, *>) {
        binder.setAdapter(this)
        this.binders.add(binder as ItemViewBinder<Any, ItemViewHolder<Any>>)
    }

    // index is a view type; any value other than -1 or a valid binder index makes the list lookup
    // throw.
    fun getBinder(index: Int): ItemViewBinder<Any, *> {
        return if (index == unknownViewType) {
            unknownBinder
        } else {
            binders[index]
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    // Example: with binders [A, B] and an item only B accepts, the result is 1; if none accepts
    // it, the result is -1. Later calls for the same position return the cached value without
    // asking the binders.
    override fun getItemViewType(position: Int): Int {
        val cache = viewTypeCache[position]
        return if (cache == null) {
            val data = getItem(position)
            val index = binders.indexOfFirst { it.accepts(data) }
            val result = if (index == -1) unknownViewType else index
            viewTypeCache.put(position, result)
            result
        } else {
            cache!!
        }
    }

    // Does the same as replaceItems: both call differ.submitList. JvmOverloads gives Java callers
    // an overload without the callback.
    @UiThread
    @JvmOverloads
    fun submitList(list: List<Any>, function: (() -> Unit)? = null) {
        ensureUiThread()
        differ.submitList(list, function)
    }

    // Unlike replaceItems, this hands the list to the differ's append path.
    @UiThread
    @JvmOverloads
    fun updateItems(list: List<Any>, function: (() -> Unit)? = null) {
        ensureUiThread()
        differ.appendList(list, function)
    }

    @UiThread
    @JvmOverloads
    fun replaceItems(list: List<Any>, function: (() -> Unit)? = null) {
        ensureUiThread()
        differ.submitList(list, function)
    }

    // Hands the list to the differ's prepend path.
    @UiThread
    @JvmOverloads
    fun prependItems(list: List<Any>, function: (() -> Unit)? = null) {
        ensureUiThread()
        differ.prependList(list, function)
    }

    // Either the activity given to the builder or the fragment's activity at construction.
    val context: FragmentActivity
        get() = activity

    fun getFragment(): Fragment? = fragment

    val items: List<Any>
        get() = differ.currentList

    // Throws for a position outside the current list.
    fun getItem(position: Int): Any {
        return differ.currentList[position]
    }
}
