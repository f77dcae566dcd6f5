package com.dorvarex.velsanor.revenue.gift.beans

import com.yy.liveplatform.proto.nano.LpfPaygrowth
import com.lorranex.turnover.gift.bean.GiftInfo

/**
 * 财富与礼物信息的包裹类
 * @property wealthData UserPayGrowthInfo?
 * @property giftInfo GiftInfo?
 * @property number Int
 */
data class WealthWrapper(
    var wealthData: LpfPaygrowth.UserPayGrowthInfo? = null,
    var giftInfo: GiftInfo? = null,
    var number: Int = 0
)
