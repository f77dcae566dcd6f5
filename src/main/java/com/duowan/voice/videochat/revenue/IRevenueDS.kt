/*
 * Declares the revenue data source for a chat. It exposes money data, cost type, face-mask gift
 * and live start time as observable SafeLiveData, with free and expiry times returned as plain
 * Ints.
 */
package com.duowan.voice.videochat.revenue

import com.duowan.voice.videochat.base.IDataSource
import com.duowan.voice.videochat.link.LinkDataSource
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

import app.event3.CostTypeChangeEvent

interface IRevenueDS : IDataSource {

    fun getMoneyData(): SafeLiveData<LinkDataSource.MoneyData>

    /**
     * 当前的计费类型
     */
    fun getCostType(): SafeLiveData<CostTypeChangeEvent>

    /**
     * Gives the current cost type as a nullable Int, alongside the observable getCostType stream.
     */
    fun getCurCostType(): Int?

    /**
     * 免费剩余时间
     */
    fun getFreeTime(): Int

    /**
     * 到期时间
     */
    fun getExpireTime(): Int

    fun getFaceMaskGiftData(): SafeLiveData<VelsanorLiveplay.MaskedUnlockGift>

    /**
     * 直播开始时间
     */
    fun getStartLiveTimeData(): SafeLiveData<Long>
}
