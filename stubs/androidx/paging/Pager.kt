// Stand-in for androidx.paging (not served): Pager turns a PagingSource factory into a flow of PagingData, one per generation.
package androidx.paging

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Each PagingSource the factory makes is one generation. When it is invalidated (by the source
 * itself, e.g. a database change, or by a list's refresh()), a new source is made, starting from
 * its getRefreshKey() of the old generation, and a new PagingData is emitted. Loads run in the
 * context the flow is collected in (flowOn / cachedIn move them).
 */
class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    config: PagingConfig,
    initialKey: Key? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    val flow: Flow<PagingData<Value>> = channelFlow {
        val invalidated = Channel<Unit>(Channel.CONFLATED)
        var previous: PageFetcher<Key, Value>? = null
        var previousJob: Job? = null
        while (true) {
            val source = pagingSourceFactory()
            check(source !== previous?.source) {
                "The PagingSource factory returned the same instance again; it must make a new one each time"
            }
            val last = previous
            // The first generation starts at initialKey, later ones where the old one was being read.
            val key = if (last == null) initialKey else source.getRefreshKey(last.pagingState())
            previousJob?.cancel()
            last?.close()
            val fetcher = PageFetcher(source, config, key)
            source.registerInvalidatedCallback { invalidated.trySend(Unit) }
            previousJob = launch { fetcher.run() }
            send(PagingData(fetcher) { @Suppress("UNCHECKED_CAST") (it as List<Value>) })
            invalidated.receive()
            previous = fetcher
        }
    }
}

/** One generation: loads the first page, then pages before / after it as lists ask, one load at a time. */
internal class PageFetcher<Key : Any, Value : Any>(
    val source: PagingSource<Key, Value>,
    private val config: PagingConfig,
    private val initialKey: Key?
) : PagingHost {

    private sealed class Command {
        class Hint(val pages: List<PagingSource.LoadResult.Page<*, *>>, val append: Boolean) : Command()
        object Retry : Command()
    }

    private enum class Kind { REFRESH, PREPEND, APPEND }

    private val commands = Channel<Command>(Channel.UNLIMITED)

    private val mutableState = MutableStateFlow(
        HostState(
            emptyList(),
            LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false)),
            refreshed = false
        )
    )
    override val state: StateFlow<HostState> = mutableState

    override val prefetchDistance: Int = config.prefetchDistance

    @Volatile
    private var anchorPosition: Int? = null

    suspend fun run() {
        load(Kind.REFRESH)
        for (command in commands) {
            val current = mutableState.value
            when (command) {
                is Command.Hint -> {
                    if (!current.refreshed || command.pages !== current.pages) continue
                    val state = if (command.append) current.loadStates.append else current.loadStates.prepend
                    if (state is LoadState.NotLoading && !state.endOfPaginationReached) {
                        load(if (command.append) Kind.APPEND else Kind.PREPEND)
                    }
                }
                Command.Retry -> {
                    if (current.loadStates.refresh is LoadState.Error) {
                        load(Kind.REFRESH)
                    } else {
                        if (current.loadStates.append is LoadState.Error) load(Kind.APPEND)
                        if (mutableState.value.loadStates.prepend is LoadState.Error) load(Kind.PREPEND)
                    }
                }
            }
        }
    }

    fun close() {
        commands.close()
    }

    @Suppress("UNCHECKED_CAST")
    fun pagingState(): PagingState<Key, Value> = PagingState(
        mutableState.value.pages as List<PagingSource.LoadResult.Page<Key, Value>>,
        anchorPosition,
        config
    )

    override fun accessed(sourceIndex: Int) {
        anchorPosition = sourceIndex
    }

    override fun hint(pages: List<PagingSource.LoadResult.Page<*, *>>, append: Boolean) {
        commands.trySend(Command.Hint(pages, append))
    }

    override fun retry() {
        commands.trySend(Command.Retry)
    }

    override fun refresh() {
        source.invalidate()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun load(kind: Kind) {
        val before = mutableState.value
        val pages = before.pages as List<PagingSource.LoadResult.Page<Key, Value>>
        val params: PagingSource.LoadParams<Key> = when (kind) {
            Kind.REFRESH -> PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize)
            Kind.APPEND -> PagingSource.LoadParams.Append(pages.lastOrNull()?.nextKey ?: return, config.pageSize)
            Kind.PREPEND -> PagingSource.LoadParams.Prepend(pages.firstOrNull()?.prevKey ?: return, config.pageSize)
        }
        setState(kind, LoadState.Loading)
        val result = source.load(params)
        // A source invalidated meanwhile is being replaced; its answer is not shown.
        if (source.invalid) return
        when (result) {
            is PagingSource.LoadResult.Error -> setState(kind, LoadState.Error(result.throwable))
            is PagingSource.LoadResult.Page -> {
                val current = mutableState.value
                mutableState.value = when (kind) {
                    Kind.REFRESH -> HostState(
                        listOf(result),
                        LoadStates(
                            refresh = LoadState.NotLoading(false),
                            prepend = LoadState.NotLoading(result.prevKey == null),
                            append = LoadState.NotLoading(result.nextKey == null)
                        ),
                        refreshed = true
                    )
                    Kind.APPEND -> HostState(
                        current.pages + result,
                        current.loadStates.copy(append = LoadState.NotLoading(result.nextKey == null)),
                        refreshed = true
                    )
                    Kind.PREPEND -> HostState(
                        listOf(result) + current.pages,
                        current.loadStates.copy(prepend = LoadState.NotLoading(result.prevKey == null)),
                        refreshed = true
                    )
                }
            }
        }
    }

    private fun setState(kind: Kind, state: LoadState) {
        val current = mutableState.value
        val states = when (kind) {
            Kind.REFRESH -> current.loadStates.copy(refresh = state)
            Kind.APPEND -> current.loadStates.copy(append = state)
            Kind.PREPEND -> current.loadStates.copy(prepend = state)
        }
        mutableState.value = HostState(current.pages, states, current.refreshed)
    }
}
