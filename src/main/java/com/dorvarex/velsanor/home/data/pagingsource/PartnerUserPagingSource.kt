/*
 * Loads pages of partner users for a Paging list and places banner rows among them. Each load
 * fetches one page of users and the cached banner map at the same time. Users become
 * RecommendUserItem or FavorUserItem depending on isCurrentUserMale, and users already shown are
 * dropped. A banner row then goes after every repeatTime users. loadedUsers and adBanners last
 * across loads, so positions and filtering carry on from page to page.
 */
package com.dorvarex.velsanor.home.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.account.AccountManager
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import adapter.BannerItem
import adapter.DiffItem
import adapter.FavorUserItem
import adapter.RecommendUserItem
import adapter.UserItem
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PartnerUserPagingSource(
    val scope: CoroutineScope
) : PagingSource<Long, DiffItem>() {

    private var adBanners: LinkedHashMap<Int, BannerItem>? = null
    private val logTag = "PartnerUserPagingSource"

    /**
     * Every user emitted so far. Used for duplicate filtering and as the running position count
     * for banner placement.
     */
    private val loadedUsers = arrayListOf<UserItem>()

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DiffItem> {
        return try {
            // A null key, as on the first load or a refresh, means page 1.
            val page = params.key ?: 1L
            Logger2.info(logTag, "load PartnerList $page")
            val respData = scope.async {
                HomeRepository.queryPartnerList(page.toInt())
            }
            val adData = scope.async {
                getAdData()
            }
            // Only a null user response becomes an Error. A null banner response just yields no
            // banners.
            val resp = respData.await() ?: return LoadResult.Error(throwable = Throwable("net err"))
            val ads = adData.await()

            val newUserList = if (resp.recommendUserInfo.isNullOrEmpty()) {
                arrayListOf()
            } else {
                arrayListOf<UserItem>().apply {
                    resp.recommendUserInfo.forEach {
                        val user = if (isCurrentUserMale()) {
                            RecommendUserItem(it)
                        } else {
                            FavorUserItem(it)
                        }
                        add(user)
                    }
                }
            }
            val newDistinctUserList = filterDuplicates<UserItem>(loadedUsers,newUserList)
            val usersWithAd = arrayListOf<DiffItem>()
            // An empty result after filtering ends paging with nextKey null, even when the server
            // returned users that were all duplicates.
            if(newDistinctUserList.isEmpty()) {
                if (page == 1L) {
                    ads[1]?.run {
                        usersWithAd.add(this)
                    }
                }
                Logger2.info(logTag, "no more")
                return LoadResult.Page(
                    data = usersWithAd,
                    prevKey = null,
                    nextKey = null
                )
            }
            // Positions count across all pages. Example: with repeatTime 10, 8 users already
            // loaded and 5 new ones, start reaches 10 on the second new user, so ads[2] follows
            // it. ads[1] only sits at the top of page 1.
            var start = loadedUsers.size
            val repeatTime = HomeUserAdapterFavorDiffUtil.getItemType()
            if (page == 1L) { //第一页插广告
                ads[1]?.run {
                    usersWithAd.add(this)
                }
            }
            newDistinctUserList.forEach {
                usersWithAd.add(it)
                start += 1
                if (start % repeatTime == 0) {
                    ads[start / repeatTime + 1]?.run {
                        usersWithAd.add(this)
                    }
                }
            }

            loadedUsers.addAll(newDistinctUserList)
            LoadResult.Page(
                data = usersWithAd,
                prevKey = null,
                nextKey = page + 1
            )
        } catch (e: Exception) {
            Logger2.info(logTag, "error " + e)
            LoadResult.Error(e)
        }
    }

    /**
     * Groups banners by showLine and skips lines of zero or less, so several banners on one line
     * share one BannerItem. The result is cached even when empty, so banners are fetched at most
     * once per instance.
     */
    private suspend fun getAdData(): LinkedHashMap<Int, BannerItem> {
        if (adBanners != null) return adBanners!!
        Logger2.info(logTag, "load ad")
        val respAd = HomeRepository.fetchBannerList(6)
        val banners = linkedMapOf<Int, BannerItem>()
        respAd?.bannerList?.forEach {
            if (it.showLine > 0) {
                if (banners.containsKey(it.showLine)) {
                    banners[it.showLine]?.banners?.add(it)
                } else {
                    banners[it.showLine] = BannerItem(arrayListOf(it))
                }
            }
        }
        adBanners = banners
        return banners
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : UserItem> filterDuplicates(all:List<UserItem>?,targetList: List<UserItem>?): List<T> {
        val re = arrayListOf<T>()
        if(all != null && targetList != null) {
            val allIds = all.map { it.user.uid }.toMutableSet()
            // Adding the current user's id keeps them out of their own list.
            allIds.add(AccountManager.getCurrentUserId())
            targetList.withIndex().forEach {
                if (!allIds.contains(it.value.user.uid)) {
                    // Unchecked cast, so callers must pick a T that matches the items passed in.
                    re.add(it.value as T)
                }
            }
        }
        return re
    }

    /**
     * Returning null makes a refresh load with a null key, which is page 1.
     */
    override fun getRefreshKey(state: PagingState<Long, DiffItem>): Long? {
        return null
    }
}
