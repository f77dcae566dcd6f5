/*
 * Runs an Alipay payment through the Alipay SDK and reports the outcome to an IPayCallback.
 * startPay first posts the start callbacks to the main executor. It then hands the payload to
 * PayTask.payV2 on a worker executor and converts the returned map with parsePayResult. Finally it
 * posts success, cancel or failure back to the main executor, chosen by resultStatus.
 */
package com.lorranex.turnover.pay.alipay

import android.app.Activity
import android.text.TextUtils
import androidx.annotation.Keep
import com.alipay.sdk.app.PayTask
import com.lorranex.turnover.baseapi.utils.ThreadPool
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.IPayMethod
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import logdispatch.LogDispatcher

/**
 * 支付宝服务
 */
object TurnoverAlipayService {

    @Keep
    data class PayResult(var resultStatus: String?, var result: String?, var memo: String?)

    /**
     *  解析支付宝原始pay结果集
     */
    @JvmStatic
    fun parsePayResult(rawResult: Map<String, String>?): PayResult {
        /**
         * These defaults remain when rawResult is null or lacks a key; status "-1" then falls into
         * the generic failure branch of startPay.
         */
        val result = PayResult("-1", "失败", "")
        LogDispatcher.debug("Revenue.AlipayService", "pay result: $rawResult")
        rawResult?.also {
            // Only the three known keys are copied, and any other key in the map is ignored.
            for (key in rawResult.keys) {
                when {
                    TextUtils.equals(key, "resultStatus") -> {
                        result.resultStatus = rawResult[key]
                    }
                    TextUtils.equals(key, "result") -> {
                        result.result = rawResult[key]
                    }
                    TextUtils.equals(key, "memo") -> {
                        result.memo = rawResult[key]
                    }
                }
            }
        }
        return result
    }


    /**
     * 转换成支付宝信息
     */
    @JvmStatic
     fun toAliPayInfo(payload: String?): String? {
        try {
            LogDispatcher.debug("Revenue.AlipayService", "transToAliPayInfo: payload=$payload")
            // Returns the payload unchanged when it is non-empty; null or "" gives null, which
            // startPay treats as missing order info.
            if (!TextUtils.isEmpty(payload)) {
                return payload
            }
        } catch (e: Exception) {
            LogDispatcher.error("Revenue.AlipayService", "transToAliPayInfo exception: ${e.message}", e)
        }
        return null
    }


    fun startPay(uid: Long, activity: Activity?, alipayUrl: String?, callback: IPayCallback<PurchaseInfo>?) {
        // The two executors run independently, so nothing here orders these start callbacks
        // against a failure reported directly from the worker.
        ThreadPool.instance().mainExecutor().execute {
            callback?.onPayStart()
            callback?.onPayStatus(PurchaseStatus.PAY_PAGE_SUCCESS, null)
        }

        ThreadPool.instance().workExecutor().execute {
            val aliPayInfo = toAliPayInfo(alipayUrl)
            // This failure is reported on the worker thread rather than the main executor, with
            // resultCode 0.
            if (TextUtils.isEmpty(aliPayInfo) || activity == null) {
                val payCallBackBean = PayCallBackBean()
                payCallBackBean.resultCode = 0
                LogDispatcher.error("Revenue.AlipayService", "alipayUrl is empty or activity == null")
                callback?.onFail(IPayMethod.Status.PAY_FAIL.code, IPayMethod.Status.PAY_FAIL.message, payCallBackBean)
            } else {
                // payV2 blocks until the Alipay flow returns, so it runs on the worker executor
                // and its result is posted back to the main executor.
                val result = PayTask(activity).payV2(aliPayInfo, false)
                val payResult = parsePayResult(result)
                ThreadPool.instance().mainExecutor().execute {
                    LogDispatcher.info("Revenue.AlipayService", "Alipay result: $payResult")

                    // "9000" reports success with an empty PurchaseInfo, and "6001" reports cancel
                    // with no bean.
                    when (payResult.resultStatus) {
                        "9000" -> {
                            callback?.onSuccess(PurchaseInfo("", ""), null)
                        }
                        "6001" -> {
                            //USER CANCELED
                            callback?.onFail(IPayMethod.Status.PAY_CANCEL.code, IPayMethod.Status.PAY_CANCEL.message, null)
                        }
                        else -> {
                            val err = PayCallBackBean()
                            var code = 0
                            try {
                                // Any other status becomes the bean's resultCode: "4000" gives
                                // 4000, the default "-1" gives -1, and a null or non-numeric
                                // status gives 0.
                                code = payResult.resultStatus?.toInt() ?: 0
                            } catch (e: NumberFormatException) {
                                // non-numeric status keeps code 0
                            }
                            err.resultCode = code
                            LogDispatcher.error("Revenue.AlipayService", "pay fail: $payResult")
                            callback?.onFail(IPayMethod.Status.PAY_FAIL.code, IPayMethod.Status.PAY_FAIL.message, err)
                        }
                    }
                }
            }
        }
    }
}
