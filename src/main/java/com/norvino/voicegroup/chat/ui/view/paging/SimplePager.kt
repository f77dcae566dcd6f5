/*
 * Builds a cached PagingData flow from mutable settings. getData turns the fields into a
 * PagingConfig and a Pager whose source comes from pagingSourceFactory, or from a wrapper around
 * loadData when the factory returns null. scope must be set before getData is called, and each
 * call builds a new Pager.
 */
package com.norvino.voicegroup.chat.ui.view.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SimplePager<K : Any, V : Any> {
    var pagingSourceFactory: () -> PagingSource<K, V>? = { null }
    var loadData: suspend (PagingSource.LoadParams<K>) -> PagingSource.LoadResult<K, V>? = { null }
    var pageSize = 20
    var prefetchDistance = 1
    /**
     * Copied from pageSize when the object is created, so setting pageSize to 50 later leaves this
     * at 20 unless it is set too.
     */
    var initialLoadSize: Int = pageSize
    var maxSize = PagingConfig.MAX_SIZE_UNBOUNDED
    var enablePlaceholders = true
    lateinit var scope: CoroutineScope
    var initialKey: K? = null

    fun getData(): Flow<PagingData<V>> {
        return Pager(
                config = PagingConfig(
                        pageSize = pageSize,
                        prefetchDistance = prefetchDistance,
                        enablePlaceholders = enablePlaceholders,
                        initialLoadSize = initialLoadSize,
                        maxSize = maxSize
                ),
                initialKey = initialKey
        ) {
            // The factory runs for each new source generation, so with the default factory every
            // generation's loads go through loadData.
            pagingSourceFactory() ?: object : PagingSource<K, V>() {
                override suspend fun load(params: LoadParams<K>): LoadResult<K, V> {
                    // If loadData also returns null, the load throws instead of returning a
                    // result.
                    return loadData(params)
                            ?: throw IllegalArgumentException("one of pagingSource or loadData must not null")
                }

                // Returning null means a refresh after invalidation is not keyed to the current
                // scroll position.
                override fun getRefreshKey(state: PagingState<K, V>): K? {
                    return null
                }
            }
        }.flow.cachedIn(scope)
    }
}
