/*
 * Checks whether the user's wallet accounts are frozen and reports through a shared listener.
 * detection fetches the account list from IPayUIService and picks one record per account type. It
 * then calls exactly one listener method: onError, onFrozen with a code, or onNormal. The listener
 * is a single global field, so it must be set before detection runs; if it is null, results are
 * silently dropped.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import app.model2.AccountRecord
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import tv.athena.core.axis.Axis

object AccountFrozenDetection {

    var listener: OnDetectionListener? = null

    /**
     * 检测钻石和金币账户是否被冻结，结果通过 [listener] 回调
     */
    suspend fun detection() {

        val payUIService =
            Axis.getService(IPayUIService::class.java)
        if (payUIService == null) {
            listener?.onError("无法获取IPayUIService服务")
            return
        }

        val response = payUIService.getUserAccount()
        if (response == null) {
            listener?.onError("没有返回值")
            return
        }

        // firstOrNull takes the first record of each type, so duplicate records of the same type
        // are ignored.
        val diamondInfo = response.accountList.firstOrNull { it.type == 58 }
        val freeDiamondInfo = response.accountList.firstOrNull { it.type == 81 }
        val goldInfo = response.accountList.firstOrNull { it.type == 59 }
        val requestSuccessInfo = RevenueDetailInfo(
            diamondInfo = diamondInfo,
            freeDiamondInfo = freeDiamondInfo,
            goldInfo = goldInfo,
            minAmountLimit = response.minAmountLimit
        )
        // An error is reported only when both records are missing; if just one is absent, it
        // counts as not frozen below.
        if (requestSuccessInfo.goldInfo == null && requestSuccessInfo.diamondInfo == null) {
            listener?.onError("请求成功了，但是没有返回值")
            return
        }

        val isDiamondFrozen = requestSuccessInfo.diamondInfo.isFrozen()
        val isGoldFrozen = requestSuccessInfo.goldInfo.isFrozen()
        // Order matters: both frozen is tested first, so it yields 10002 rather than 10000.
        when {
            isDiamondFrozen && isGoldFrozen -> {
                listener?.onFrozen(10002)
            }

            isDiamondFrozen -> {
                listener?.onFrozen(10000)
            }

            isGoldFrozen -> {
                listener?.onFrozen(10001)
            }

            else -> {
                listener?.onNormal()
            }
        }
    }

    /**
     * A missing record is never frozen; only status 1 counts as frozen.
     */
    fun AccountRecord?.isFrozen(): Boolean = this != null && this.status == 1

    interface OnDetectionListener {
        fun onError(message: String?)

        /**
         * 10000 钻石冻结
         * 10001 金币冻结
         * 10002 钻石和金币冻结
         */
        fun onFrozen(code: Int)

        fun onNormal()
    }

    data class RevenueDetailInfo(
        val diamondInfo: AccountRecord?,
        val freeDiamondInfo: AccountRecord?,
        val goldInfo: AccountRecord?,
        val minAmountLimit: Long
    )
}
