// Stand-in for androidx.paging (not served): cachedIn keeps a Pager's latest PagingData (and its loaded pages) alive in a scope.
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * The upstream (and with it the generation's loading) runs in [scope] from the first collector on,
 * and every collector gets the latest PagingData first.
 */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, replay = 1)
