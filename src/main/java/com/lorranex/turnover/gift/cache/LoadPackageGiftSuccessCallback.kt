/*
 * Builds the user's package gift list from a user-props response. The held prop ids are looked up
 * in the local gift database, and the matching rows become GiftInfo objects. Each object is then
 * filled with the count, expiry count, date and expiry batches from the response. The work runs in
 * GiftCacheManager's scope. Each of the three exit paths calls onSuccess on the main dispatcher,
 * with an empty list when the response has no props or the database finds none.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import com.lorranex.turnover.protocol.ISuccess
import giftdb.GiftInfoDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import protocol.ProtocolResponse
import app.model2.GetUserPropsRequest
import app.model2.GetUserPropsResponse

class LoadPackageGiftSuccessCallback(
    private val request: GetUserPropsRequest,
    private val callback: IGiftCallback?,
    private val useLocalDb: Boolean,
    private val context: Context
) : ISuccess<GetUserPropsResponse> {
    override fun onSuccess(r: ProtocolResponse<GetUserPropsResponse>) {
        // onSuccess returns immediately, and the steps below run later on the scope's own context.
        GiftCacheManager.scope.launch {
            val getUserPropsResponse: GetUserPropsResponse = r.message
            Logger2.d(
                "Revenue.GiftCacheManager", "loadPackageGift onSuccess "
                        + request.usedChannel + " " + getUserPropsResponse.propsList.size
            )
            val packageGiftList: MutableList<GiftInfo> = ArrayList()
            // 没有背包数据通知业务去处理
            if (getUserPropsResponse.propsList.isEmpty()) {
                val result = LoadPackageGiftResult()
                result.usedChannel = request.usedChannel
                result.packageGiftList = packageGiftList
                // withContext suspends until the callback returns; return@launch then ends only
                // this coroutine.
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(result)
                }
                return@launch
            }
            // Ids are widened to Long for the DAO query; this list never receives a null.
            val giftIds: MutableList<Long?> = getUserPropsResponse.propsList.map {
                return@map it.propsId.toLong()
            }.toMutableList()
            Logger2.d(
                "Revenue.GiftCacheManager", "loadPackageGift UserProps "
                        + request.usedChannel + " " + giftIds
            )
            val giftInfoDbList: List<GiftInfoDb>
            // With useLocalDb the query is also given the request's channel; otherwise ids alone
            // select the rows.
            giftInfoDbList = if (useLocalDb) {
                GiftDatabase.getInstance(context).getPropDetailDao()
                    .getPropByIds(giftIds, request.usedChannel)
            } else {
                GiftDatabase.getInstance(context).getPropDetailDao().getPropByIds(giftIds)
            }
            // 找不到对应的礼物数据，通过回调通知调用方
            if (giftInfoDbList.isEmpty()) {
                Logger2.d("Revenue.GiftCacheManager", "loadPackageGift giftDataDbList isEmpty")
                val result = LoadPackageGiftResult()
                result.usedChannel = request.usedChannel
                result.packageGiftList = packageGiftList
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(result)
                }
                return@launch
            }
            // This id list feeds only the log line below.
            val giftIdList: MutableList<Long> = ArrayList()
            for (giftInfoDb in giftInfoDbList) {
                giftIdList.add(giftInfoDb.propId)
            }
            Logger2.d("Revenue.GiftCacheManager", "loadPackageGift giftDataDbList giftIdList=$giftIdList")
            var giftDataList = giftInfoDbList.map { it.toGiftInfo() }
            // Rows are keyed by propsId, so of two rows with one id only the later is kept. A held
            // prop with no row is skipped in the loop below.
            val giftDataMaps =
                giftDataList.associateBy { it.propsId }
            // 将背包的数据和游戏的数据进行结合处理
            for (packageGift in getUserPropsResponse.propsList) {
                val giftData = giftDataMaps[packageGift.propsId]
                if (giftData != null) {
                    giftData.count = packageGift.count
                    giftData.expireCount = packageGift.expireCount
                    giftData.expireDate = packageGift.expireDate

                    // 填充到期信息
                    val expireList = packageGift.expireList
                    // A null or empty expiry list leaves expirePropList as toGiftInfo produced it.
                    if (!expireList.isNullOrEmpty()) {
                        val expirePropList: MutableList<GiftInfo.ExpireProp> = ArrayList()
                        for (expire in expireList) {
                            val expirePro = GiftInfo.ExpireProp()
                            expirePro.expireCount = expire.count
                            expirePro.expireTime = expire.stamp
                            expirePropList.add(expirePro)
                        }
                        giftData.expirePropList = expirePropList
                    }
                    // If the response repeats a propsId, the same GiftInfo object is added twice,
                    // and both entries carry the later entry's values.
                    packageGiftList.add(giftData)
                }
            }
            val result = LoadPackageGiftResult()
            result.usedChannel = request.usedChannel
            result.packageGiftList = packageGiftList
            withContext(Dispatchers.Main) {
                callback?.onSuccess(result)
            }
        }
    }
}
