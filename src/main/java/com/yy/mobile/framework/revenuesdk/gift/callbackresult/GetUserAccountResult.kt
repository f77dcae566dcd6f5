/*
 * Immutable result pairing a user's minimum amount limit with per-channel currency balances and
 * period account entries.
 */
package com.yy.mobile.framework.revenuesdk.gift.callbackresult

import com.yy.mobile.framework.revenuesdk.gift.bean.AccountCurrencyInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.AccountPeriodInfo

data class GetUserAccountResult(
    //打赏级别
    val minAmountLimit: Long,
    //单币种多渠道余额
    val accountList: List<AccountCurrencyInfo>,
    //专享豆信息
    val accountPeriodList: List<AccountPeriodInfo>
)
