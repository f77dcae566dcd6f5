// Stand-in for androidx.paging (not served): a RecyclerView adapter over submitted PagingData, asking for more pages as the list nears an end.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    diffCallback: DiffUtil.ItemCallback<T>,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) : RecyclerView.Adapter<VH>() {

    private val differ = PagingDiffer(diffCallback, AdapterListUpdateCallback(this), mainDispatcher, workerDispatcher)

    /** Shows [pagingData], replacing what an earlier call showed; suspends while it is shown. */
    suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    /** Shows [pagingData] for as long as [lifecycle] lasts. */
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        lifecycle.coroutineScope.launch { differ.submitData(pagingData) }
    }

    /** Loads again whatever failed last (the first page, or the page before / after). */
    fun retry() {
        differ.retry()
    }

    /** Drops the current generation: its PagingSource is invalidated and the Pager makes a new one. */
    fun refresh() {
        differ.refresh()
    }

    /** The item at [position]; reading it may start loading the next page. */
    protected fun getItem(position: Int): T? = differ.getItem(position)

    /** The item at [index], without starting any load. */
    fun peek(index: Int): T? = differ.peek(index)

    fun snapshot(): ItemSnapshotList<T> = differ.snapshot()

    override fun getItemCount(): Int = differ.size

    /** The load states, from the first submitted PagingData on. */
    val loadStateFlow: Flow<CombinedLoadStates> = differ.loadStates.filterNotNull()

    /** [listener] is called with the current states (if any) and on each change. */
    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.addLoadStateListener(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        differ.removeLoadStateListener(listener)
    }

    /** This adapter between [header] (showing prepend state) and [footer] (showing append state). */
    fun withLoadStateHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { states ->
            header.loadState = states.prepend
            footer.loadState = states.append
        }
        return ConcatAdapter(header, this, footer)
    }
}

/**
 * Keeps the shown list of a [PagingDataAdapter]: applies each state of the submitted PagingData's
 * generation to it (a DiffUtil diff when a new PagingData first has data, plain inserts for pages
 * added later), and sends the generation a hint when an item near either end is read.
 */
internal class PagingDiffer<T : Any>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val updateCallback: ListUpdateCallback,
    private val mainDispatcher: CoroutineDispatcher,
    private val workerDispatcher: CoroutineDispatcher
) {
    // The fields below are touched on the main thread only.
    private var items: List<T> = emptyList()
    private var host: PagingHost? = null
    private var shownData: PagingData<T>? = null
    private var shownPages: List<PagingSource.LoadResult.Page<*, *>> = emptyList()

    /** The generation's own pages shown now (shownPages without the header page). */
    private var shownSourcePages: List<PagingSource.LoadResult.Page<*, *>> = emptyList()

    /** Stands first in shownPages for the PagingData's header items; it has no source items. */
    private val headerPage = PagingSource.LoadResult.Page<Any, Any>(emptyList(), null, null)
    private var shownPageItems: List<List<T>> = emptyList()
    private var lastAccessed = -1
    private var appendHintFor: Any? = null
    private var prependHintFor: Any? = null

    private val runLock = Any()
    private var running: Job? = null

    val loadStates = MutableStateFlow<CombinedLoadStates?>(null)
    private val listeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()

    val size: Int
        get() = items.size

    suspend fun submitData(data: PagingData<T>) {
        coroutineScope {
            val job = launch(start = CoroutineStart.LAZY) {
                withContext(mainDispatcher) { present(data) }
            }
            val previous = synchronized(runLock) { running.also { running = job } }
            previous?.cancelAndJoin()
            job.invokeOnCompletion { synchronized(runLock) { if (running === job) running = null } }
            job.start()
        }
    }

    fun getItem(index: Int): T? {
        lastAccessed = index
        sendHints()
        return items[index]
    }

    fun peek(index: Int): T? = items[index]

    // The shown list is never changed in place (each update makes a new one), so it can be handed out.
    fun snapshot(): ItemSnapshotList<T> = ItemSnapshotList(items)

    fun retry() {
        host?.retry()
    }

    fun refresh() {
        host?.refresh()
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
        loadStates.value?.let(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.remove(listener)
    }

    private suspend fun present(data: PagingData<T>) {
        val dataHost = data.host
        host = dataHost
        val transformed = IdentityHashMap<PagingSource.LoadResult.Page<*, *>, List<T>>()
        var dataHeaders: List<T>? = null
        dataHost.state.collect { state ->
            // Until a new PagingData has its first page, the old list stays and only states change.
            if (shownData !== data && !state.refreshed) {
                publish(state.loadStates)
                return@collect
            }
            if (shownData !== data || state.pages !== shownSourcePages) {
                val pages = listOf(headerPage) + state.pages
                val pageItems = withContext(workerDispatcher) {
                    listOf(dataHeaders ?: data.headers().also { dataHeaders = it }) +
                        state.pages.map { page -> transformed.getOrPut(page) { data.transform(page.data) } }
                }
                shownSourcePages = state.pages
                apply(data, pages, pageItems)
            }
            publish(state.loadStates)
            sendHints()
        }
    }

    private suspend fun apply(
        data: PagingData<T>,
        pages: List<PagingSource.LoadResult.Page<*, *>>,
        pageItems: List<List<T>>
    ) {
        val newItems = pageItems.flatten()
        val oldPages = shownPages
        val start = if (shownData === data && oldPages.isNotEmpty()) pages.indexOfFirst { it === oldPages[0] } else -1
        val grown = start >= 0 && pages.size >= start + oldPages.size &&
            oldPages.indices.all { pages[start + it] === oldPages[it] }
        if (grown) {
            // Same generation, pages added before and / or after the shown ones.
            val before = pageItems.subList(0, start).sumOf { it.size }
            val after = newItems.size - before - items.size
            val oldSize = items.size
            setShown(data, pages, pageItems, newItems)
            if (before > 0) {
                updateCallback.onInserted(0, before)
                if (lastAccessed >= 0) lastAccessed += before
            }
            if (after > 0) updateCallback.onInserted(before + oldSize, after)
        } else {
            val old = items
            val diff = withContext(workerDispatcher) {
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int = old.size
                    override fun getNewListSize(): Int = newItems.size
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        diffCallback.areItemsTheSame(old[oldItemPosition], newItems[newItemPosition])

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        diffCallback.areContentsTheSame(old[oldItemPosition], newItems[newItemPosition])

                    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
                        diffCallback.getChangePayload(old[oldItemPosition], newItems[newItemPosition])
                })
            }
            setShown(data, pages, pageItems, newItems)
            diff.dispatchUpdatesTo(updateCallback)
        }
        if (lastAccessed >= items.size) lastAccessed = items.size - 1
    }

    private fun setShown(
        data: PagingData<T>,
        pages: List<PagingSource.LoadResult.Page<*, *>>,
        pageItems: List<List<T>>,
        newItems: List<T>
    ) {
        shownData = data
        shownPages = pages
        shownPageItems = pageItems
        items = newItems
    }

    private fun publish(states: LoadStates) {
        val combined = CombinedLoadStates(states.refresh, states.prepend, states.append, states)
        if (loadStates.value == combined) return
        loadStates.value = combined
        listeners.forEach { it(combined) }
    }

    /** Asks for the next / previous page when the item read last is within prefetchDistance of an end. */
    private fun sendHints() {
        val shownHost = shownData?.host ?: return
        if (shownHost !== host || lastAccessed < 0 || items.isEmpty()) return
        val index = lastAccessed
        shownHost.accessed(sourceIndexOf(index))
        val distance = shownHost.prefetchDistance
        if (index >= items.size - 1 - distance && appendHintFor !== shownSourcePages) {
            appendHintFor = shownSourcePages
            shownHost.hint(shownSourcePages, append = true)
        }
        if (index <= distance && prependHintFor !== shownSourcePages) {
            prependHintFor = shownSourcePages
            shownHost.hint(shownSourcePages, append = false)
        }
    }

    /** The index over the generation's own (untransformed) items of the page that shows item [index]. */
    private fun sourceIndexOf(index: Int): Int {
        var shown = index
        var source = 0
        for (i in shownPages.indices) {
            val count = shownPageItems[i].size
            val sourceCount = shownPages[i].data.size
            if (shown < count) return source + minOf(shown, maxOf(sourceCount - 1, 0))
            shown -= count
            source += sourceCount
        }
        return maxOf(source - 1, 0)
    }
}
