package com.dorvarex.velsanor.revenue.gift.beans

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 发光礼物配置信息
 */
@DontProguardClass
data class GoldGiftConfig(
    /**
     *  是否支持家族
     */
    var familyEnable: Boolean,

    /**
     *  总收入下限
     */
    var totalIncomeFloor: Float
)
