/*
 * Each call logs and builds a new RecommendUserPagingSource bound to the given coroutine scope, so
 * every paging load can start from a fresh source instead of a reused one.
 */
package com.dorvarex.velsanor.home.data.source

import androidx.paging.PagingSource
import com.dorvarex.velsanor.home.data.pagingsource.RecommendUserPagingSource
import adapter.DiffItem
import app.log3.Logger2
import kotlinx.coroutines.CoroutineScope

internal class RecommendPagingSourceFactory(private val scope: CoroutineScope) : () -> PagingSource<Long, DiffItem> {

    override fun invoke(): PagingSource<Long, DiffItem> {
        Logger2.info("HomeRepository", "requestRecommendByPaging")
        return RecommendUserPagingSource(scope)
    }
}
