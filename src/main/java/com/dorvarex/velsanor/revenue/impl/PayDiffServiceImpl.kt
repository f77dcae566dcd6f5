/*
 * Lets the user pick a pay type before a charge, subscription or package purchase goes through.
 * Every entry point posts its work to the main thread, then shows a bottom sheet with an ALI_PAY
 * button and a WECHAT_PAY button, or a MemberSubscribeDialog. A tapped button hands the matching
 * PayType to IPayUIService, which is looked up through Axis when the button is tapped. Only pay()
 * reports revenue trace events, and it does so only when the request is not from H5. It also wraps
 * the caller's callback so that failures are logged. The main-thread Handler is the only state the
 * object keeps.
 */
package com.dorvarex.velsanor.revenue.impl

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.feedback.Network
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.widget.MemberSubscribeDialog
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.trace.TraceInfo
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import tv.athena.annotation.ServiceRegister
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.revenue.api.pay.IMiddlePayService.ChargeSource
import tv.athena.util.AppContext

@ServiceRegister(serviceInterface = IPayDiffService::class)
class PayDiffServiceImpl : IPayDiffService {

    /**
     * Event names used as the first TraceInfo argument. The two numeric-looking keys are plain
     * strings and are used as they stand.
     */
    companion object {
        private const val EVENT_ENTRANCE_REQUEST = "event_entrance_request"
        private const val EVENT_ACT_CHANNEL_CLICK = "event_act_channel_click"
        private const val EVENT_K_52005_0007 = "52005-0007"
        private const val EVENT_K_21801_0001 = "21801-0001"
        private const val EVENT_ACT_SERVER_REQUEST = "event_act_server_request"
        private const val EVENT_ACT_SERVER_RESULT = "event_act_server_result"
        private const val EVENT_ACT_REVENUE_REQUEST_BEGIN = "event_act_revenue_request_begin"
        private const val EVENT_ACT_REVENUE_REQUEST_RESULT = "event_act_revenue_request_result"
    }

    /**
     * Every entry point posts through this main-looper handler, so callers may call from any
     * thread. Each method returns before its dialog appears.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    override fun tryConsumePurchaseOrder(act: Activity, runnable: Runnable) {
    }

    override fun clearUnConsumeOrder(activity: Activity) {
    }

    /**
     * Shows the pay-type sheet for one product. Unless fromH5 is set, it reports the entrance
     * events at once and the channel events when a button is tapped.
     */
    override fun pay(activity: Activity, info: ProductInfo, chargeSource: ChargeSource, callback: IPayCallback<String>, expandMap: Map<String, Any>?, source: IPaySource?, fromH5: Boolean) {
        // Forwards to the caller and additionally records failures for feedback
        val wrapCallback = object : IPayCallback<String> {
            // The caller hears of the failure first. A feedback pack is then added with the
            // current network type, the code and the reason, and a null reason is stored as "".
            override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                callback?.onFail(code, failReason, payCallBackBean)
                Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(Network(Network.getNetworkType(), code, failReason ?: ""))
            }

            override fun onPayStart() {
                callback?.onPayStart()
            }

            override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                callback?.onPayStatus(status, payCallBackBean)
            }

            override fun onSuccess(result: String?, payCallBackBean: PayCallBackBean?) {
                callback?.onSuccess(result, payCallBackBean)
            }
        }
        // The trace id, the uid and every timestamp are read inside this posted block, on the main
        // thread, after pay() has returned.
        mMainHandler.post {
            // H5 requests skip all reporting but still get the same sheet and the same wrapped
            // callback.
            if (!fromH5) {
                val iPayUIService = Axis.getService(IPayUIService::class.java)
                iPayUIService?.also {
                    // A new trace id is made here for the entrance batch. The click handlers later
                    // read getRevenueTraceId() instead of reusing this local value.
                    val traceId = it.generateRevenueTraceId()
                    val uid = AuthApi.getUid()
                    // With a null source, source?.value is null and toString() turns it into the
                    // four-character string "null" rather than leaving the field empty.
                    it.reportRevenueEvent(
                            TraceInfo(
                                    EVENT_ENTRANCE_REQUEST, uid, traceId, source?.value.toString(), System.currentTimeMillis()
                            )
                    )
                    // The server and revenue request/result events follow one after another, each
                    // with its own currentTimeMillis. The result events carry the remark "Success"
                    // without any request being made in this method.
                    it.reportRevenueEvent(
                            TraceInfo(
                                    EVENT_ACT_SERVER_REQUEST, uid, traceId, timestamp = System.currentTimeMillis()
                            )
                    )
                    it.reportRevenueEvent(
                            TraceInfo(
                                    EVENT_ACT_SERVER_RESULT, uid, traceId, timestamp = System.currentTimeMillis(), remark = "Success"
                            )
                    )
                    it.reportRevenueEvent(
                            TraceInfo(
                                    EVENT_ACT_REVENUE_REQUEST_BEGIN, uid, traceId, timestamp = System.currentTimeMillis()
                            )
                    )
                    it.reportRevenueEvent(
                            TraceInfo(
                                    EVENT_ACT_REVENUE_REQUEST_RESULT, uid, traceId, timestamp = System.currentTimeMillis(), remark = "Success"
                            )
                    )
                    // Reads the uid again instead of using the captured uid. It is tagged
                    // "quickpopup", the same tag later passed as the last argument to pay.
                    it.reportRevenueEvent(
                            TraceInfo(
                                    EVENT_K_21801_0001, AuthApi.getUid(), traceId, timestamp = System.currentTimeMillis(), extend_str = "quickpopup"
                            )
                    )
                }
            }
            // Button labels come from string resources through AppContext, not from the activity.
            val dialog = CommonBottomDialog.Builder(activity)
                    .addButton(ButtonItem(AppContext.instance.getString(R.string.pay_type_ali), ButtonItem.OnClickListener {
                        // The click handler looks up IPayUIService again at click time, so a
                        // service that has since become available or gone away is seen here.
                        if (!fromH5) {
                            val iPayUIService = Axis.getService(IPayUIService::class.java)
                            iPayUIService?.also {
                                it.reportRevenueEvent(
                                        TraceInfo(
                                                EVENT_ACT_CHANNEL_CLICK, AuthApi.getUid(), it.getRevenueTraceId(), extend_str = "quickpopup", extend_des = "zfb", timestamp = System.currentTimeMillis()
                                        )
                                )
                                // Beyond the click event, it adds the product cid as a string, the
                                // channel tag and a JSON flag marking this channel as the default.
                                it.reportRevenueEvent(
                                        TraceInfo(
                                                EVENT_K_52005_0007, AuthApi.getUid(), it.getRevenueTraceId(), extend_str = "quickpopup", extend_des = "zfb", extend_1 = info.cid.toString(), timestamp = System.currentTimeMillis(), extend_json = "{\"isdefault\": true}"
                                        )
                                )
                            }
                        }
                        // Passes wrapCallback so that failure logging applies. If IPayUIService is
                        // missing, nothing is paid and the caller's callback is never called.
                        Axis.getService(IPayUIService::class.java)
                                ?.pay(activity, PayType.ALI_PAY, info, chargeSource, wrapCallback, expandMap, "quickpopup")
                    }))
                    .addButton(ButtonItem(AppContext.instance.getString(R.string.pay_type_wx), ButtonItem.OnClickListener {
                        // Mirrors the ALI_PAY handler field for field. Only the channel tag and
                        // the PayType differ.
                        if (!fromH5) {
                            val iPayUIService = Axis.getService(IPayUIService::class.java)
                            iPayUIService?.also {
                                it.reportRevenueEvent(
                                        TraceInfo(
                                                EVENT_ACT_CHANNEL_CLICK, AuthApi.getUid(), it.getRevenueTraceId(), extend_str = "quickpopup", extend_des = "weixin", timestamp = System.currentTimeMillis()
                                        )
                                )
                                it.reportRevenueEvent(
                                        TraceInfo(
                                                EVENT_K_52005_0007, AuthApi.getUid(), it.getRevenueTraceId(), extend_str = "quickpopup", extend_des = "weixin", timestamp = System.currentTimeMillis(), extend_json = "{\"isdefault\": true}", extend_1 = info.cid.toString()
                                        )
                                )
                            }
                        }
                        // Same route as the ALI_PAY button, with WECHAT_PAY, wrapCallback and the
                        // "quickpopup" tag.
                        Axis.getService(IPayUIService::class.java)
                                ?.pay(activity, PayType.WECHAT_PAY, info, chargeSource, wrapCallback, expandMap, "quickpopup")
                    }))
                    .build()
            dialog.show()
        }
    }

    /**
     * Same sheet as pay(), but it reports nothing and passes the caller's callback unwrapped, so
     * failures here are not added to feedback. vipType goes through unchanged.
     */
    override fun payAndSubscript(activity: Activity, info: ProductInfo, chargeSource: ChargeSource, vipType: Int, callback: IPayCallback<String>) {
        mMainHandler.post {
            val dialog = CommonBottomDialog.Builder(activity)
                    .addButton(ButtonItem(AppContext.instance.getString(R.string.pay_type_ali), ButtonItem.OnClickListener {
                        // If IPayUIService is absent, the tap does nothing and the callback is not
                        // invoked.
                        Axis.getService(IPayUIService::class.java)
                                ?.payAndSubscript(activity, PayType.ALI_PAY, info, chargeSource, vipType, callback)
                    }))
                    .addButton(ButtonItem(AppContext.instance.getString(R.string.pay_type_wx), ButtonItem.OnClickListener {
                        Axis.getService(IPayUIService::class.java)
                                ?.payAndSubscript(activity, PayType.WECHAT_PAY, info, chargeSource, vipType, callback)
                    }))
                    .build()
            dialog.show()
        }
    }

    /**
     * Shows the member subscription dialog instead of the pay-type sheet. The pay type is chosen
     * inside that dialog.
     */
    override fun subscribeMember(activity: Activity, chargeSource: ChargeSource, from: String, callback: IPayCallback<String>, type: Int?, showIndexName: String) {
        mMainHandler.post {
            val dialog = MemberSubscribeDialog()
            // A null type becomes 0. Arguments and callback are set before show so the dialog has
            // them when it appears.
            dialog.setArgs(chargeSource, from, type ?: 0, showIndexName)
            dialog.setCallback(callback)
            dialog.show(activity)
        }
    }

    /**
     * Package purchase with the same two-button sheet. propsId and info go through unchanged, and
     * the caller's callback is used directly, with no reporting or failure logging.
     */
    override fun payPackage(activity: Activity, propsId: Int, info: ProductInfo, callback: IPayCallback<String>) {
        mMainHandler.post {
            val dialog = CommonBottomDialog.Builder(activity)
                    .addButton(ButtonItem(AppContext.instance.getString(R.string.pay_type_ali), ButtonItem.OnClickListener {
                        // If IPayUIService cannot be found when the button is tapped, the purchase
                        // is silently dropped.
                        Axis.getService(IPayUIService::class.java)
                                ?.payPackage(activity, PayType.ALI_PAY, propsId, info, callback)
                    }))
                    .addButton(ButtonItem(AppContext.instance.getString(R.string.pay_type_wx), ButtonItem.OnClickListener {
                        Axis.getService(IPayUIService::class.java)
                                ?.payPackage(activity, PayType.WECHAT_PAY, propsId, info, callback)
                    }))
                    .build()
            // The sheet is built and shown on the main thread, inside the posted block.
            dialog.show()
        }
    }
}
