/*
 * Loads another user's dynamic feed page by page for the Paging library: each load queries
 * queryUid with a page number and size through sendAndAwait and wraps each returned item in
 * DynamicInfo. Keys are 1-based page numbers, and getRefreshKey rebuilds one from the page nearest
 * the scroll anchor.
 */
package com.dorvarex.velsanor.dynamic.repository.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log3.Logger2
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.service.request.sendAndAwait
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicOtherListPagingSource(val queryUid: Long) : PagingSource<Long, DifferData>() {

    private val TAG = "DynamicOrtherListPagingSource"

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferData> {
        try {
            val request = SpfAsyncdynamic.QueryOtherDynamicListReqV3()
            request.queryUid = queryUid
            // A null key means the first load, so paging starts at page 1.
            request.page = params.key ?: 1
            request.pageSize = params.loadSize.toLong()
            // media types 2 and 4
            request.mediaType = intArrayOf(2, 4)
            val rpcResult = sendAndAwait(ServiceRequest().apply {
                functionName = "queryOtherDynamicListV3"
                serverName = "SpfAsyncDynamic"
                protoMessage = request
            }, {SpfAsyncdynamic.QueryOtherDynamicListRespV3()},{it.resCode},{it.message})
            Logger2.info(TAG, "resp = ${rpcResult.isSuccess}")
            val response = rpcResult.getOrNull()
            // A failed call becomes a load error rather than an empty page.
            response ?: return LoadResult.Error(Throwable("net err"))
                val dynamic = response.dynamicShowInfo
                val result = ArrayList<DifferData>()
                dynamic?.forEach { result.add(DynamicInfo(it)) }
                val nextKey =
                    if (result.isEmpty()) null else request.page + params.loadSize / 10
                val prevKey = if (request.page == 1L) null else request.page - 1
                Logger2.info(
                    TAG,
                    "result = ${result.size} prevKey:$prevKey page:${request.page} nextKey:${nextKey}"
                )
                return LoadResult.Page(result, prevKey, nextKey)
            
        } catch (e: Exception) {
            Logger2.info(TAG, "error $e")
            // Exceptions thrown while building, sending or mapping are reported as load errors.
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Long, DifferData>): Long? {
        // Moving forward from the nearest page's prevKey, or back from its nextKey, recovers that
        // page's own key, e.g. prevKey 2 gives 3.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
