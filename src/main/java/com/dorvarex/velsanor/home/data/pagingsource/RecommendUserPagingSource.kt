/*
 * Pages recommended users for the home feed and mixes in banner ads by row. Each load fetches a
 * page of recommendations and the banner map at the same time, drops users already shown and the
 * current user, and puts a banner after every full row of users. The server page, the filter
 * state, the users already shown and the cached banners all live on the instance and carry over
 * between loads, separate from the Paging key. When a filtered query returns nothing new, the
 * filter is cleared and the server page goes back to 1, so later loads fetch unfiltered data.
 */
package com.dorvarex.velsanor.home.data.pagingsource

import app.account.AccountManager
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.home.page.home.RecommendFilterManage
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil
import adapter.BannerItem
import adapter.DiffItem
import adapter.DividerItem
import adapter.FavorUserItem
import adapter.RecommendUserItem
import adapter.UserItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.log3.Logger2
import app.profile.info.isCurrentUserMale

class RecommendUserPagingSource(val scope: CoroutineScope) : PagingSource<Long, DiffItem>() {

    private val TAG = "RecommendUserPagingSource"
    /**
     * Server page number, kept apart from the Paging key, which only counts loads; it is set back
     * to 1 when the filter is dropped.
     */
    private var page = 1
    private var filterCondition = RecommendFilterManage.filterCondition
    private var useFilter = filterCondition > 0
    private var adBannerMap: LinkedHashMap<Int, BannerItem>? = null
    /**
     * Every user emitted so far. It drives duplicate removal and the row count for ad placement.
     */
    private val recommendList = mutableListOf<UserItem>()

    init {
        Logger2.info(TAG, "use filter $useFilter filter condition $filterCondition")
    }

    /**
     * Returning null makes a refresh start with a null key, which load treats as index 1.
     */
    override fun getRefreshKey(state: PagingState<Long, DiffItem>): Long? {
        return null
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DiffItem> {
        try {
            val currentPageIndex = params.key ?: 1
            Logger2.info(TAG, "load Data page : $currentPageIndex")
            // Both requests start together in the given scope. The ad result is awaited only when
            // the user response is not null.
            val userDataAsync = scope.async {
                HomeRepository.getRecommendData(page,filterCondition)
            }
            val adDataAsync = scope.async {
                loadAdData()
            }
            val recommendUserResp = userDataAsync.await()
            if (recommendUserResp == null) {
                return LoadResult.Error(Throwable("net err"))
            } else {
                val adMap = adDataAsync.await()
                val recommendUserList: List<UserItem> = if (recommendUserResp.recommendUserInfo.isNullOrEmpty()) {
                    mutableListOf()
                } else {
                    recommendUserResp.recommendUserInfo.map { user ->
                        if (isCurrentUserMale()) RecommendUserItem(user) else FavorUserItem(user)
                    }.toMutableList()
                }
                val result = mutableListOf<DiffItem>()
                val filterItems = filterDuplicates<UserItem>(recommendList, recommendUserList)
                // On the first page, if the filter gives no users, only a DividerItem is emitted
                // and the filter is turned off. Next key 2 then fetches server page 1 without the
                // filter.
                if (currentPageIndex == 1L && useFilter &&filterItems.isEmpty()) {
                    result.add(DividerItem())
                    useFilter = false
                    filterCondition = 0
                    page = 1
                    Logger2.info(TAG, "use filter ,result noFilter add Tip")
                    return LoadResult.Page(result, null, currentPageIndex + 1)
                } else if (useFilter && filterItems.isEmpty()) {
                    useFilter = false
                    filterCondition = 0
                    page = 1
                    Logger2.info(TAG, "use filter,no more")
                    return LoadResult.Page(result, null, currentPageIndex + 1)
                } else if (filterItems.isEmpty()) {
                    // 要先加一个banner
                    if (recommendList.size == 0) {
                        // The row 1 banner goes first, but only when no user has been shown yet.
                        adMap[1]?.let {
                            result.add(it)
                        }
                    }
                    Logger2.info(TAG, "no more")
                    // A null next key ends paging.
                    return LoadResult.Page(result, null, null)
                } else {
                    // Counting starts from users on earlier pages, so ad rows carry on across
                    // pages.
                    var footPrintSize = recommendList.size
                    val lineInsertAd = HomeUserAdapterFavorDiffUtil.getItemType()
                    //要先加一个banner
                    if (recommendList.size == 0) {
                        adMap[1]?.let {
                            result.add(it)
                        }
                    }
                    filterItems.forEach {
                        result.add(it)
                        footPrintSize++
                        if (footPrintSize % lineInsertAd == 0) {
                            // With lineInsertAd 4, the 8th user gives 8 % 4 == 0, so the banner
                            // for row 3 is placed after that user.
                            adMap[footPrintSize / lineInsertAd + 1]?.let {
                                result.add(it)
                            }
                        }
                    }
                    // Users are recorded only after a page succeeds, so the next page's duplicate
                    // check includes them.
                    recommendList.addAll(filterItems)
                    page++
                    Logger2.info(TAG, "load data size : ${filterItems.size} use filter : $useFilter")
                    return LoadResult.Page(result, null, currentPageIndex + 1)
                }
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "error $e")
            return LoadResult.Error(e)
        }
    }

    /**
     * Keeps the users of targetList, in order, whose uid is neither in all nor the current user's
     * id. If either list is null, the result is empty.
     */
    fun <T : UserItem> filterDuplicates(all: List<UserItem>?, targetList: List<UserItem>?): List<T> {
        val result = mutableListOf<UserItem>()
        if (all != null && targetList != null) {
            val usedIds = all.map {
                it.user.uid
            }.toMutableSet()
            usedIds.add(AccountManager.getCurrentUserId())
            targetList.forEachIndexed { index, recommendUser ->
                if (usedIds.contains(recommendUser.user.uid).not()) {
                    result.add(recommendUser)
                }
            }
        }
        return result as List<T>
    }

    private suspend fun loadAdData(): LinkedHashMap<Int, BannerItem> {
        // Banners are fetched once per instance; later loads reuse the cached map.
        adBannerMap?.let { return it }
        Logger2.info(TAG, "load ad")
        val bannerResp = HomeRepository.fetchBannerList(2)
        val listAds = LinkedHashMap<Int, BannerItem>()
        if (bannerResp != null) {
            bannerResp.bannerList?.forEach { banner ->
                if (banner.showLine <= 0) {
                    return@forEach
                }
                if (listAds.contains(banner.showLine)) {
                    listAds[banner.showLine]?.let { bannerItem ->
                        bannerItem.banners?.add(banner)
                    }
                } else {
                    listAds[banner.showLine] = BannerItem(listOf(banner).toMutableList())
                }
            }
        }
        adBannerMap = listAds
        return listAds
    }
}
