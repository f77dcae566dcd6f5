/*
 * Runs one WeChat-based payment on the IO executor and reports to an IPayCallback through the
 * callback executor. The expand JSON picks the route: payMethod "TellevikApp" sends a channel URL
 * through TellevikPayPlugin, "SHTellevikApp" hands the payload to TellevikPayMethod, and anything
 * else becomes a PayReq sent through the WeChat SDK. On the WeChat route the final result arrives
 * later through dispatchPayResult, which passes it to the callback startPay stored and then drops
 * it.
 */
package com.lorranex.turnover.pay.wxpay

import android.app.Activity
import android.text.TextUtils
import androidx.annotation.Keep
import com.tellevik.upbc.cashier.TellevikPayChannel
import com.tellevik.upbc.cashier.TellevikPayConfig
import com.tellevik.upbc.cashier.TellevikPayPlugin
import com.tellevik.upbc.cashier.TellevikPayRequest
import com.tellevik.upbc.cashier.TellevikPayResult
import com.lorranex.turnover.baseapi.utils.ThreadPool
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.IPayMethod
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.lorranex.turnover.pay.base.utils.PaymentException
import com.lorranex.turnover.pay.tellevik.TellevikPayMethod
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import logdispatch.LogDispatcher
import org.json.JSONObject

public class TurnoverWechatPayService {

	/**
	 * Set by startPay and consumed once by dispatchPayResult; a second startPay before a result
	 * replaces the earlier payment's callback.
	 */
	private var callback: TurnoverWechatPayCallback? = null
	/**
	 * Shared by isWxAppInstalled, which creates it only when absent, and sendPayReq, which
	 * replaces it with one bound to the paying activity.
	 */
	var wxApi: IWXAPI? = null
	var tellevikService:TellevikPayMethod? = null

	/**
	 * Reuses any existing IWXAPI, so after a payment the check runs through the instance
	 * sendPayReq built; false when wxApi is null.
	 */
	public fun isWxAppInstalled(act: Activity?):Boolean {
		wxApi = wxApi ?: WXAPIFactory.createWXAPI(act, null)
		return wxApi?.isWXAppInstalled ?: false
	}

	public fun startPay(
		payId: Long,
		activity: Activity,
		payload: String?,
		expand: String?,
		payCallback: IPayCallback<PurchaseInfo>?
	) {
		ThreadPool.getDefault().callbackExecutor().execute {
			payCallback?.onPayStart()
		}

		// Parsing and SDK requests run here, off the caller's thread.
		ThreadPool.getDefault().ioExecutor().execute {
			// ERR_OK gives onSuccess with an empty PurchaseInfo, ERR_USER_CANCEL gives PAY_CANCEL
			// with no bean, and any other code, such as -1, gives PAY_FAIL with a PayCallBackBean
			// carrying that raw code.
			setCallback(object : TurnoverWechatPayCallback {
					override fun onPayResult(code: Int, msg: String?) {
						msg?.let {
							LogDispatcher.info(TAG, "onPayResult: code=$code,msg=$msg")
						}
						ThreadPool.getDefault().callbackExecutor().execute {
							when (code) {
								BaseResp.ErrCode.ERR_OK -> {
									payCallback?.onSuccess(PurchaseInfo("",""), null)
								}
								BaseResp.ErrCode.ERR_USER_CANCEL -> {
									payCallback?.onFail(IPayMethod.Status.PAY_CANCEL.code, IPayMethod.Status.PAY_CANCEL.message, null)
								}
								else -> {
									LogDispatcher.error(TAG, "onPayResult: error code=$code,msg=$msg")
									val result = PayCallBackBean()
									result.resultCode = code
									result.payChannelRequestSuccess = false
									payCallback?.onFail(IPayMethod.Status.PAY_FAIL.code,
										IPayMethod.Status.PAY_FAIL.message, result)
								}
							}
						}
					}
				})
			// parsePayMethod gives null for empty or malformed expand, so such requests fall
			// through to the plain WeChat route.
			if (TextUtils.equals(parsePayMethod(expand), "TellevikApp")) {
				val info = parseTellevikPayInfo(payload)
				// An empty payload or invalid JSON yields null and is reported as PAY_FAIL.
				if (info == null) {
					ThreadPool.getDefault().callbackExecutor().execute {
						LogDispatcher.debug(TAG, "tellevikPayInfo is null")
						val result = PayCallBackBean()
						result.resultCode = IPayMethod.Status.PAY_FAIL.code
						result.payChannelRequestSuccess = false
						payCallback?.onFail(IPayMethod.Status.PAY_FAIL.code,
							IPayMethod.Status.PAY_FAIL.message, result)
					}
				}
				info?.let {
					TellevikPayConfig.builder().createWXAPI(activity, it.appid)
					val payRequest = TellevikPayRequest()
					payRequest.chnlUrl = it.channelUrl
					payRequest.payChannel = TellevikPayChannel.WXPAY
					LogDispatcher.info(TAG, "sendPayRequest payRequest=${payRequest.chnlUrl}, ${payRequest.payChannel}")
					// Only CANCEL and FAILURE become callbacks; other plugin results produce no
					// call from this handler.
					TellevikPayPlugin.sendPayRequest(activity,payRequest) {payChannel, payResult, error ->
						LogDispatcher.info(TAG, "sendPayRequest payChannel=$payChannel, payResult=$payResult, error=$error")
						when(payResult) {
							TellevikPayResult.CANCEL -> {
								payCallback?.onFail(IPayMethod.Status.PAY_CANCEL.code, IPayMethod.Status.PAY_CANCEL.message, null)
							}
							TellevikPayResult.FAILURE -> {
								val error = PayCallBackBean()
								error.resultCode = -9999
								error.payChannelRequestSuccess = false
								payCallback?.onFail(IPayMethod.Status.PAY_FAIL.code,
									IPayMethod.Status.PAY_FAIL.message, error)
							}
							else -> {
							}
						}
					}
				}
			} else if (TextUtils.equals(parsePayMethod(expand), "SHTellevikApp")) {
				// The new TellevikPayMethod takes the raw payload and the caller's callback and
				// carries out the whole payment.
				tellevikService = TellevikPayMethod()
				tellevikService?.startPay(activity, payload, payCallback)
			} else {
				val wechatPayInfo = parseWechatPayInfo(activity, payload)
				// let yields the Unit of its last call, so the elvis branch below runs only when
				// parsing gave null, never after return@let.
				wechatPayInfo?.let {
					// A refused request is reported to payCallback on the callback executor.
					if (!sendPayReq(it)) {
						ThreadPool.getDefault().callbackExecutor().execute {
							LogDispatcher.error(TAG, "wechatPay request fail")
							val result = PayCallBackBean()
							result.resultCode = IPayMethod.Status.PAY_FAIL.code
							result.payChannelRequestSuccess = false
							payCallback?.onFail(IPayMethod.Status.PAY_FAIL.code,
								IPayMethod.Status.PAY_FAIL.message, result)
						}
						return@let
					}

					// An accepted request only means it reached WeChat; the real outcome comes
					// later through dispatchPayResult.
					ThreadPool.getDefault().callbackExecutor().execute {
						payCallback?.onPayStatus(PurchaseStatus.PAY_PAGE_SUCCESS, null)
					}
				} ?: ThreadPool.getDefault().callbackExecutor().execute {
					LogDispatcher.debug(TAG, "wechatPayInfo is null")
					val result = PayCallBackBean()
					result.resultCode = IPayMethod.Status.PAY_FAIL.code
					result.payChannelRequestSuccess = false
					payCallback?.onFail(IPayMethod.Status.PAY_FAIL.code,
						IPayMethod.Status.PAY_FAIL.message, result)
				}
			}


		}
	}

	/**
	 * Clears the callback after one delivery, so a repeated result, or one with no payment
	 * pending, is only logged.
	 */
	fun dispatchPayResult(code: Int, msg: String?) {
		LogDispatcher.debug(TAG, "pay result: code=$code, msg=$msg")
		callback?.onPayResult(code, msg)
		callback = null
	}

	private fun setCallback(callback: TurnoverWechatPayCallback?) {
		this.callback = callback
	}

	/**
	 * Absent keys become empty strings through optString; empty or malformed input returns null.
	 * For example {"appid":"a"} gives appId "a" and every other field empty.
	 */
	fun parseWechatPayInfo(activity: Activity, payUrl:String?): WechatPayInfo? {
		val wechatPayInfo : WechatPayInfo? = try {
			LogDispatcher.info(TAG, "transToWechatPayInfo: payUrl=$payUrl")
			if (TextUtils.isEmpty(payUrl)) {
				null
			} else {
				val tpl = JSONObject(payUrl)
				WechatPayInfo(
					tpl.optString("appid"),
					tpl.optString("sign"),
					tpl.optString("partnerid"),
					tpl.optString("prepayid"),
					tpl.optString("package"),
					tpl.optString("noncestr"),
					tpl.optString("timestamp"),
					activity)
			}
		} catch (e: Exception) {
			LogDispatcher.error(TAG, "transToWechatPayInfo exception: ${e.message}", e)
			null
		}

		return wechatPayInfo
	}

	fun parseTellevikPayInfo(payUrl:String?): GentePayInfo? {
		val payInfo : GentePayInfo? = try {
			LogDispatcher.info(TAG, "transToTellevikPayInfo: payUrl=$payUrl")
			if (TextUtils.isEmpty(payUrl)) {
				null
			} else {
				val tpl = JSONObject(payUrl)
				GentePayInfo(
					tpl.optString("channelUrl"),
					tpl.optString("appid"))
			}
		} catch (e: Exception) {
			LogDispatcher.error(TAG, "transToTellevikPayInfo exception: ${e.message}", e)
			null
		}

		return payInfo
	}

	/**
	 * Builds a new IWXAPI for the paying activity on every call and registers the app id before
	 * sending; false when the SDK refuses.
	 */
	public fun sendPayReq(wechatPayInfo: WechatPayInfo): Boolean {
		val payReq = PayReq()
		payReq.appId = wechatPayInfo.appId
		payReq.partnerId = wechatPayInfo.partnerId
		payReq.prepayId = wechatPayInfo.prepayId
		payReq.packageValue = wechatPayInfo.packageValue
		payReq.nonceStr = wechatPayInfo.nonceStr
		payReq.timeStamp = wechatPayInfo.timeStamp
		payReq.sign = wechatPayInfo.sign
		wxApi = WXAPIFactory.createWXAPI(wechatPayInfo.cxt, null);
		wxApi?.registerApp(payReq.appId);
		return  wxApi?.sendReq(payReq) ?: false
	}

	/**
	 * A JSON object without payMethod yields an empty string, which matches neither route name and
	 * so selects the WeChat route.
	 */
	private fun parsePayMethod(expand: String?): String? {
		var payMethod : String? = try {
			LogDispatcher.info(TAG, "getPayMethod: expand=$expand")
			if (TextUtils.isEmpty(expand)) {
				null
			} else {
				val tpl = JSONObject(expand)
				tpl.optString("payMethod")
			}
		} catch (e: Exception) {
			LogDispatcher.error(TAG, "getPayMethod exception: ${e.message}", e)
			null
		}

		return payMethod
	}

	@Keep
	data class WechatPayInfo (
		var appId: String?,
		var sign: String?,
		var partnerId: String?,
		var prepayId: String?,
		var packageValue: String?,
		var nonceStr: String?,
		var timeStamp: String?,
		var cxt:Activity
	)

	data class GentePayInfo (
		var channelUrl: String?,
		var appid: String?
	)

	companion object {
		const val TAG = "Revenue.WechatPayService"
	}
}
