package com.yy.mobile.framework.revenuesdk.gift.bean

/**
 * startTime and endTime are in seconds, whereas CouponStore.acquireTime is in milliseconds.
 */
data class AccountPeriodInfo(
    // 主键ID
    val id: Long,
    val uid: Long,
    // 应用ID
    val appid: Long,
    // 该种币种是否已被冻结not_yet_freeze/1:已冻结;freezed/0：未冻结
    val isFreezed: Int,
    // 渠道每天货币数量余额（百帐）
    val srcType: Int,
    // 总额度
    val totalAmount: Int,
    // 货币种类(0:比特;1:积分;2:钻石)
    val currencyType: Int,
    // 剩余可用额度
    val amount: Int,
    // 开始时间-秒
    val startTime: Long,
    // 结束时间-秒
    val endTime: Long
)
