/*
 * Holds search screen state: a keyword and page cursor for paged search, plus LiveData for
 * results, recommended rooms and stored history. search stores the keyword, resets the page and
 * requests page 0, and loadMore requests the next page for the stored keyword. Only a successful
 * response advances the page. Both paths flatten the response into user items followed by room
 * items and publish them on resultLiveData with an isLoadMore flag, so the view can replace or
 * append. History is read from and written to the SearchHistoryStorage singleton.
 */
package com.dorvarex.velsanor.home.page.search

import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorSearch
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.source.HomeRepository
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

class SearchViewModel : ViewModel() {

    /**
     * This is the next page to request. For example, search asks for page 0 and a success sets 1,
     * then loadMore asks for page 1 and a success sets 2. A failed call leaves it unchanged, so a
     * retry asks for the same page.
     */
    private var page = 0
    /**
     * search sets this even when the network check fails, so loadMore can still use it. It is null
     * only before the first search, which makes loadMore fail.
     */
    private var keyword: String? = null

    val resultLiveData = SafeLiveData<LoadDataResult>()
    val recommendRoomsLiveData = SafeLiveData<List<VelsanorLiveplay.RecommendRoomInfoForSearch>>()
    val historyLiveData = SafeLiveData<MutableList<SearchHistoryBean>>()

    /**
     * isNoMore is true whenever data is empty, which includes every failure path, since those
     * always carry an empty list.
     */
    data class LoadDataResult(var isSuccess: Boolean, var isLoadMore: Boolean, var isNoMore: Boolean, val data: ArrayList<MultiItemEntity>)

    companion object {}

    init {
        // 初始化搜索历史存储
        SearchHistoryStorage.getInstance()
    }

    fun refreshSearchSuggestions() {
        // Publishes whatever clearHistory returns as the new history list.
        val history = SearchHistoryStorage.getInstance().clearHistory()
        historyLiveData.value = history
    }

    fun loadRecommendRooms() {
        HomeRepository.getRecommendRoomListForSearch(object : IDataCallback<List<VelsanorLiveplay.RecommendRoomInfoForSearch>> {
            override fun onDataLoaded(result: List<VelsanorLiveplay.RecommendRoomInfoForSearch>) {
                recommendRoomsLiveData.postValue(result)
            }

            // Posts an empty list on failure so observers still receive a value after the toast.
            override fun onDataNotAvailable(p0: Int, desc: String) {
                ToastWrapUtil.showToast(desc)
                recommendRoomsLiveData.postValue(arrayListOf())
            }
        })
    }

    fun search(content: String) {
        keyword = content
        // Without network the history is not saved and an empty failed result is emitted.
        if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            emitSearchResult(false, null)
            return
        }
        page = 0
        // This only starts the request. The history below is saved right away, before the response
        // arrives.
        HomeRepository.searchUsers(content, page, object : IDataCallback<VelsanorSearch.SearchUsersResp> {
            override fun onDataLoaded(result: VelsanorSearch.SearchUsersResp) {
                emitSearchResult(true, result)
                page++
            }

            override fun onDataNotAvailable(p0: Int, desc: String) {
                emitSearchResult(false, null)
            }
        })
        // save history
        saveSearchHistory(content)
    }

    private fun saveSearchHistory(content: String) {
        val data = SearchHistoryBean(content)
        SearchHistoryStorage.getInstance().putHistory(data)
        refreshSearchHistory()
    }

    fun refreshSearchHistory() {
        // Reads the stored list again after each save so the view sees the new entry.
        historyLiveData.value = SearchHistoryStorage.getInstance().getHistory()
    }

    fun loadMore() {
        if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            emitLoadMoreResult(false, null)
            return
        }
        if (keyword == null) {
            emitLoadMoreResult(false, null)
            return
        }

        HomeRepository.searchUsers(keyword!!, page, object : IDataCallback<VelsanorSearch.SearchUsersResp> {
            override fun onDataLoaded(result: VelsanorSearch.SearchUsersResp) {
                emitLoadMoreResult(true, result)
                page++
            }

            override fun onDataNotAvailable(p0: Int, desc: String) {
                emitLoadMoreResult(false, null)
            }
        })
    }

    private fun emitSearchResult(isSuccess: Boolean, resp: VelsanorSearch.SearchUsersResp?) {
        val data = ArrayList<MultiItemEntity>()

        if (resp != null) {
            resp.searchUserInfo?.run {
                forEach { info ->
                    data.add(SearchUserItem(info))
                }
            }
            resp.searchRoomInfo?.run {
                forEach { info ->
                    data.add(SearchRoomItem(info))
                }
            }
        }
        // For example, a response with 2 users and 1 room gives [user, user, room] with isNoMore
        // false, while a null response gives an empty list with isNoMore true.
        resultLiveData.value = LoadDataResult(isSuccess, false, isEmptyResult(data), data)
    }

    private fun emitLoadMoreResult(isSuccess: Boolean, resp: VelsanorSearch.SearchUsersResp?) {
        val data = ArrayList<MultiItemEntity>()

        if (resp != null) {
            resp.searchUserInfo?.run {
                forEach { info ->
                    data.add(SearchUserItem(info))
                }
            }
            resp.searchRoomInfo?.run {
                forEach { info ->
                    data.add(SearchRoomItem(info))
                }
            }
        }
        resultLiveData.value = LoadDataResult(isSuccess, true, isEmptyResult(data), data)
    }

    private fun isEmptyResult(result: ArrayList<MultiItemEntity>?): Boolean {
        // The null branch returns false, but both callers pass a non-null list.
        return result?.isEmpty() ?: false
    }
}
