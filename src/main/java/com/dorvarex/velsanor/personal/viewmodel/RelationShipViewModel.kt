/*
 * Pages through the current user's relationship list for a given relation type and sort type, 30
 * entries per request, and reports each outcome through loadResultLiveData. refreshRelationship
 * always asks for page 1 and, on success, moves pageIndex to 2. loadMoreRelationship asks for
 * pageIndex and advances it by one only on success, so a failed page is requested again on the
 * next call. Results are posted with postValue; when offline, only a toast is shown and nothing is
 * posted.
 */
package com.dorvarex.velsanor.personal.viewmodel

import androidx.lifecycle.ViewModel
import app.account.AccountManager
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.repository.RelationRepository
import personal.model.UserFollowInfo
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * Description: 我的关系界面
 *
 **/
class RelationShipViewModel : ViewModel() {
    /**
     * Next page that loadMoreRelationship will request; starts at 0 and changes only in success
     * callbacks.
     */
    private var pageIndex = 0

    private val loadResultData: SafeLiveData<LoadDataResult> = SafeLiveData()
    val loadResultLiveData: SafeLiveData<LoadDataResult>
        get() {
            return loadResultData
        }

    /**
     * One outcome per request. isLoadMore tells which method produced it, isNoMore is set when a
     * successful page held fewer than 30 entries, and data is null on failure.
     */
    data class LoadDataResult(
        var isSuccess: Boolean,
        var isLoadMore: Boolean,
        var isNoMore: Boolean,
        val data: List<UserFollowInfo>?)

    fun loadMoreRelationship(relationType: Int, sortType: Int) {
        if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }

        RelationRepository.queryRelationshipList(AccountManager.getCurrentUserId(),
            relationType, sortType, pageIndex, 30, object : IDataCallback<MutableList<UserFollowInfo>> {
                override fun onDataLoaded(result: MutableList<UserFollowInfo>) {
                    // For example, with pageIndex 2, a page of 12 entries posts isNoMore true and
                    // pageIndex becomes 3.
                    loadResultLiveData.postValue(LoadDataResult(true, true, checkNoMore(result), result))
                    pageIndex++
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    // Failure leaves pageIndex unchanged.
                    loadResultLiveData.postValue(LoadDataResult(false, true, false, null))
                }

            }
        )
    }

    fun refreshRelationship(relationType: Int, sortType: Int) {
        if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getContext())) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }

        // Refresh ignores pageIndex and restarts from the first page.
        val refreshPage = 1

        RelationRepository.queryRelationshipList(AccountManager.getCurrentUserId(),
            relationType, sortType, refreshPage, 30, object : IDataCallback<MutableList<UserFollowInfo>> {
                override fun onDataLoaded(result: MutableList<UserFollowInfo>) {
                    loadResultLiveData.postValue(LoadDataResult(true, false, checkNoMore(result), result))
                    // After a refresh pageIndex is 2, so the next loadMore fetches the second
                    // page.
                    pageIndex = refreshPage
                    pageIndex++
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    loadResultLiveData.postValue(LoadDataResult(false, false, false, null))
                }

            }
        )
    }

    /**
     * A full page of 30 counts as possibly having more. When the total is an exact multiple of 30,
     * paging ends only after one more request returns fewer entries.
     */
    private fun checkNoMore(result: List<UserFollowInfo>): Boolean {
        return result.size < 30
    }
}
