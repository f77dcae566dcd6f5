/*
 * Loads pages of recent visitors from ChatRepository by page number and turns each visitor into a
 * list item for the Paging library. The init block reads the current user once to decide VIP
 * status and a preview count. Each load call then uses that state. For non-VIP users, only the
 * first showNum visitors across all pages become VisitorHeaderItem, and the rest become
 * VisitorItem.
 */
package com.dorvarex.velsanor.im.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.list.DifferItem
import app.list.VisitorHeaderItem
import app.list.VisitorItem
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.session.belribex.BelriBexVipPolicy
import com.dorvarex.velsanor.profile.api.IUserService

class BelriBexPagingSource : PagingSource<Long, DifferItem>() {
    private val TAG = "BelriBexPagingSource"
    /**
     * Defaults to true, so when no current user info is available, every visitor becomes a
     * VisitorHeaderItem.
     */
    private var isVip: Boolean = true
    private var showNum: Int = 1
    /**
     * The count persists across load calls on this instance, so the preview limit spans pages; a
     * new PagingSource instance starts again from zero.
     */
    private var alreadyShowNum: Int = 0

    init {
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            isVip = BelriBexVipPolicy.canViewBelriBex(it)
            showNum = BelriBexVipPolicy.getPreviewSum(it)
            Logger2.info(TAG, "recent visitor isVip : $isVip,no vip showNum : $showNum")
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferItem> {
        return try {
            // The first load has a null key and starts at page 1; keys are page numbers passed to
            // the repository as Int.
            val key = params.key ?: 1L
            Logger2.info(TAG, "start load $key")
            ChatRepository.getRecentVisitorsV2(key.toInt())?.let { resp ->
                if (resp.userVisitors.isEmpty()) {
                    Logger2.info(TAG, "recent visitor no more")
                    LoadResult.Page(
                        data = ArrayList<DifferItem>(),
                        prevKey = null,
                        nextKey = null
                    )
                } else {
                    val result = ArrayList<DifferItem>()
                    resp.userVisitors.forEach {
                        if (isVip) {
                            result.add(VisitorHeaderItem(it))
                        } else {
                            //非vip用户
                            if (alreadyShowNum < showNum) {
                                result.add(VisitorHeaderItem(it))
                                alreadyShowNum++
                            } else {
                                result.add(VisitorItem(it))
                            }
                        }
                    }
                    LoadResult.Page(
                        data = result,
                        prevKey = null,
                        nextKey = key + 1
                    )
                }
            } ?: LoadResult.Error(Throwable("net err"))
        } catch (e: Exception) {
            Logger2.info(TAG, "error $e")
            LoadResult.Error(e)
        }

    }

    override fun getRefreshKey(state: PagingState<Long, DifferItem>): Long? {
        // Returning null makes a refresh reload from page 1, since load maps a null key to 1L.
        return null
    }

}
