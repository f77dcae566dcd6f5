/*
 * Loads the first page of a revenue history rank for a given uid and publishes the outcome through
 * two LiveData fields. refresh checks the network, resets the paging offset and asks
 * RankRepository for up to 30 items. On success the callback posts the total sum and a
 * LoadDataResult, then advances the offset by the items received.
 */
package com.dorvarex.velsanor.revenue.rank

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfRank

import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class RankViewModel : ViewModel() {
    /**
     * Reset to 0 by refresh and advanced by each successful response's item count.
     */
    private var mOffset = 0

    val mLoadDataResult = MutableLiveData<LoadDataResult>()
    var mTotalRankResult = MutableLiveData<Long>()

    companion object {
        private const val TAG = "RankViewModel"
        private const val PAGE_SIZE = 30
    }

    data class LoadDataResult(
        var isSuccess: Boolean,
        var isLoadMore: Boolean,
        var isNoMore: Boolean,
        val data: List<LpfRank.RankItemWithUserInfo>?
    )

    /**
     * 初始化
     */
    fun refresh(rankUid: Long) {
        /**
         * Without a network only a toast appears, and neither LiveData receives a value.
         */
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToast(R.string.network_not_available)
            return
        }

        mOffset = 0

        RankRepository.getRevenueHistoryRankReq(
            rankUid,
            mOffset,
            PAGE_SIZE,
            true,
            object : IDataCallback<LpfRank.GetRevenueHistoryRankResp> {
                override fun onDataLoaded(result: LpfRank.GetRevenueHistoryRankResp) {
                    mTotalRankResult.postValue(result.rankNumericTotalSum)
                    // Example: 12 items give isNoMore true, while 30 give false.
                    mLoadDataResult.postValue(
                        LoadDataResult(true, false, checkNoMore(result.rankItemWithUserInfos),
                            result.rankItemWithUserInfos.toList()))
                    mOffset += (result.rankItemWithUserInfos.size)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    // A failure carries null data and isNoMore false.
                    mLoadDataResult.postValue(LoadDataResult(false, false, false, null))
                }
            })
    }

    private fun checkNoMore(result: Array<LpfRank.RankItemWithUserInfo>): Boolean {
        // Exactly PAGE_SIZE items still reports more, even if the list has ended.
        return result.size < PAGE_SIZE
    }

}
