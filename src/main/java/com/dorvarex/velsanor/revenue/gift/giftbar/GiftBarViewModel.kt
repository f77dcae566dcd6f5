/*
 * Holds the gift bar's shared state and publishes the full gift list, backpack gifts, backpack
 * tips, balance and the chosen gift through SafeLiveData fields. Callers set uid, owner and
 * channel with setQueryParams before loading, because loadAllGift and loadBaggageGift read ownerId
 * and usedChannel when they run. getGiftListFromCache shows a non-empty cached list first and then
 * always calls loadAllGift, which replaces the list only when the result reports an update or no
 * list is showing yet. Gift calls go through IGiftUIService from Axis and do nothing if that
 * lookup returns null.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.giftbar.bean.GiftChooseInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import event.GiftEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import java.util.Arrays

class GiftBarViewModel : ViewModel() {
    var selectedGift: GiftInfo? = null
    /**
     * uid and ownerId start at 1 until setQueryParams overwrites them.
     */
    private var uid: Long = 1
    private var ownerId: Long = 1
    val chooseInfoLiveData: SafeLiveData<GiftChooseInfo> = SafeLiveData()
    val balanceLiveData: SafeLiveData<Long> = SafeLiveData()
    val giftListLiveData: SafeLiveData<LoadAllGiftResult> = SafeLiveData()
    val packageGiftLiveData: SafeLiveData<LoadPackageGiftResult> = SafeLiveData()
    val tipsLiveData: SafeLiveData<String?> = SafeLiveData()
    var pageIndex = 1
    private var usedChannel = 0
    /**
     * Event kept until the next successful backpack load, which posts it once and then clears it.
     */
    var selectMsg: GiftEvent? = null

    /**
     * Filled only by loadLockGift2, which publishes a fresh list there and leaves giftListLiveData
     * alone.
     */
    val filteredGiftLiveData = SafeLiveData<List<GiftInfo>>()

    // 加载所有有关礼物列表
    fun loadAllGift() {
        (Axis.getService(IGiftUIService::class.java))?.getGiftList(
            0,
            ownerId,
            usedChannel,
            object : IDataCallback<LoadAllGiftResult> {
                override fun onDataLoaded(result: LoadAllGiftResult) {
                    Logger2.info(
                        "GiftBarViewModel",
                        "loadAllGift success, usedChannel:${usedChannel} result:${result.giftList?.size} update:${result.update}"
                    )
                    // A result with update false leaves a non-empty list untouched. For example,
                    // if the cache showed 20 gifts and the network returns update=false, the 20
                    // stay. A null value or an empty list is always replaced.
                    if (result.update || giftListLiveData.value == null || giftListLiveData.value?.giftList?.isEmpty().isTrueValue()) {
                        // 有更新或当前无礼物数据时才刷新
                        giftListLiveData.setValue(result)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info("GiftBarViewModel", "loadAllGift fail,code:$errorCode,failReason:$desc")
                }
            },
            true
        )
    }

    /**
     * Uses the uid argument as the owner and a fixed channel of 1897, not the stored fields, so it
     * does not depend on setQueryParams.
     */
    fun loadLockGift2(uid: Long) {
        (Axis.getService(IGiftUIService::class.java))?.getGiftList(
            0,
            uid,
            1897,
            object : IDataCallback<LoadAllGiftResult> {
                override fun onDataLoaded(result: LoadAllGiftResult) {
                    Logger2.debug("GiftBarViewModel", "loadLockGift() result = ${Arrays.toString(result.giftList?.toTypedArray())}")
                    val res = mutableListOf<GiftInfo>()
                    // A null giftList becomes an empty list, so observers always receive a list.
                    res.addAll(result.giftList ?: mutableListOf())
                    filteredGiftLiveData.setValue(res)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.error("GiftBarViewModel", "loadLockGift() errorCode = $errorCode,desc = $desc")
                }
            },
            true
        )
    }

    /**
     *  背包礼物列表
     */
    fun loadBaggageGift() {
        (Axis.getService(IGiftUIService::class.java))?.getBaggageGift(usedChannel, object : IDataCallback<List<GiftInfo>> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info("GiftBarViewModel", "loadBaggageGift fail,code:$errorCode,failReason:$desc")
                // Failure still publishes an empty list tagged with the current channel, so
                // observers get a value either way.
                val result = LoadPackageGiftResult()
                result.packageGiftList = mutableListOf()
                result.usedChannel = usedChannel
                packageGiftLiveData.setValue(result)
            }

            override fun onDataLoaded(result: List<GiftInfo>) {
                Logger2.info("GiftBarViewModel", "loadBaggageGift success,result:${result.size}")
                val packageGiftResult = LoadPackageGiftResult()
                packageGiftResult.packageGiftList = result.toMutableList()
                packageGiftResult.usedChannel = usedChannel
                packageGiftLiveData.setValue(packageGiftResult)
                // The pending event is posted only after the package list has been set, so the new
                // list is already in place when the event goes out.
                selectMsg?.let {
                    Logger2.info("GiftBarViewModel", "loadAllGift success selectMsg ${it.giftId}")
                    Sly.post(it)
                    selectMsg = null
                }
            }
        })

        // The tips request runs on the IO dispatcher alongside the backpack callback. It yields
        // null when the service lookup fails.
        viewModelScope.launch(Dispatchers.IO) { // 拉取背包礼物提示
            tipsLiveData.setValue((Axis.getService(IGiftUIService::class.java))?.getBaggageGiftTips())
        }
    }

    /**
     * Only stores the values. Loaders read them later, so this call must come first for them to
     * apply.
     */
    fun setQueryParams(uid: Long, ownerId: Long, usedChannel: Int) {
        this.uid = uid
        this.ownerId = ownerId
        this.usedChannel = usedChannel
    }

    /**
     * Queries with owner 0 and without the trailing true flag that loadAllGift passes. An empty
     * cached list is not published, and both outcomes go on to a network load.
     */
    fun getGiftListFromCache() {
        Logger2.info("GiftBarViewModel", "getGiftListFromCache usedChannel:$usedChannel")
        (Axis.getService(IGiftUIService::class.java))?.getGiftList(
            0,
            0,
            usedChannel,
            object : IDataCallback<LoadAllGiftResult> {
                override fun onDataLoaded(result: LoadAllGiftResult) {
                    Logger2.info("GiftBarViewModel", "getGiftListFromCache size:${result.giftList?.size}")
                    if (result.giftList?.isNotEmpty().isTrueValue()) {
                        giftListLiveData.setValue(result)
                    }
                    loadAllGift()
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info("GiftBarViewModel", "getGiftListFromCache fail $errorCode $desc")
                    loadAllGift()
                }
            }
        )
    }

    fun queryUserBalance() {
        viewModelScope.launch { // 拉取余额
            // Takes the amount of the first account whose type is 58. It falls back to 0L when the
            // service, the account, the list or a match is missing.
            balanceLiveData.setValue((Axis.getService(IPayUIService::class.java))?.getUserAccount()?.accountList?.firstOrNull { it.type == 58 }?.amount
                    ?: 0L)
        }
    }

    companion object
}
