/*
 * Keeps a RecyclerView's list in step with submitted lists. An empty or null case is applied at
 * once; otherwise a diff task goes to refreshPolicy, runs DiffUtil on the background executor and
 * posts the result to the main thread. A shared generation counter drops any work overtaken by a
 * newer submit.
 */
package net.fennerel.lib

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.annotation.UiThread
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import java.util.Collections
import java.util.concurrent.Executor
import net.fennerel.lib.policy.RefreshPolicy

internal class MultipleAsyncListDiffer<T> @SuppressLint("RestrictedApi") constructor(
    private val updateCallback: ListUpdateCallback,
    private val config: AsyncDifferConfig<T>,
    private val refreshPolicy: RefreshPolicy,
) {
    private companion object {
        val defaultExecutor: Executor = MainThreadExecutor()
    }

    constructor(
        adapter: MultipleViewTypeAdapter,
        diffCallback: DiffUtil.ItemCallback<T>,
        refreshPolicy: RefreshPolicy,
    ) : this(
        updateCallback = AdapterListUpdateCallback(adapter),
        config = AsyncDifferConfig.Builder(diffCallback).build(),
        refreshPolicy = refreshPolicy,
    )

    private val mainExecutor: Executor = config.mainThreadExecutor ?: defaultExecutor
    /**
     * Newest submitted list, possibly not yet diffed. Appends build on it, so items added while a
     * diff runs are not lost.
     */
    private var pendingList: List<T> = emptyList()
    /**
     * Unmodifiable copy of the last list whose updates were dispatched; every diff starts from it.
     */
    private var latchedList: List<T> = emptyList()
    /**
     * Each submitList bumps this value. For example, submit A captures 1 and submit B captures 2
     * before A's diff returns, so A's latch sees 2 != 1 and is dropped.
     */
    private var generation = 0

    private fun latchList(
        newList: List<T>,
        diffResult: DiffUtil.DiffResult,
        callback: (() -> Unit)?,
    ) {
        AdapterLog.logger.debug("latchList")
        // Copying means later changes to the caller's list cannot alter what is shown. Setting the
        // field before dispatching lets currentList return the new list during the notifications.
        latchedList = Collections.unmodifiableList(newList.toList())
        diffResult.dispatchUpdatesTo(updateCallback)
        callback?.invoke()
    }

    /**
     * Calculates the diff in the background and latches the new list on the main thread
     * if no newer list has been submitted meanwhile.
     */
    private fun diffList(newList: List<T>, callback: (() -> Unit)?, runGeneration: Int) {
        val oldList = latchedList
        config.backgroundThreadExecutor.execute {
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldList.size

                override fun getNewListSize(): Int = newList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]
                    // Two nulls count as the same item and a null never matches a non-null, so the
                    // callback only receives non-null items.
                    return if (oldItem != null && newItem != null) {
                        config.diffCallback.areItemsTheSame(oldItem, newItem)
                    } else oldItem == null && newItem == null
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]
                    return if (oldItem != null && newItem != null) {
                        config.diffCallback.areContentsTheSame(oldItem, newItem)
                    } else if (oldItem == null && newItem == null) {
                        true
                    } else {
                        throw AssertionError()
                    }
                }

                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = newList[newItemPosition]
                    return if (oldItem != null && newItem != null) {
                        config.diffCallback.getChangePayload(oldItem, newItem)
                    } else {
                        throw AssertionError()
                    }
                }
            })
            mainExecutor.execute {
                // Checked again because a newer submit may have arrived while the diff ran in the
                // background.
                if (generation == runGeneration) {
                    latchList(newList, diffResult, callback)
                } else {
                    AdapterLog.logger.debug("Drop latchList when runGeneration is changed")
                }
            }
        }
    }

    /**
     * @param newList The new list to be submitted, or null to clear the list.
     * @param callback the runnable which will be invoked after list is updated.
     */
    @UiThread
    fun submitList(
        newList: List<T>?,
        callback: (() -> Unit)?,
    ) {
        // Incremented before the identity check, so even resubmitting the shown list cancels a
        // diff still in flight.
        val runGeneration = ++generation
        if (newList === latchedList) {
            // nothing to do
            return
        }
        // For example, four shown items give onRemoved(0, 4). pendingList is reset too, so later
        // appends start from empty.
        if (newList == null) {
            val countRemoved = latchedList.size
            pendingList = emptyList()
            latchedList = Collections.unmodifiableList(emptyList<T>())
            updateCallback.onRemoved(0, countRemoved)
            callback?.invoke()
            return
        }
        // With nothing shown, the list is inserted whole without diffing.
        if (latchedList.isEmpty()) {
            pendingList = newList
            latchedList = Collections.unmodifiableList(newList.toList())
            updateCallback.onInserted(0, newList.size)
            callback?.invoke()
            return
        }
        // The task goes to refreshPolicy.verify rather than running here. Whenever it runs, it
        // diffs only if generation still holds the captured value.
        pendingList = newList
        val task = {
            if (generation == runGeneration) {
                diffList(newList, callback, runGeneration)
            } else {
                AdapterLog.logger.debug("Drop diffList when runGeneration is changed")
            }
        }
        refreshPolicy.verify(task)
    }

    fun appendList(newList: List<T>, callback: (() -> Unit)?) {
        // With 5 pending items and 2 new ones, the new items take positions 5 and 6 and a 7-item
        // list is submitted.
        insertList(newList, pendingList.size, callback)
    }

    fun prependList(newList: List<T>, callback: (() -> Unit)?) {
        insertList(newList, 0, callback)
    }

    private fun insertList(newList: List<T>, start: Int, callback: (() -> Unit)?) {
        AdapterLog.logger.info("append list at position:$start : $newList")
        // Inserts into a copy of pendingList, then resubmits the whole list through submitList.
        val receivingList = pendingList.toMutableList()
        var position = start
        newList.forEach {
            receivingList.add(position, it)
            position++
        }
        submitList(receivingList, callback)
    }

    val currentList: List<T> get() = latchedList

    /**
     * Used when the config has no main-thread executor; each command is posted to the main looper.
     */
    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
