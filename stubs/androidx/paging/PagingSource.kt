// Stand-in for androidx.paging (not served): a keyed source of pages; one instance serves one generation until invalidated.
package androidx.paging

abstract class PagingSource<Key : Any, Value : Any> {

    private val lock = Any()
    private var invalidFlag = false
    private val invalidatedCallbacks = ArrayList<() -> Unit>()

    /** True once [invalidate] was called; the Pager then asks its factory for a new source. */
    val invalid: Boolean
        get() = synchronized(lock) { invalidFlag }

    fun invalidate() {
        val callbacks = synchronized(lock) {
            if (invalidFlag) return
            invalidFlag = true
            invalidatedCallbacks.toList().also { invalidatedCallbacks.clear() }
        }
        callbacks.forEach { it() }
    }

    /** A callback registered on a source that is already invalid runs at once. */
    fun registerInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        val runNow = synchronized(lock) {
            if (!invalidFlag) invalidatedCallbacks.add(onInvalidatedCallback)
            invalidFlag
        }
        if (runNow) onInvalidatedCallback()
    }

    fun unregisterInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        synchronized(lock) { invalidatedCallbacks.remove(onInvalidatedCallback) }
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    /** The key a new generation starts from, taken from the last one's pages and position. */
    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    sealed class LoadParams<Key : Any>(val loadSize: Int) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int) : LoadParams<Key>(loadSize)

        class Append<Key : Any>(override val key: Key, loadSize: Int) : LoadParams<Key>(loadSize)

        class Prepend<Key : Any>(override val key: Key, loadSize: Int) : LoadParams<Key>(loadSize)
    }

    sealed class LoadResult<Key : Any, Value : Any> {

        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        /** A null [prevKey] / [nextKey] means there is nothing more in that direction. */
        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?
        ) : LoadResult<Key, Value>()
    }
}
