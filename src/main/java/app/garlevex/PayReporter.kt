/*
 * Turns payment-flow callbacks into trace reports. Each method builds one TraceInfo with its own
 * fixed reportNumber and the call's arguments, then hands it to the shared TraceReporter.instance,
 * which also supplies trace ids. The class keeps no state of its own. Events without user or trace
 * parameters report uid 0 and an empty traceId, and doReport forwards a caller-built TraceInfo
 * unchanged.
 */
package app.garlevex

import com.lorranex.turnover.report.IGarleVex
import trace.TraceInfo
import trace.TraceReporter

/**
 * Each IGarleVex callback becomes one TraceInfo with a fixed reportNumber, sent through the
 * shared TraceReporter.instance. Arguments are placed into whichever TraceInfo fields each event
 * uses, so one parameter name lands in different fields across events. Check the mapping here
 * before reading a field downstream.
 */
class PayReporter: IGarleVex {
    /**
     * Here channelId is stored in orderId rather than in channelId, while extraId keeps its own
     * field.
     */
    override fun payInfoExpose(uid: Long, traceId: String, extraId: Long, channelId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(reportNumber = "21801-0001",
                uid = uid,
                traceId = traceId,
                orderId = channelId,
                extraId = extraId)
        )
    }

    /**
     * channelId goes to the entrance field.
     */
    override fun entranceRequest(uid: Long, traceId: String, channelId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(reportNumber = "event_entrance_request",
                uid = uid,
                traceId = traceId,
                entrance = channelId)
        )
    }

    /**
     * Takes only uid and traceId; actIncomeClick, actHistoryClick and actSdkConfigRequestBegin
     * build the same two-field TraceInfo under different reportNumbers.
     */
    override fun actServerRequest(uid: Long, traceId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(reportNumber = "event_act_server_request",
                uid = uid,
                traceId = traceId)
        )
    }

    /**
     * detail lands in remark, and actSdkConfigRequestResult uses the same pattern.
     */
    override fun actServerResult(uid: Long, traceId: String, returnCode: Int, detail: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_server_result",
                uid = uid,
                traceId = traceId,
                returnCode = returnCode,
                remark = detail
            )
        )
    }

    override fun actIncomeClick(uid: Long, traceId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_income_click",
                uid = uid,
                traceId = traceId,
            )
        )
    }

    /**
     * orderId is sent as remark and channelId as channelId.
     */
    override fun actOrderResult(uid: Long, traceId: String, channelId: String, orderId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_order_result",
                uid = uid,
                traceId = traceId,
                remark = orderId,
                channelId = channelId
            )
        )
    }

    override fun actHistoryClick(uid: Long, traceId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_history_click",
                uid = uid,
                traceId = traceId,
            )
        )
    }

    /**
     * The reportNumber used here reads revenue_request, so downstream searches must use that
     * string rather than the method name.
     */
    override fun actSdkConfigRequestBegin(uid: Long, traceId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_revenue_request_begin",
                uid = uid,
                traceId = traceId,
            )
        )
    }

    override fun actSdkConfigRequestResult(uid: Long, traceId: String, returnCode: Int, detail: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_revenue_request_result",
                uid = uid,
                traceId = traceId,
                returnCode = returnCode,
                remark = detail,
            )
        )
    }

    /**
     * With no trace parameter, traceId is empty. propType goes to remark, propName to token, and
     * count to from as text, so 3 becomes "3". actPropDetail uses the same mapping under its own
     * reportNumber.
     */
    override fun actPropList(uid: Long, extraId: Long, returnCode: Int, propType: String, propName: String, count: Int) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_prop_list",
                uid = uid,
                traceId = "",
                returnCode = returnCode,
                remark = propType,
                extraId = extraId,
                token = propName,
                from = count.toString()
            )
        )
    }

    override fun actPropDetail(uid: Long, extraId: Long, returnCode: Int, propType: String, propName: String, count: Int) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_prop_detail",
                uid = uid,
                traceId = "",
                returnCode = returnCode,
                remark = propType,
                extraId = extraId,
                token = propName,
                from = count.toString()
            )
        )
    }

    /**
     * Forwards a TraceInfo the caller built, so its reportNumber and fields are whatever the
     * caller set.
     */
    override fun doReport(info: TraceInfo) {
        TraceReporter.instance.doReport(info)
    }

    /**
     * Unlike the other channel events, channelId goes to payChannel and remark to orderType.
     */
    override fun actCreateOrderClick(uid: Long, traceId: String, channelId: String, orderId: String, status: String, remark: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "52005-0007",
                uid = uid,
                traceId = traceId,
                orderId = orderId,
                status = status,
                payChannel = channelId,
                orderType = remark
            )
        )
    }

    /**
     * remark is sent in extra here, while the result event below sends it in message.
     */
    override fun actChannelRequestBegin(uid: Long, traceId: String, channelId: String, orderId: String, status: String, remark: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_channel_request_begin",
                uid = uid,
                traceId = traceId,
                orderId = orderId,
                status = status,
                channelId = channelId,
                extra = remark
            )
        )
    }

    /**
     * orderId travels in remark and remark in message, so a reader looking for the order id in
     * this event must read remark instead.
     */
    override fun actChannelRequestResult(uid: Long, traceId: String, channelId: String, orderId: String, returnCode: Int, status: String, remark: String, detail: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_channel_request_result",
                uid = uid,
                traceId = traceId,
                returnCode = returnCode,
                remark = orderId,
                status = status,
                channelId = channelId,
                message = remark,
                detail = detail,
            )
        )
    }

    /**
     * Same shape as the request result, except that remark goes to reason and detail to extra.
     */
    override fun actChannelPaymentResult(uid: Long, traceId: String, channelId: String, orderId: String, returnCode: Int, status: String, remark: String, detail: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_channel_payment_result",
                uid = uid,
                traceId = traceId,
                returnCode = returnCode,
                remark = orderId,
                status = status,
                channelId = channelId,
                reason = remark,
                extra = detail,
            )
        )
    }

    /**
     * channelId is sent as orderType and orderId as amount, so the amount field carries whatever
     * string the caller passed as orderId.
     */
    override fun actAmountClick(uid: Long, traceId: String, channelId: String, orderId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_amount_click",
                uid = uid,
                traceId = traceId,
                orderType = channelId,
                amount = orderId,
            )
        )
    }

    /**
     * channelId is carried in status, and orderId stays in orderId.
     */
    override fun actChannelClick(uid: Long, traceId: String, channelId: String, orderId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_channel_click",
                uid = uid,
                traceId = traceId,
                orderId = orderId,
                status = channelId,
            )
        )
    }

    /**
     * Every argument after traceId shifts: channelId goes to status, orderId to channelId, status
     * to detail and remark to extra.
     */
    override fun actChannelCancel(uid: Long, traceId: String, channelId: String, orderId: String, status: String, remark: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_channel_cancel",
                uid = uid,
                traceId = traceId,
                status = channelId,
                channelId = orderId,
                detail = status,
                extra = remark
            )
        )
    }

    /**
     * Delegates to the shared reporter, so ids come from the same instance that receives the
     * events.
     */
    override fun generateTraceId(): String {
        return TraceReporter.instance.generateTraceId()
    }

    /**
     * Billing events carry no user or trace, so uid is 0 and traceId is empty; extraId and
     * returnCode are the only payload.
     */
    override fun reportBillingConnect(extraId: Long, returnCode: Int) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_billing_connect",
                uid = 0L,
                traceId = "",
                returnCode = returnCode,
                extraId = extraId
            )
        )
    }

    /**
     * Only returnCode is reported, with the same zero uid and empty traceId as the billing connect
     * event.
     */
    override fun reportPurchasesUpdated(returnCode: Int) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_google_pay",
                uid = 0L,
                traceId = "",
                returnCode = returnCode
            )
        )
    }

    /**
     * Sends returnCode with a zero uid and an empty traceId under its own reportNumber.
     */
    override fun reportConsume(extraId: Long, returnCode: Int) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_act_google_consume",
                uid = 0L,
                traceId = "",
                returnCode = returnCode,
            )
        )
    }

    /**
     * Mirrors the layout of actOrderResult: orderId goes in remark and channelId in channelId.
     */
    override fun shipBalanceResult(uid: Long, traceId: String, channelId: String, orderId: String) {
        TraceReporter.instance.doReport(
            TraceInfo(
                reportNumber = "event_ship_balance_result",
                uid = uid,
                traceId = traceId,
                remark = orderId,
                channelId = channelId,
            )
        )
    }

}
