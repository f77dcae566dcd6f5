/*
 * Loads a paged feed of dynamics for the Paging library, requesting each page and a banner list in
 * parallel on the given scope. Each request sends the page number, page size, user gender and the
 * index map from the previous response, then stores the new map for the next call, so loads must
 * run in order. On the first page, a banner with entries is placed ahead of the dynamics. The
 * banner is fetched until one succeeds and is then reused, while a failed page request becomes a
 * load error.
 */
package com.dorvarex.velsanor.dynamic.repository.pagingsource

import app.account.AccountManager
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velsanor.proto.nano.RenleRaDynamic
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.dynamic.bean.DynamicBannerInfo
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.log3.Logger2
import tv.athena.core.axis.Axis

class DynamicListPagingSource(val scope: CoroutineScope) : PagingSource<Long, DifferData>() {

    private var tag = "DynamicListPagingSource"

    /**
     * Cursor map from the latest response, sent with the next request. It starts empty and is
     * replaced, not merged, on each successful load.
     */
    private var indexInfo: MutableMap<Int, Long> = mutableMapOf()

    /**
     * Banner kept after its first non-null fetch, so later pages reuse it without another request.
     */
    private var adBannerInfo: DynamicBannerInfo? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferData> {
        return try {
            val initPage = 1L
            // A null key means an initial or reset load, which starts at page 1.
            val currentPage = params.key ?: initPage
            // Both requests start at once on the outer scope; the ad result is only awaited after
            // the dynamics response has succeeded.
            val adDeferred = scope.async { getAdData() }
            val dynamicsDeferred = scope.async {
                val req = RenleRaDynamic.QueryDynamicListV2Req().apply {
                    uid = AccountManager.getCurrentUserId()
                    page = currentPage
                    pageSize = params.loadSize.toLong()
                    gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
                    queryType = 2
                    indexInfo = this@DynamicListPagingSource.indexInfo
                }
                val request = ServiceRequest().apply {
                    this.functionName = "queryDynamicListV2"
                    this.serverName = "renleRaDynamics"
                    this.protoMessage = req
                }
                RpcCoroutineSender.sendAndAwait(request, { SpfAsyncdynamic.QueryDynamicListV2Resp() }, { it.resCode }, { it.message }).also {
                    Logger2.info(tag, "resp = ${it.isSuccess}")
                }.getOrNull()
            }
            // A null dynamics response ends the load with an error before the stored index map is
            // touched.
            val resp = dynamicsDeferred.await() ?: run {
                return LoadResult.Error(Throwable("net err"))
            }
            val adData = adDeferred.await()
            indexInfo = (resp.indexInfo?.toMutableMap() ?: mutableMapOf())
            val dynamics = resp.dynamicShowInfo?.map { DynamicInfo(it) } ?: emptyList()
            val data = mutableListOf<DifferData>().apply {
                addAll(dynamics)
                // The banner goes in at position 0 only on page 1 and only when its list has
                // entries.
                if (currentPage == initPage && adData != null && adData.list.isNotEmpty()) {
                    Logger2.info(tag, "add ads")
                    add(0, adData)
                }
            }
            // The next key advances by a tenth of the load size while dynamics keep coming.
            val nextKey = if (dynamics.isEmpty()) null else currentPage + (params.loadSize / 10)

            // Page 1 has no previous key; any other page points back exactly one page, so page 4
            // gives 3.
            val prevKey = if (currentPage == initPage) null else currentPage - 1
            Logger2.info(tag, "result = ${data.size} prevKey:$prevKey page:$currentPage nextKey:$nextKey")
            LoadResult.Page(data, prevKey, nextKey)
        } catch (e: Exception) {
            // Any exception thrown by either request or by the mapping becomes LoadResult.Error
            // instead of escaping the pager.
            Logger2.info(tag, "error $e")
            LoadResult.Error(e)
        }
    }
    private suspend fun getAdData(): DynamicBannerInfo? {
        var bannerData = adBannerInfo
        // A cached banner returns at once, with no request and no log.
        if (bannerData != null) {
            return bannerData
        }

        Logger2.info(tag, "load ad")
        bannerData = RpcCoroutineSender.sendAndAwait(
            request = ServiceRequest().apply {
                this.functionName = "getBannerList"
                this.serverName = "velsanorLivePlay"
                this.protoMessage = VelsanorLiveplay.GetBannerListReq().apply {
                    this.position = 4
                }
            },
            responseCreator = { VelsanorLiveplay.GetBannerListResp() },
            responseCode = { it.code },
            responseMsg = { it.message }
        ).also {
            Logger2.info(tag, "resp = ${it.isSuccess}")
        }.getOrNull()?.let {
            DynamicBannerInfo(it.bannerList.toList())
        }
        // A failed fetch stores null here, so the next load requests the banner again.
        adBannerInfo = bannerData
        return adBannerInfo
    }
    override fun getRefreshKey(state: PagingState<Long, DifferData>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)


            // The refresh key comes from the anchor page: its prevKey plus one, else its nextKey
            // minus one. With prevKey 3 the refresh starts at 4, and with neither key it is null.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
