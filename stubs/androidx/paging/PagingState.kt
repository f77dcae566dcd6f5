// Stand-in for androidx.paging (not served): the pages and last read position of a generation, for getRefreshKey.
package androidx.paging

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    /** Index (over all loaded items) of the item read last, or null if none was read. */
    val anchorPosition: Int?,
    val config: PagingConfig
) {
    /** The page holding [anchorPosition]; positions past either end give the first or last page. */
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<Key, Value>? {
        val filled = pages.filter { it.data.isNotEmpty() }
        if (filled.isEmpty()) return null
        var index = anchorPosition
        for (page in filled) {
            if (index < page.data.size) return page
            index -= page.data.size
        }
        return filled.last()
    }
}
