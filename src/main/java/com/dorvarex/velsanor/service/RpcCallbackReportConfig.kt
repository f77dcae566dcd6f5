package com.dorvarex.velsanor.service

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @Description: Rpc 回调指标上报配置
 */
@DontProguardClass
data class RpcCallbackReportConfig(
    val enable: Boolean,
    val threshold: Int,  // 上报阈值，大于等于这个阈值才上报。耗时大于等于150ms上报，则threshold用150
)
