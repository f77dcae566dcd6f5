/*
 * Pages recommended pay-chat users for a home tab and publishes each batch to observers through
 * two LiveData streams, one for refresh and one for load-more. refresh fetches page 1 and rebuilds
 * the cached userList, while loadMore asks for the page after page2 and appends to it. Both paths
 * run fetched items through filterUsers so that users already shown, and the signed-in user, are
 * dropped. A null value tells observers the request was skipped for lack of network or failed, and
 * loadMore posts an empty list when the next page has no users.
 */
package com.dorvarex.velsanor.home.page.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.source.HomeDataSource
import com.dorvarex.velsanor.home.page.home.beans.NewUserItem
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class NewUserViewModel : HomeSubViewModel() {

    companion object {
        val TAG = "NewUserViewModel"
    }

    /**
     * Holds every item published so far; filterUsers reads it to drop repeats, refresh empties it
     * and loadMore appends to it.
     */
    private val userList: MutableList<NewUserItem> = mutableListOf()

    /**
     * Last page that returned data; refresh resets it to 1, and loadMore requests the one after
     * and advances only on a non-empty page.
     */
    private var page2 = 1

    // 代表是否已经没有更多
    private var noMoreData : Boolean = false

    /**
     * Receives null on failure or no network, an empty list when the next page is empty, otherwise
     * the filtered new items.
     */
    private val loadMoreLiveData = MutableLiveData<List<NewUserItem>?>()

    private val refreshLiveData = MutableLiveData<List<NewUserItem>?>()

    fun observeRefresh(owner: LifecycleOwner, observer: Observer<List<NewUserItem>?>) {
        refreshLiveData.observe(owner, observer)
    }

    fun observeLoadMore(owner: LifecycleOwner, observer: Observer<List<NewUserItem>?>) {
        loadMoreLiveData.observe(owner, observer)
    }

    /**
     * Keeps the order of loadedUsers, dropping any uid found in oldList or equal to the signed-in
     * uid; if either list is null the result is empty. For example, old uids {1,2}, own uid 9 and
     * loaded [2,3,9] give [3].
     */
    private fun filterUsers(oldList : List<NewUserItem>?, loadedUsers: List<NewUserItem>?): List<NewUserItem> {
        val newUserItems = mutableListOf<NewUserItem>()
        if(oldList != null && loadedUsers != null) {
            val oldUserIds = oldList.map { it.userInfo.uid }.toMutableSet()
            oldUserIds.add(AuthApi.getUid())
            //有去重过滤器，避免因为获取数据重复导致重复展示
            loadedUsers.forEachIndexed { _, newUserItem ->
                val newItemUserId = newUserItem.userInfo.uid
                if (!oldUserIds.contains(newItemUserId)) {
                    newUserItems.add(newUserItem)
                }
            }
        }
        return newUserItems
    }

    override fun refresh() {
        // The request is skipped and null is posted so observers can end their refresh state.
        if (!NetworkUtils.isNetworkAvailable(AppContext.get())) {
            ToastUtil.showToast(R.string.str_no_network_text)
            refreshLiveData.value = null
        } else {
            page2 = 1
            HomeDataSource.fetchRecommendPayChatUsers(page2, object : IDataCallback<VelsanorUser.GetRecommendPayChatUsersResp> {
                override fun onDataLoaded(data: VelsanorUser.GetRecommendPayChatUsersResp) {
                    Logger2.i(TAG, "onDataLoaded: $data")
                    synchronized(userList) {
                        // The list is emptied before filtering, so here the filter removes only
                        // the signed-in user's own entry.
                        userList.clear()
                        val result = mutableListOf<NewUserItem>()
                        if (data.userInfos != null) {
                            val loadedUsers = data.userInfos.toList()
                            val loadedUserItems = NewUserItem.fromUserInfos(loadedUsers)
                            result.addAll(loadedUserItems)
                        }
                        val filterResult = filterUsers(userList, result)
                        Logger2.i(TAG, "onDataLoaded.size: ${userList.size}")
                        // A new first page means later loadMore calls may fetch again.
                        if(noMoreData) {
                            noMoreData = false
                        }
                        // Observers get only the filtered page, which then becomes the whole
                        // cache.
                        refreshLiveData.value = filterResult
                        userList.addAll(filterResult)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.i(TAG, "onDataNotAvailable: $errorCode $desc")
                    refreshLiveData.value = null
                }
            })
        }
    }

    override fun loadMore() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.get())) {
            ToastUtil.showToast(R.string.str_no_network_text)
            loadMoreLiveData.value = null
        } else {
            // page2 itself changes only once the response shows data, so a failed request leaves
            // the cursor unchanged.
            HomeDataSource.fetchRecommendPayChatUsers(page2 + 1, object : IDataCallback<VelsanorUser.GetRecommendPayChatUsersResp> {
                override fun onDataLoaded(data: VelsanorUser.GetRecommendPayChatUsersResp) {
                    Logger2.i(TAG, "onDataLoaded: $data")
                    if(data.userInfos != null) {
                        val result = mutableListOf<NewUserItem>()
                        result.addAll(NewUserItem.fromUserInfos(data.userInfos.toList()))

                        // 记住，如果有数据，再判断下一页
                        if(result.size>0) {
                            // A page counts as data before filtering, so a page made only of users
                            // already shown still advances page2 but publishes an empty list.
                            page2+=1
                            noMoreData = false
                        } else {
                            noMoreData = true
                        }
                        //如果没有更多数据，直接返回空数据，
                        if(noMoreData) {
                            // An empty list marks the end for observers, unlike the null used for
                            // failures; page2 is unchanged, so a later call asks for the same page
                            // again.
                            loadMoreLiveData.value = mutableListOf()
                        } else {
                            val loadedItems = filterUsers(userList, result)
                            Logger2.i(TAG, "after filter result size = ${loadedItems.size} for page $page2.")
                            loadMoreLiveData.value = loadedItems
                            userList.addAll(loadedItems)
                        }
                    } else {
                        // A response with null userInfos is treated as a failure and leaves page2
                        // and noMoreData as they were.
                        loadMoreLiveData.value = null
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.i(TAG, "onDataNotAvailable: $errorCode $desc")
                    loadMoreLiveData.value = null
                }
            })
        }
    }

    /**
     * 读取 AB 测试开关 isRecomDirectChat，服务不可用时返回 false
     */
    fun isRecomDirectChat(): Boolean {
        val abTestService= Axis.getService(IABTestService::class.java)
        return abTestService?.isRecomDirectChat() ?: false
    }
}
