/*
 * Shows payment-method choice sheets and hands the chosen payment, subscription or membership
 * purchase to the IPayUIService obtained from Axis, reporting revenue trace events along the way.
 * Public entry points post their work to mainHandler, so the bottom-sheet dialogs are built on the
 * main thread whatever thread the caller is on. For pay, the caller's callback is wrapped in
 * WrappedPayCallback, which uses this instance's mainHandler to close the loading dialog that the
 * Alipay and WeChat branches open. When isPartyGiftSend is true every report in the pay flow is
 * skipped, but the dialog and the payment still run.
 */
package app.purchase

import android.app.Activity
import android.os.Handler
import android.os.Looper

import app.account.AccountManager
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.pay.vip.RevenueRepository
import com.dorvarex.velsanor.revenue.widget.MemberSubscribeDialog
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContextUtil
import trace.ReportHub.TraceInfo

@ServiceRegister(serviceInterface = IPayDiffService::class)
class PayDiffServiceImpl : IPayDiffService {
    /**
     * Bound to the main looper; both this class and WrappedPayCallback post dialog work through
     * it, so those UI calls run on the main thread even when a pay call or a result callback
     * arrives on another thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The callback is wrapped once here, so both buttons of the choice dialog report through the
     * same WrappedPayCallback; isPartyGiftSend is passed on as skipDialogReport.
     */
    override fun pay(
        activity: Activity,
        info: ProductInfo,
        chargeSource: ChargeSource,
        callback: IPayCallback<String>,
        buriedParam: Map<String, Any?>?,
        paySource: IPaySource?,
        isPartyGiftSend: Boolean
    ) {
        val wrappedPayCallback = WrappedPayCallback(
            callback,
            this
        )
        mainHandler.post(Runnable({ showPayChoiceDialog(isPartyGiftSend, activity, paySource, this@PayDiffServiceImpl, info, chargeSource, wrappedPayCallback, buriedParam) }))
    }

    override fun clearUnConsumeOrder(activity: Activity) {
    }

    /**
     * Unlike pay, the callback goes through unwrapped and nothing is reported, so this path
     * neither opens nor closes a loading dialog; subscriptionType reaches payAndVipSubscript
     * unchanged.
     */
    override fun payAndSubscript(
        activity: Activity,
        info: ProductInfo,
        chargeSource: ChargeSource,
        subscriptionType: Int,
        callback: IPayCallback<String>
    ) {
        mainHandler.post { showPayMethodDialog(activity, info, chargeSource, subscriptionType, callback) }
    }

    /**
     * Forwards the three optional strings unchanged to requestPay; if no IPayUIService is
     * registered, the method returns without invoking callback.
     */
    override fun payWithUrl(
        activity: Activity,
        payType: PayType,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        val service = Axis.getService(
            IPayUIService::class.java
        )
        if (service == null) return
        service.requestPay(
            activity,
            payType,
            arg1,
            arg2,
            arg3,
            callback
        )
    }

    /**
     * The member dialog is built on the main thread; a null type becomes 0 in showDialog.
     */
    override fun subscribeMember(
        activity: Activity,
        chargeSource: ChargeSource,
        from: String,
        callback: IPayCallback<String>,
        type: Int?,
        showIndexName: String
    ) {
        mainHandler.post { showDialog(activity, chargeSource, from, callback, type, showIndexName) }
    }

    override fun tryConsumePurchaseOrder(act: Activity, runnable: Runnable) {
    }

    companion object {
        /**
         * Creates a fresh trace id with generateRevenueTraceId and reports a fixed series of
         * events under it, each stamped with the current time in cost. The server and revenue
         * result events are sent with statusNo 0 and status Success by this code itself, not taken
         * from any response. Nothing is reported when IPayUIService is missing.
         */
        private fun reportRevenueInChargeVip(
            paySource: IPaySource?
        ) {
            val service = Axis.getService(
                IPayUIService::class.java
            )
            if (service == null) return
            val revenueTrace = service.generateRevenueTraceId()
            var uid = AccountManager.getCurrentUserId()
            // With a null paySource, value.toString() is called on null and the source becomes the
            // text "null".
            service.reportRevenueEvent(
                TraceInfo(
                    event = "event_entrance_request",
                    uid = uid,
                    traceId = revenueTrace,
                    source = paySource?.value.toString(),
                    cost = System.currentTimeMillis()
                )
            )
            service.reportRevenueEvent(
                TraceInfo(
                    event = "event_act_server_request",
                    uid = uid,
                    traceId = revenueTrace,
                    cost = System.currentTimeMillis()
                )
            )
            service.reportRevenueEvent(
                TraceInfo(
                    event = "event_act_server_result",
                    uid = uid,
                    traceId = revenueTrace,
                    cost = System.currentTimeMillis(),
                    statusNo = 0,
                    status = "Success"
                )
            )
            service.reportRevenueEvent(
                TraceInfo(
                    event = "event_act_revenue_request_begin",
                    uid = uid,
                    traceId = revenueTrace,
                    cost = System.currentTimeMillis()
                )
            )
            service.reportRevenueEvent(
                TraceInfo(
                    event = "event_act_revenue_request_result",
                    uid = uid,
                    traceId = revenueTrace,
                    cost = System.currentTimeMillis(),
                    statusNo = 0,
                    status = "Success"
                )
            )
            // The user id is read again before the final event, which also carries actionPage
            // quickpopup and a zero duration.
            uid = AccountManager.getCurrentUserId()
            service.reportRevenueEvent(
                TraceInfo(
                    event = "21801-0001",
                    uid = uid,
                    traceId = revenueTrace,
                    cost = System.currentTimeMillis(),
                    actionPage = "quickpopup",
                    duration = 0L
                )
            )
        }

        /**
         * Hands all parameters to MemberSubscribeDialog and gives it the caller's callback
         * directly, so results reach the caller without any wrapping or loading dialog from this
         * class.
         */
        private fun showDialog(
            activity: Activity,
            chargeSource: ChargeSource,
            from: String,
            callback: IPayCallback<String>,
            type: Int?,
            showIndexName: String
        ) {
            val dialog = MemberSubscribeDialog()
            dialog.setParams(
                chargeSource,
                from,
                type ?: 0,
                showIndexName
            )
            dialog.setPayCallback(callback)
            dialog.show(activity)
        }

        /**
         * Runs from the WeChat button on the main thread. Unless skipDialogReport is set, it
         * reports a channel click and then a product event whose reportString is JSON text built
         * by hand. For example, productId p1 and srcAmount 6 give {"isdefault": true,"productId":
         * "p1","amount": 6}. After that it queues the loading dialog and starts WECHAT_PAY.
         */
        private fun reportAndPayWechat(
            skipDialogReport: Boolean,
            payDiffService: PayDiffServiceImpl,
            activity: Activity,
            info: ProductInfo,
            chargeSource: ChargeSource,
            wrappedPayCallback: WrappedPayCallback,
            buriedParam: Map<String, Any?>?
        ) {
            if (skipDialogReport.not()) {
                val service = Axis.getService(
                    IPayUIService::class.java
                )
                if (service != null) {
                    var uid = AccountManager.getCurrentUserId()
                    // getRevenueTraceId reads an existing id rather than generating one as
                    // reportRevenueInChargeVip does; it and uid are both read again before the
                    // second event.
                    var revenueTrace = service.getRevenueTraceId()
                    service.reportRevenueEvent(
                        TraceInfo(
                            event = "event_act_channel_click",
                            uid = uid,
                            traceId = revenueTrace,
                            cost = System.currentTimeMillis(),
                            actionPage = "quickpopup",
                            action = "weixin"
                        )
                    )
                    uid = AccountManager.getCurrentUserId()
                    revenueTrace = service.getRevenueTraceId()
                    val extraInfo =
                        "{\"isdefault\": true," + "\"productId\": \"" + info.productId + "\",\"amount\": " + info.srcAmount + "}"
                    // The charge id is sent as text in reportLong.
                    val chargeId = info.cid.toString()
                    service.reportRevenueEvent(
                        TraceInfo(
                            event = "52005-0007",
                            uid = uid,
                            traceId = revenueTrace,
                            cost = System.currentTimeMillis(),
                            actionPage = "quickpopup",
                            action = "weixin",
                            reportString = extraInfo,
                            reportLong = chargeId
                        )
                    )
                }
            }
            // Posting defers the loading dialog until this click handler returns, so it appears
            // after service.pay below has been called; if the service lookup then fails, the
            // dialog is still shown and pay is skipped.
            payDiffService.mainHandler.post { showWechatWaitDialog() }
            val service = Axis.getService(
                IPayUIService::class.java
            )
            if (service == null) return
            // The wrapped callback is what closes the loading dialog on success or failure. The
            // cast of buriedParam to Map<String, Any>? is unchecked because generics are erased,
            // so null values in the map pass through as they are.
            service.pay(
                activity,
                PayType.WECHAT_PAY,
                info,
                chargeSource,
                wrappedPayCallback,
                buriedParam as Map<String, Any>?,
                "quickpopup"
            )
        }

        /**
         * Registered through setOnCancelListener in showPayChoiceDialog rather than on a button.
         * It reports paySource's value, or 0 when paySource is null.
         */
        private fun onPaySourceSelected(payType: IPaySource?) {
            Logger2.info("PayDiffServiceImpl", "pay ")
            RevenueRepository.reportChargeEvent(
                payType?.value ?: 0
            )
        }

        /**
         * Starts ALI_PAY with subscription through payAndVipSubscript using the caller's callback
         * as is, with no report and no loading dialog; nothing happens when IPayUIService is
         * missing.
         */
        private fun payWithAli(
            activity: Activity,
            info: ProductInfo,
            chargeSource: ChargeSource,
            subscribeType: Int,
            callback: IPayCallback<String>
        ) {
            val service = Axis.getService(
                IPayUIService::class.java
            )
            if (service == null) return
            service.payAndVipSubscript(
                activity,
                PayType.ALI_PAY,
                info,
                chargeSource,
                subscribeType,
                callback
            )
        }

        /**
         * Mirrors reportAndPayWechat, with PayType.ALI_PAY and action zfb in place of weixin; the
         * JSON text, the event order and the queued loading dialog are the same.
         */
        private fun reportAndPayAli(
            skipDialogReport: Boolean,
            payDiffService: PayDiffServiceImpl,
            activity: Activity,
            info: ProductInfo,
            chargeSource: ChargeSource,
            wrappedPayCallback: WrappedPayCallback,
            buriedParam: Map<String, Any?>?
        ) {
            if (skipDialogReport.not()) {
                val service = Axis.getService(
                    IPayUIService::class.java
                )
                if (service != null) {
                    var uid = AccountManager.getCurrentUserId()
                    var revenueTrace = service.getRevenueTraceId()
                    service.reportRevenueEvent(
                        TraceInfo(
                            event = "event_act_channel_click",
                            uid = uid,
                            traceId = revenueTrace,
                            cost = System.currentTimeMillis(),
                            actionPage = "quickpopup",
                            action = "zfb"
                        )
                    )
                    uid = AccountManager.getCurrentUserId()
                    revenueTrace = service.getRevenueTraceId()
                    val extraInfo =
                        "{\"isdefault\": true," + "\"productId\": \"" + info.productId + "\",\"amount\": " + info.srcAmount + "}"
                    val chargeId = info.cid.toString()
                    service.reportRevenueEvent(
                        TraceInfo(
                            event = "52005-0007",
                            uid = uid,
                            traceId = revenueTrace,
                            cost = System.currentTimeMillis(),
                            actionPage = "quickpopup",
                            action = "zfb",
                            reportString = extraInfo,
                            reportLong = chargeId
                        )
                    )
                }
            }
            payDiffService.mainHandler.post(Runnable({ showAliWaitDialog() }))
            val service = Axis.getService(
                IPayUIService::class.java
            )
            if (service == null) return
            service.pay(
                activity,
                PayType.ALI_PAY,
                info,
                chargeSource,
                wrappedPayCallback,
                buriedParam as Map<String, Any>?,
                "quickpopup"
            )
        }

        /**
         * The entry trace is reported before the sheet is built, unless skipDialogReport is set,
         * so those events come before any click event. The sheet lists the Alipay button first and
         * the WeChat button second; each passes the same wrappedPayCallback and parameters to its
         * reportAndPay method.
         */
        private fun showPayChoiceDialog(
            skipDialogReport: Boolean,
            activity: Activity,
            paySource: IPaySource?,
            payDiffService: PayDiffServiceImpl,
            info: ProductInfo,
            chargeSource: ChargeSource,
            wrappedPayCallback: WrappedPayCallback,
            buriedParam: Map<String, Any?>?
        ) {
            if (skipDialogReport.not()) {
                reportRevenueInChargeVip(
                    paySource
                )
            }
            val builder = CommonBottomDialog.Builder(activity)
                .setOnCancelListener { onPaySourceSelected(paySource) }
                .addButton(ButtonItem(
                    AppContextUtil.getAppContext().getString(R.string.pay_ali),
                    ButtonItem.OnClickListener { reportAndPayAli(
                        skipDialogReport,
                        payDiffService,
                        activity,
                        info,
                        chargeSource,
                        wrappedPayCallback,
                        buriedParam
                    ) }))
                .addButton(ButtonItem(
                    AppContextUtil.getAppContext().getString(R.string.pay_wechat),
                    ButtonItem.OnClickListener { reportAndPayWechat(
                        skipDialogReport,
                        payDiffService,
                        activity,
                        info,
                        chargeSource,
                        wrappedPayCallback,
                        buriedParam
                    ) }))
                .build()
            builder.show()
        }

        /**
         * Same as payWithAli except that it starts WECHAT_PAY.
         */
        private fun payWithWechat(
            activity: Activity,
            info: ProductInfo,
            chargeSource: ChargeSource,
            subscribeType: Int,
            callback: IPayCallback<String>
        ) {
            val service = Axis.getService(
                IPayUIService::class.java
            )
            if (service == null) return
            service.payAndVipSubscript(
                activity,
                PayType.WECHAT_PAY,
                info,
                chargeSource,
                subscribeType,
                callback
            )
        }

        /**
         * The loading dialog goes on whatever activity BasicConfig reports as the top one when the
         * post runs, which may differ from the activity passed to pay; WrappedPayCallback
         * dismisses it through the same lookup.
         */
        private fun showWechatWaitDialog() {
            LoadingDialogV2Helper.showLoadingDialog2(
                BasicConfig.getTopActivity(),
                10000L,
                false
            )
        }

        /**
         * Identical to showWechatWaitDialog.
         */
        private fun showAliWaitDialog() {
            LoadingDialogV2Helper.showLoadingDialog2(
                BasicConfig.getTopActivity(),
                10000L,
                false
            )
        }

        /**
         * Used by payAndSubscript. Each button starts payAndVipSubscript directly, and the sheet
         * has no cancel listener, so dismissing it reports nothing.
         */
        private fun showPayMethodDialog(
            activity: Activity,
            info: ProductInfo,
            chargeSource: ChargeSource,
            subscribeType: Int,
            callback: IPayCallback<String>
        ) {
            CommonBottomDialog.Builder(activity)
                .addButton(ButtonItem(
                    AppContextUtil.getAppContext().getString(R.string.pay_ali),
                    ButtonItem.OnClickListener { payWithAli(
                        activity,
                        info,
                        chargeSource,
                        subscribeType,
                        callback
                    ) }))
                .addButton(ButtonItem(
                    AppContextUtil.getAppContext().getString(R.string.pay_wechat),
                    ButtonItem.OnClickListener { payWithWechat(
                        activity,
                        info,
                        chargeSource,
                        subscribeType,
                        callback
                    ) }))
                .build().show()
        }
    }
}
