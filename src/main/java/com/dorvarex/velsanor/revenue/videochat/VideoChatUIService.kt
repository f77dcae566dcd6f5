/*
 * Declared through ServiceRegister as the implementation of IVideoChatUIService, and each method
 * forwards directly: account lookup goes to BalanceUtil and the frozen-account dialog to
 * RevenueDialogHelper.
 */
package com.dorvarex.velsanor.revenue.videochat

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.revenue.api.videochat.IVideoChatUIService
import com.dorvarex.velsanor.revenue.util.BalanceUtil
import com.dorvarex.velsanor.revenue.util.RevenueDialogHelper
import com.yy.mobile.framework.revenuesdk.gift.bean.AccountCurrencyInfo
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.ToInfoResult
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IVideoChatUIService::class)
class VideoChatUIService : IVideoChatUIService {
    override fun getAccountByType(result: ToInfoResult, currencyType: Int): AccountCurrencyInfo? {
        return BalanceUtil.getAccountByType(result, currencyType)
    }

    override fun showRevenueFrozenDialog(activity: FragmentActivity, cancelCallback: Runnable?, confirmCallback: Runnable?) {
        // FragmentActivity is an Activity, so it is passed unchanged; both callbacks are forwarded
        // as given, and the helper's finishing or destroyed check still applies.
        RevenueDialogHelper.showFrozenDialog(activity, cancelCallback, confirmCallback)
    }
}
