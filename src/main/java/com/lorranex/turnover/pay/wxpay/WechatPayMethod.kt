/*
 * Adapts IWxPayMethod calls to one TurnoverWechatPayService: the three requestPay overloads map
 * their arguments onto requestPayInternal, which wraps the caller's callback in a PurchaseRequest
 * and starts the payment, and onWxPayResult later hands WeChat's result back to the same service.
 * Support is decided by whether WeChat is installed.
 */
package com.lorranex.turnover.pay.wxpay

import android.app.Activity
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import purchase.PurchaseRequest
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IWxPayMethod::class)
class WechatPayMethod : IWxPayMethod {

	/**
	 * One service per instance, so a result given to onWxPayResult reaches the callback of the
	 * latest payment started here.
	 */
	private val service = TurnoverWechatPayService()
	private var implName: String = "RevenueWechatPayImpl"

	override fun requestPay(activity: Activity?, payId: Long, productInfo: ProductInfo?, payUrl: String?, requestSignByApi: Boolean, channelSubMchId: String?, expand: String?, payCallback: IPayCallback<PurchaseInfo>?) {
		requestPayInternal(payId, activity, payUrl, productInfo?.productId, channelSubMchId, expand, payCallback)
	}

	private fun requestPayInternal(
		payId: Long, activity: Activity?, payUrl: String?, productId: String?, channelSubMchId: String?,
		expand: String?,
		payCallback: IPayCallback<PurchaseInfo>?
	) {
		// Fails synchronously on the caller's thread, before anything is posted to an executor.
		if (activity == null) {
			payCallback?.onFail(-1, "param activity is null", null)
			return
		}

		// Null identifiers become empty strings; payUrl serves both as extraInfo and as the
		// payload the service parses.
		val compatMchId = channelSubMchId ?: ""
		val request = PurchaseRequest(
			payCallback = payCallback,
			goodsId = productId ?: "",
			extraInfo = payUrl ?: "",
			channelSubMchId = compatMchId
		)
		service.startPay(payId, activity, payUrl, expand ?: "", request)
	}

	override fun requestPay(
		activity: Activity?,
		payId: Long,
		goodsId: String?,
		extraInfo: String?,
		requestSignByApi: Boolean,
		channelSubMchId: String?,
		expand: String?,
		payCallback: IPayCallback<PurchaseInfo>?
	) {
		requestPayInternal(payId, activity, extraInfo, goodsId, channelSubMchId, expand, payCallback)
	}


	override fun requestPay(
		activity: Activity?, payId: Long, payUrl: String?, expand: String?, payCallback: IPayCallback<PurchaseInfo>?
	) {
		requestPayInternal(payId, activity, payUrl, "", "", expand, payCallback)
	}

	override fun isPayingStatus(): Boolean {
		return false
	}

	override fun isSupported(act: Activity?): Boolean {
		return if (act == null) {
			false
		} else {
			service.isWxAppInstalled(act)
		}
	}

	override fun onWxPayResult(code: Int, msg: String?) {
		service.dispatchPayResult(code, msg)
	}
}
