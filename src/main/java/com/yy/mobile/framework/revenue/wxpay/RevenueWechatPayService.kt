/*
 * Starts a WeChat payment from a JSON payload and reports the outcome through an IPayCallback.
 * sendPay parses the payload into WechatPayInfo, sends a PayReq through the WeChat SDK on an io
 * thread, and leaves a Single pending. The Single completes only when onWxPayResult is called with
 * WeChat's result code. The shared wechatPayCallback field links the two calls, so each new
 * sendPay replaces the receiver of the previous one. Results reach the caller on the main thread
 * as success, cancel, or failure with a PayCallBackBean.
 */
package com.yy.mobile.framework.revenue.wxpay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.annotation.Keep

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PaymentException
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import com.yy.mobile.framework.revenuesdk.payapi.payservice.IPayMethod

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class RevenueWechatPayService {

    companion object {
        private const val TAG = "Revenue.WechatPayService"
    }

    /**
     * A new instance is created and registered on every sendPayReq, using the payment's activity
     * as context.
     */
    private var wechatApi: IWXAPI? = null

    /**
     * Set by sendPay and cleared by onWxPayResult after one use.
     */
    var wechatPayCallback: RevenueWechatPayCallback? = null

    /**
     * Used to post the pay-page status to the main thread, because the Single body runs on the io
     * scheduler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copies the parsed fields into a PayReq and registers the appId before sending. Returns false
     * when sendReq reports it could not dispatch the request, or when no API instance exists.
     */
    private fun sendPayReq(wechatPayInfo: WechatPayInfo): Boolean {
        val request = PayReq()
        request.appId = wechatPayInfo.appId
        request.partnerId = wechatPayInfo.partnerId
        request.prepayId = wechatPayInfo.prepayId
        request.packageValue = wechatPayInfo.packageValue
        request.nonceStr = wechatPayInfo.nonceStr
        request.timeStamp = wechatPayInfo.timeStamp
        request.sign = wechatPayInfo.sign
        wechatApi = WXAPIFactory.createWXAPI(wechatPayInfo.cxt, null)
        wechatApi?.registerApp(request.appId)
        return wechatApi?.sendReq(request) ?: false
    }

    /**
     * Returns null for a null or empty payload and for malformed JSON. optString turns missing
     * keys into empty strings, so a valid but incomplete JSON object still yields a non-null
     * WechatPayInfo.
     */
    private fun transToWechatPayInfo(cxt: Activity, payload: String?): WechatPayInfo? {
        try {
            RLog.info(TAG, "transToWechatPayInfo: payUrl=$payload")
            if (TextUtils.isEmpty(payload)) {
                return null
            }
            val payJson = JSONObject(payload)
            return WechatPayInfo(
                appId = payJson.optString("appid"),
                sign = payJson.optString("sign"),
                partnerId = payJson.optString("partnerid"),
                prepayId = payJson.optString("prepayid"),
                packageValue = payJson.optString("package"),
                nonceStr = payJson.optString("noncestr"),
                timeStamp = payJson.optString("timestamp"),
                cxt = cxt
            )
        } catch (e: Exception) {
            RLog.error(TAG, "transToWechatPayInfo exception: ${e.message}", e)
            return null
        }
    }

    fun sendPay(
        uid: Long,
        activity: Activity,
        payload: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        Single.create<PayStatus> {
            val wechatPayInfo = transToWechatPayInfo(activity, payload)
            if (wechatPayInfo != null) {
                // Installed before the request is sent, so a receiver is already waiting when
                // onWxPayResult is called with the result.
                wechatPayCallback = object : RevenueWechatPayCallback {
                    override fun onPayResult(code: Int, msg: String?) {
                        // Maps WeChat result codes: 0 completes with PAY_SUCCESS, -2 with
                        // PAY_CANCEL. Any other code, for example -1, becomes a PaymentException
                        // carrying -1 as its result code.
                        when (code) {
                        //0：pay success
                            0 -> {
                                it.onSuccess(PayStatus.PAY_SUCCESS)
                            }
                        //-2：cancel by user
                            -2 -> {
                                it.onSuccess(PayStatus.PAY_CANCEL)
                            }
                            else -> {
                                // In RxJava, calling onError on a disposed emitter sends the error
                                // to the global error handler instead of the subscriber, so that
                                // call is skipped once disposed.
                                if (!it.isDisposed) {
                                    it.onError(
                                        PaymentException(
                                            "pay fail: code=$code,msg=$msg",
                                            code
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // An exception thrown inside Single.create is delivered to the error consumer
                // below as onError.
                if (sendPayReq(wechatPayInfo).not()) {
                    // call wechat pay fail
                    throw PaymentException("wechatPay request fail", requestFail = true)
                }
                // Reports that the WeChat page was opened. The Single stays pending until
                // onWxPayResult delivers the outcome.
                mainHandler.post {
                    callback?.onPayStatus(
                        PurchaseStatus.PAY_PAGE_SUCCESS,
                        null
                    )
                }
            } else {
                if (!it.isDisposed) {
                    it.onError(PaymentException("wechatPayInfo is null", requestFail = true))
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callback?.onPayStart() }
            .subscribe({
                // On success, the caller receives a PurchaseInfo built from two empty strings and
                // no extra bean.
                when (it) {
                    PayStatus.PAY_SUCCESS -> {
                        callback?.onSuccess(PurchaseInfo("", ""), null)
                    }
                    PayStatus.PAY_CANCEL -> {
                        callback?.onFail(
                            IPayMethod.Status.PAY_CANCEL.code,
                            IPayMethod.Status.PAY_CANCEL.message,
                            null
                        )
                    }
                    else -> {
                        callback?.onFail(
                            IPayMethod.Status.PAY_FAIL.code,
                            IPayMethod.Status.PAY_FAIL.message,
                            null
                        )
                    }
                }
            }, {
                // A non-PaymentException leaves the PayCallBackBean at its defaults. A
                // PaymentException copies its result code and marks the channel request as
                // successful unless requestFail was set.
                RLog.debug(TAG, "pay exception: $it", it)
                val payCallBackBean = PayCallBackBean()
                if (it is PaymentException) {
                    payCallBackBean.resultCode = it.resultCode
                    payCallBackBean.payChannelRequestSuccess = !it.requestFail
                }
                callback?.onFail(
                    IPayMethod.Status.PAY_FAIL.code,
                    IPayMethod.Status.PAY_FAIL.message,
                    payCallBackBean
                )
            })
    }

    /**
     * Intended to be called when WeChat returns a result. Clearing the field afterwards drops any
     * repeated result for the same payment.
     */
    fun onWxPayResult(code: Int, msg: String?) {
        RLog.debug(TAG, "pay result: code=$code, msg=$msg")
        wechatPayCallback?.onPayResult(code, msg)
        wechatPayCallback = null
    }

    @Keep
    enum class PayStatus {
        GET_PAY_INFO_SUCCESS, GET_PAY_INFO_FAIL, PAY_SUCCESS, PAY_FAIL, PAY_CANCEL
    }

    /**
     * cxt is the activity passed to createWXAPI when the request is sent.
     */
    @Keep
    data class WechatPayInfo(
        var appId: String?,
        var sign: String?,
        var partnerId: String?,
        var prepayId: String?,
        var packageValue: String?,
        var nonceStr: String?,
        var timeStamp: String?,
        var cxt: Activity
    )
}
