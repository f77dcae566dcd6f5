/*
 * Handles the result of a real-identity verification step that comes before paying. The shared
 * reference to the verifier is cleared for either result. On success, it builds a config from the
 * pay type and product info, wraps the caller's callback in PayUIServicePayCallback, and starts
 * ordering and paying through the service with auto retry on. On failure, it logs and calls the
 * optional cancel callback, and the pay callback is never used.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import app.channel2.ChannelInfo
import app.log3.Logger2
import app.model2.ConfigSettings
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.ProductInfo
import kotlin.jvm.internal.Ref
import tv.athena.util.u1633
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify

internal class PayVerifyCallback(private val realIdentifySwitchVerify:Ref.ObjectRef<IRealIdentifySwitchVerify?>, private val service: PayUIService, private val verifyCancelCallBack: (() -> Unit)?, private val payType: PayType, private val info: ProductInfo,
                                 private val expandMap: MutableMap<String, Any>?, private val activity: Activity, private val reportType:String, private val callback:IPayCallback<String?>) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Cleared before branching, so the holder no longer points at the verifier, however
        // verification ended.
        realIdentifySwitchVerify.element = null
        if (success) {
            val payCallback = PayUIServicePayCallback(service, callback, payType)
            val chargeCurrencyConfig = ConfigSettings().apply {
                hostName = payType.method
                name = payType.channel
                timeoutMs = 58
                // Falls back when the channel type is zero or negative: 5 stays 5, while 0 and -1
                // become 10002.
                maxConnections = info.usedChannelType.takeIf { it > 0 } ?: 10002
                lastUpdated = info.cid
                enabled = true
                ratio = info.srcAmount.toDouble()
                // When a map is given, the entries below are written into the caller's own map;
                // otherwise a fresh map is used.
                val jsonMap: MutableMap<String, Any>? = expandMap ?: mutableMapOf()
                // Channel info keys overwrite keys of the same name from the caller's map.
                jsonMap!!.putAll(ChannelInfo.getChannelInfo())
                // Written after the channel info, so traceId wins over a key of the same name from
                // either source.
                jsonMap!!.put("traceId", service.revenueTraceId)
                // The merged map is stored as a JSON string.
                region = JsonUtil.toJson(jsonMap)
            }
            Logger2.info(PayUIService.Companion.getTagOf(service), "pay start activity:${activity},payType:${payType}, traceId:${service.revenueTraceId}" +
                    ", usedChannel:${info.usedChannelType} chargeCurrencyConfigId:${chargeCurrencyConfig.lastUpdated},expandMap:${chargeCurrencyConfig.region} srcAmount:${info.srcAmount}")
            // The channel argument needs a non-null app context; the !! throws otherwise.
            PayUIService.Companion.orderAndPay(
                service = service,
                activity = activity,
                traceId = service.revenueTraceId,
                channel = u1633.ᇍ(AppContext.getAppContext()!!).ᶼ(),
                chargeCurrencyConfig = chargeCurrencyConfig,
                productId = info.productId,
                exchangeChannelId = reportType,
                autoRetry = true,
                iPayCallback = payCallback
            )
        } else {
            Logger2.info(PayUIService.Companion.getTagOf(service), "setVerifyCompleteCallback false")
            // When no cancel callback was given, a failed verification only logs.
            verifyCancelCallBack?.invoke()
        }
    }
}
