package net.fennerel.lib

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread

/**
 * Binds data of type DATA to view holders of type VH for a [MultipleViewTypeAdapter].
 *
 * @param DATA The type of data this binder binds to.
 * @param VH The type of view holder.
 * @see MultipleViewTypeAdapter
 */
abstract class ItemViewBinder<DATA, VH : ItemViewHolder<out DATA>> : ItemHolderBase<DATA>() {
    /**
     * The JVM setter is renamed because the generated name would clash with setAdapter below. The
     * property must be assigned before it is first read, or Kotlin throws.
     */
    @set:JvmName("assignAdapter")
    lateinit var adapter: MultipleViewTypeAdapter

    abstract fun onBindViewHolder(holder: VH, data: DATA, position: Int)

    abstract fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder<out DATA>

    abstract fun accepts(anyData: Any): Boolean

    /**
     * Describes which attributes of an item are watched when calculating the change payload
     * in [getChangePayload].
     *
     * @return A configuration object describing how to calculate the payload.
     * Returns null if no calculation is required.
     */
    protected open fun getPayloadDetector(): ValueWatcher<DATA>? = null

    /**
     * This method has a default implementation. You may override it if you want some special equality check.
     *
     * @param oldItem The old data.
     * @param newItem The new data.
     * @return true if two data items represent the same object, false if they are different.
     */
    @WorkerThread
    open fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        // Identity by default, so two equal but distinct instances count as different items, not
        // as one changed item.
        return oldItem === newItem
    }

    /**
     * This method has a default implementation. It uses [Object.equals]. You may override it if you want some special equality check.
     *
     * @param oldItem The old data.
     * @param newItem The new data.
     * @return true if the contents of two data items are equal, false if they are different.
     */
    @WorkerThread
    open fun areContentsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        return oldItem == newItem
    }

    /**
     * This method has a default implementation. You may override it if you want.
     *
     * @param oldItem The old item.
     * @param newItem The new item.
     * @return the change payload if there is any payload to contain, otherwise it returns null.
     */
    @WorkerThread
    open fun getChangePayload(oldItem: DATA, newItem: DATA): PayloadKey? {
        return try {
            // Without a detector this returns null, so no partial payload is produced.
            getPayloadDetector()?.run {
                var isChanged = false
                val payloadKey = PayloadKey()
                // Both values are set before the block runs, so the block can compare old against
                // new.
                first = oldItem
                second = newItem
                // Every reported attribute is added to the key. The key is returned only if at
                // least one attribute was reported, otherwise null.
                listener = {
                    isChanged = true
                    payloadKey.add(it)
                }
                block.invoke(this)
                payloadKey.takeIf { isChanged }
            }
        } catch (e: Exception) {
            AdapterLog.logger.error("getChangePayload error", e)
            null
        }
    }

    /**
     * @return true if this binder accepts both the old and the new item.
     */
    @WorkerThread
    fun isHandledPair(oldItem: Any, newItem: Any): Boolean = accepts(oldItem) && accepts(newItem)

    /**
     * Performs partial bind for given item. Returns true if the bind is done.
     *
     * @param holder An ItemViewHolder which is already created
     * @param data The data of corresponding item
     * @param payload Represents the partial change of current item
     */
    open fun onPartialBind(
        holder: VH,
        data: DATA,
        position: Int,
        payload: PayloadKey,
    ): Boolean = false

    /**
     * A shortcut way to inflate a ItemView. This method does not attach the new View
     * to the parent.
     *
     * @param parent The parent of the new inflated view.
     * @param resource Layout resource id to inflate.
     * @return A newly inflated view.
     */
    @UiThread
    protected fun inflate2(parent: ViewGroup, @LayoutRes resource: Int): View {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // RecyclerView attaches item views itself. The parent is passed only so that the root's
        // layout params are resolved.
        return inflater.inflate(resource, parent, false)
    }

    fun setAdapter(adapter: MultipleViewTypeAdapter) {
        this.adapter = adapter
    }
}
