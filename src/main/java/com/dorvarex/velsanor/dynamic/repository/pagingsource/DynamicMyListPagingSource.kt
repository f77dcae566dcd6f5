/*
 * Supplies pages of the user's own dynamic posts to Android Paging. Each load sends a
 * GetMyDynamicListV2Req through RpcCoroutineSender and suspends until it returns. It wraps every
 * returned dynamicShowInfo entry in DynamicInfo and computes the neighbouring page numbers. RPC
 * failures and exceptions both become LoadResult.Error, so Paging can retry.
 */
package com.dorvarex.velsanor.dynamic.repository.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log3.Logger2
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

/**
 *
 *  Description : 我自己的动态
 */
class DynamicMyListPagingSource :  PagingSource<Long, DifferData>() {

    var TAG = "DynamicMyListPagingSource"

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferData> {
       return try {
           val req = SpfAsyncdynamic.GetMyDynamicListV2Req().apply {
               // The first load has no key, so it starts at page 1.
               page = params.key ?: 1L
               pageSize = params.loadSize.toLong()
           }

           val request = ServiceRequest().apply {
               functionName = "getMyDynamicListV2"
               serverName = "SpfAsyncDynamic"
               protoMessage = req
           }

           // The lambdas build the empty response and read its resCode and message, which lets the
           // sender judge success.
           val result = RpcCoroutineSender.send(request,
               { SpfAsyncdynamic.GetMyDynamicListV2Resp() }, { resCode }, { message })

           Logger2.info(TAG, "resp = ${result.isSuccess}")
           // A failed result ends this load with an Error instead of an empty page.
           val resp = result.getOrNull() ?: return LoadResult.Error(Throwable("net err"))
           val list = resp.dynamicShowInfo?.map { DynamicInfo(it) }
               ?: mutableListOf()
           val prevKey = if (req.page == 1L) null else req.page - 1
           // Advances by loadSize / 10 pages: an initial loadSize of 30 from page 1 gives nextKey
           // 4, and a loadSize of 10 gives page + 1. An empty page stops appending.
           val nextKey = if (list.isEmpty()) null else req.page + (params.loadSize / 10)
           Logger2.info(TAG, "result = ${list.size} prevKey:$prevKey page:${req.page} nextKey:$nextKey")
           LoadResult.Page(list, prevKey, nextKey)
       } catch (e: Exception) {
           Logger2.info(TAG, "error $e")
           LoadResult.Error(e)
       }
    }

    override fun getRefreshKey(state: PagingState<Long, DifferData>): Long? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // Reloads the anchor's page, derived from its prevKey + 1, or from nextKey - 1 when it is
        // the first page.
        return anchorPage?.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

}
