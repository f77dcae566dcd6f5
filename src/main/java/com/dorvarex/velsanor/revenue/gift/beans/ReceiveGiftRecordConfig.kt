package com.dorvarex.velsanor.revenue.gift.beans

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @Description: 收到的礼物记录
 */
@DontProguardClass
data class ReceiveGiftRecordConfig (
    val AndroidUrl: String = "",
    val iOSUrl: String = ""
)
