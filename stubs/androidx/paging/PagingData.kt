// Stand-in for androidx.paging (not served): one generation's pages as a list sees them, with map / filter applied per page.
package androidx.paging

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The pages of one generation and what to do with each page's items before they are shown. The
 * pages themselves live in the generation ([PagingHost]); map and filter only add a step.
 */
class PagingData<T : Any> internal constructor(
    internal val host: PagingHost,
    /** Items shown before the generation's first page (insertHeaderItem), after map / filter. */
    internal val headers: suspend () -> List<T> = { emptyList() },
    internal val transform: suspend (List<Any>) -> List<T>
) {
    companion object {
        /** A finished list with no items. */
        @JvmStatic
        fun <T : Any> empty(): PagingData<T> = from(emptyList())

        /** A finished list of the given items, as one page. */
        @JvmStatic
        fun <T : Any> from(data: List<T>): PagingData<T> {
            val pages = if (data.isEmpty()) emptyList() else listOf(PagingSource.LoadResult.Page<Any, Any>(data, null, null))
            @Suppress("UNCHECKED_CAST")
            return PagingData(StaticHost(pages)) { it as List<T> }
        }
    }
}

fun <T : Any, R : Any> PagingData<T>.map(transform: suspend (T) -> R): PagingData<R> {
    val previous = this.transform
    val previousHeaders = this.headers
    return PagingData(host, { previousHeaders().map { transform(it) } }) { page -> previous(page).map { transform(it) } }
}

fun <T : Any> PagingData<T>.filter(predicate: suspend (T) -> Boolean): PagingData<T> {
    val previous = this.transform
    val previousHeaders = this.headers
    return PagingData(host, { previousHeaders().filter { predicate(it) } }) { page -> previous(page).filter { predicate(it) } }
}

enum class TerminalSeparatorType {
    FULLY_COMPLETE,
    SOURCE_COMPLETE
}

/** Shows [item] before everything else of this PagingData, even while it has no page. */
fun <T : Any> PagingData<T>.insertHeaderItem(
    terminalSeparatorType: TerminalSeparatorType = TerminalSeparatorType.FULLY_COMPLETE,
    item: T
): PagingData<T> {
    val previousHeaders = this.headers
    return PagingData(host, { listOf(item) + previousHeaders() }, transform)
}

/** What a generation shows: its pages in order, its load states, and whether the first load came back. */
internal class HostState(
    val pages: List<PagingSource.LoadResult.Page<*, *>>,
    val loadStates: LoadStates,
    val refreshed: Boolean
)

/** The generation behind a [PagingData]: its state, and the requests a list sends back to it. */
internal interface PagingHost {
    val state: StateFlow<HostState>
    val prefetchDistance: Int

    /** The list read item [sourceIndex] (counted over the generation's own items). */
    fun accessed(sourceIndex: Int)

    /**
     * The list wants the next page after (append) or before the [pages] it shows; ignored if the
     * pages have changed since.
     */
    fun hint(pages: List<PagingSource.LoadResult.Page<*, *>>, append: Boolean)

    fun retry()

    fun refresh()
}

/** A fixed list from [PagingData.from] / [PagingData.empty]: nothing more to load. */
internal class StaticHost(pages: List<PagingSource.LoadResult.Page<*, *>>) : PagingHost {
    override val state: StateFlow<HostState> = MutableStateFlow(
        HostState(
            pages,
            LoadStates(
                refresh = LoadState.NotLoading(false),
                prepend = LoadState.NotLoading(true),
                append = LoadState.NotLoading(true)
            ),
            refreshed = true
        )
    )
    override val prefetchDistance: Int = 0

    override fun accessed(sourceIndex: Int) {}

    override fun hint(pages: List<PagingSource.LoadResult.Page<*, *>>, append: Boolean) {}

    override fun retry() {}

    override fun refresh() {}
}
