/*
 * Empties the adapter's viewTypeCache on every change the RecyclerView reports: a full change, or
 * a range that is inserted, removed, moved or changed, with or without a payload. No cached view
 * type outlives a change to the data. The observer keeps no state of its own.
 */
package net.fennerel.lib

import androidx.recyclerview.widget.RecyclerView
import net.renvetro.SLoggerFactory

internal class MultipleAdapterDataObserver(
    private val adapter: MultipleViewTypeAdapter,
) : RecyclerView.AdapterDataObserver() {
    private val logger = SLoggerFactory.getLogger("MultipleAdapterDataObserver")

    override fun onChanged() {
        // When debug logging is off, takeIf yields null and the safe call skips debug. Its message
        // template is then never built.
        logger.takeIf { it.isDebugEnable }?.debug("onChanged")
        adapter.viewTypeCache.clear()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        logger.takeIf { it.isDebugEnable }?.debug("onItemRangeChanged $positionStart $itemCount")
        adapter.viewTypeCache.clear()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        logger.takeIf { it.isDebugEnable }?.debug("onItemRangeInserted $positionStart $itemCount")
        adapter.viewTypeCache.clear()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        logger.takeIf { it.isDebugEnable }?.debug("onItemRangeMoved $fromPosition $toPosition $itemCount")
        adapter.viewTypeCache.clear()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        logger.takeIf { it.isDebugEnable }?.debug("onItemRangeRemoved $positionStart $itemCount")
        adapter.viewTypeCache.clear()
    }

    /**
     * The payload variant clears the cache just like the plain range change.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        logger.takeIf { it.isDebugEnable }?.debug("onItemRangeChanged $positionStart $itemCount $payload")
        adapter.viewTypeCache.clear()
    }
}
