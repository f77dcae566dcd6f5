// Stand-in for androidx.room:room-paging (not served): pages of a Room query cut with LIMIT and OFFSET; a write to one of its tables invalidates it.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addWeakObserver(observer)
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> = loadFromDb(params)

    fun loadFromDb(params: LoadParams<Int>): LoadResult<Int, Value> {
        val offset = params.key ?: 0
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", sourceQuery.argCount + 2)
        query.copyArgumentsFrom(sourceQuery)
        query.bindLong(sourceQuery.argCount + 1, params.loadSize.toLong())
        query.bindLong(sourceQuery.argCount + 2, offset.toLong())
        val rows = try {
            db.query(query, null).use { convertRows(it) }
        } finally {
            query.release()
        }
        return LoadResult.Page(
            data = rows,
            prevKey = if (offset > 0) maxOf(0, offset - params.loadSize) else null,
            nextKey = if (rows.size < params.loadSize) null else offset + rows.size
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? = state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
