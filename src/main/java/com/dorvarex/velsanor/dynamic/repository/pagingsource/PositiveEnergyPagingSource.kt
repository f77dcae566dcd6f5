/*
 * Fetches the banner list for the daily positive energy slot and exposes it as a single page of
 * BannerDifferItem. A load for page 1 sends getBannerList and wraps each banner, while any later
 * key short-circuits to an empty page. Both returned pages carry no keys, so no further loads
 * follow.
 */
package com.dorvarex.velsanor.dynamic.repository.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log3.Logger2
import banner.BannerDifferItem
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.service.request.sendAndAwait

class PositiveEnergyPagingSource : PagingSource<Long, BannerDifferItem>() {

    private val tag = "PositiveEnergyPagingSource"

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, BannerDifferItem> {
        try {
            val page = params.key ?: 1
            // Any key above 1 yields an empty page without a network call.
            if(page>1){
                return LoadResult.Page(ArrayList(), null, null)
            }
            val request = VelsanorLiveplay.GetBannerListReq()
            // 5是配置的每日正能量的Banner栏位
            request.position = 5
            val rpcResult = sendAndAwait(ServiceRequest().apply {
                functionName = "getBannerList"
                serverName = "velsanorLivePlay"
                protoMessage = request
            }, {VelsanorLiveplay.GetBannerListResp()},{it.code},{it.message})
            Logger2.info(tag, "resp = ${rpcResult.isSuccess}")
            val result = rpcResult.getOrNull()
            // A failed call becomes a load error instead of an empty page.
            result ?: return LoadResult.Error(Throwable("net err"))
            val bannerList =
                    ArrayList<BannerDifferItem>().apply { result.bannerList?.forEach {item ->
                        add(BannerDifferItem(item))
                    }  }
                // Null prev and next keys mark this single page as the whole list.
                return LoadResult.Page(bannerList, null, null)

        } catch (e: Exception) {
            Logger2.info(tag, "error $e")
            return LoadResult.Error(e)
        }
    }

    /**
     * Since both returned pages have null keys, this yields null and a refresh loads page 1 again.
     */
    override fun getRefreshKey(state: PagingState<Long, BannerDifferItem>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
