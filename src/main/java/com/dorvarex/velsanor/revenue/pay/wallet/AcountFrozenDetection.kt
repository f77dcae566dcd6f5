/*
 * Queries one user's balance through the revenue service and tells a single shared listener
 * whether two of its balance accounts are frozen. detection first looks up the revenue and app-pay
 * services and builds the query. The asynchronous callback then reads both accounts from the
 * result and classifies them. Each path ends in onError, onFrozen or onNormal on the listener. The
 * listener is read when the result arrives, so it must be set before detection is called.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import com.google.gson.Gson
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.payapi.bean.MyBalanceInfo
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryCurrencyReqParams
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.revenue.api.IRevenueService

object AcountFrozenDetection {

    /**
     * Shared by every call on this object; while it is null, outcomes are only logged and never
     * delivered.
     */
    var onDetectionListener: OnDetectionListener? = null


    fun detection(uid: Long) {
        val gson = Gson()
        Logger2.info(TAG, "checkWallet acountType=\$acountType")
        val revenueService = Axis.getService(IRevenueService::class.java)
            ?: return onDetectionListener?.onError("无法获取IRevenueService服务") ?: Unit
        val appPayService = revenueService.getRevenue(36).appPayService
            ?: return onDetectionListener?.onError("无法获取IAppPayService服务") ?: Unit
        val queryMyBalanceReq = QueryCurrencyReqParams().apply {
            usedChannel = 10002
            this.uid = uid
            appId = 36
        }
        appPayService.queryMyBalance(queryMyBalanceReq, object : IResult<MyBalanceResult> {
            override fun onSuccess(result: MyBalanceResult?, payCallBackBean: PayCallBackBean?) {
                Logger2.info(TAG, "checkWallet result=${gson.toJson(result)}")
                // A successful call with a null result is reported as an error, not as a normal
                // account.
                result ?: return onDetectionListener?.onError("请求成功了，但是没有返回值") ?: Unit
                val dadalInfo = result.getMyBalance(58)
                val goldInfo = result.getMyBalance(59)

                var dadalFrozen = isAcountFrozen(dadalInfo)
                var goldFrozen = isAcountFrozen(goldInfo)
                // Each frozen account is reported separately; when both are frozen, the listener
                // receives three calls in order: FROZEN_DIAMOND, FROZEN_GOLD, then FROZEN_WALLET.
                if (dadalFrozen) onDetectionListener?.onFrozen(OnDetectionListener.FROZEN_DIAMOND)
                if (goldFrozen) onDetectionListener?.onFrozen(OnDetectionListener.FROZEN_GOLD)
                if (goldFrozen && dadalFrozen) onDetectionListener?.onFrozen(OnDetectionListener.FROZEN_WALLET)
                // Runs only when neither account is frozen, which includes the case where both
                // accounts are absent from the result.
                if (!dadalFrozen && !goldFrozen) onDetectionListener?.onNormal() ?: Unit
            }

            override fun onFail(code: Int, failReason: String, payCallBackBean: PayCallBackBean?) {
                Logger2.info(TAG, "queryMyBalance  fail$failReason")
                onDetectionListener?.onError("网络请求出错，code=${code},原因: $failReason")
            }
        })
    }

    /**
     * An absent account counts as not frozen; only an accountFrozen value of exactly 1 counts as
     * frozen.
     */
    private fun isAcountFrozen(myBalanceInfo: MyBalanceInfo.Account?): Boolean = myBalanceInfo?.accountFrozen == 1

    private const val TAG = "AcountFrozenDetection"


    interface OnDetectionListener {
        /**
         * 网络出错，或者获取钱包详情时出错
         */
        fun onError(reason: String?)

        /**
         * 账户冻结了
         */
        fun onFrozen(type: Int)

        /**
         * 账户状态正常
         */
        fun onNormal()


        /**
         * Codes passed to onFrozen to say which account, or both, is frozen.
         */
        companion object {
            const val FROZEN_DIAMOND = 10000
            const val FROZEN_GOLD = 10001
            const val FROZEN_WALLET = 10002
        }
    }
}
