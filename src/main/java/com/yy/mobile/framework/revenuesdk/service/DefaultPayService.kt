/*
 * Implements IAppPayService so that every operation only writes one error-level log entry under
 * TAG and then returns. Calls never reach a store, a network or a payment SDK. No supplied
 * callback, listener or reporter is ever invoked or kept. Each Boolean method returns false, and
 * traceReport returns a new inert TraceReport. The class keeps no state, so calls may come in any
 * order and any number of times, and each call leaves nothing behind for later calls.
 */
package com.yy.mobile.framework.revenuesdk.service

import android.app.Activity
import android.content.Context

import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.mobile.framework.revenuesdk.baseapi.IToken
import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.trace.TraceInfo
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.trace.TraceReport
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayServiceListener
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseStatusInfo
import com.yy.mobile.framework.revenuesdk.payapi.bean.SkuDetailInfo
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.CouponDiscountResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ExchangeResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.HasChargeInActivityResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.PayOrderResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ProductListResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.RechargeHistoryResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.RevenueRecordResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.UserCouponStoreResult
import com.yy.mobile.framework.revenuesdk.payapi.reporter.IPayReporter
import com.yy.mobile.framework.revenuesdk.payapi.request.ChargeCurrencyReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.DoHangPayJobReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.ExchangeCurrencyReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.GetChargeCouponDiscountReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.GetHasChargeInActivityReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.GetUserCouponStoreParams
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryCurrencyChannelsReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryCurrencyReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryRechargeHistoryReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryUserAccountHistoryReqParams
import com.yy.mobile.framework.revenuesdk.payapi.request.ReportPurchaseReqParams

/**
 * Has no instance fields, so any two instances behave the same, and the logger is the only thing
 * that calls share.
 */
class DefaultPayService : IAppPayService {
    companion object {
        /**
         * Log tag used by every message in the class, which makes it the single string to filter
         * on when tracing calls that arrive here.
         */
        private const val TAG = "DefaultPayService"
    }

    /**
     * Neither params nor callback is read, so a caller that waits on callback to continue its flow
     * is never resumed from here.
     */
    override fun queryProductList(params: QueryCurrencyReqParams, callback: IResult<ProductListResult>?) {
        RLog.error(TAG, "queryProductList be invoked but nothing could be done in DefaultPayService")
    }

    override fun hasHangPayJobAndDoHangPayJob(
        act: Activity?,
        payType: PayType?,
        productId: String?,
        uid: Long?,
        token: String?,
        useChannel: Int,
        currencyType: Int,
        subscriptionType: Int,
        tokenCallback: IToken?,
        callback: IResult<String>?
    ) {
        // All ten arguments are ignored. Neither tokenCallback nor callback is called, so no token
        // is requested and no result is delivered.
        RLog.error(TAG, "hasHangPayJobAndDoHangPayJob be invoked but nothing could be done in DefaultPayService")
    }

    /**
     * Unlike the other methods, this one hands back an object, so callers can still call
     * generateTraceId and doReport on it without a null check.
     */
    override fun traceReport(): TraceReport {
        RLog.error(TAG, "traceReport be invoked but nothing could be done in DefaultPayService")
        // A fresh anonymous object is built on every call, so two results of traceReport are never
        // the same instance.
        return object : TraceReport {
            override fun generateTraceId(): String {
                return ""
            }

            // Discards info without reading it, so reports sent through this object are lost.
            override fun doReport(info: TraceInfo) {
            }

        }
    }

    override fun queryProductListChannels(
        params: QueryCurrencyChannelsReqParams, callback: IResult<ProductListResult>?
    ) {
        // Channel query is dropped the same way as queryProductList, and callback is not called.
        RLog.error(TAG, "queryProductListChannels be invoked but nothing could be done in DefaultPayService")
    }

    override fun GetUserCouponStore(
        params: GetUserCouponStoreParams,
        callback: IResult<UserCouponStoreResult>?
    ) {
        RLog.error(TAG, "getUserCouponStoreRequest be invoked but nothing could be done in DefaultPayService")
    }

    /**
     * The country code is not stored, so no later call here changes its behaviour based on it.
     */
    override fun setCountryCode(countryCode: String) {
        RLog.error(TAG, "setCountryCode be invoked but nothing could be done in DefaultPayService")
    }

    override fun GetChargeCouponDiscount(
        params: GetChargeCouponDiscountReqParams,
        callback: IResult<CouponDiscountResult>?
    ) {
        // No discount is computed, and callback is not called.
        RLog.error(TAG, "GetChargeCouponDiscount be invoked but nothing could be done in DefaultPayService")
    }

    override fun payWithProductInfo(
        act: Activity,
        params: ChargeCurrencyReqParams,
        product: ProductInfo,
        payType: PayType,
        callback: IPayCallback<String>?
    ) {
        // No charge is started, act is not touched and callback gets no success or failure.
        RLog.error(TAG, "payWithProductInfo be invoked but nothing could be done in DefaultPayService")
    }

    override fun payWithProductInfo(
        act: Activity,
        params: ChargeCurrencyReqParams,
        product: ProductInfo,
        payType: PayType,
        retryCount: Int,
        intervalMs: Int,
        timeOutMs: Int,
        callback: IPayCallback<String>?
    ) {
        // retryCount, intervalMs and timeOutMs are unused. For example, retryCount 3 with
        // intervalMs 500 still yields one log line at once, with no waiting and no retries.
        RLog.error(TAG, "payWithProductInfo be invoked but nothing could be done in DefaultPayService")
    }

    override fun queryHangJobsByLocalCache(
        act: Activity,
        payType: PayType?,
        iResult: IResult<MutableList<PurchaseStatusInfo>>?
    ): Boolean {
        RLog.error(TAG, "queryHangJobsByLocalCache be invoked but nothing could be done in DefaultPayService")
        // False is returned straight away and iResult is never called, so a caller cannot tell an
        // empty cache from an unhandled call.
        return false
    }

    override fun payWithProductId(
        act: Activity,
        info: ProductInfo,
        params: ChargeCurrencyReqParams,
        payload: String?,
        payType: PayType,
        callback: IPayCallback<String>?
    ) {
        // payload and info are not read, and no purchase flow begins.
        RLog.error(TAG, "payWithProductId be invoked but nothing could be done in DefaultPayService")
    }

    override fun payWithProductId(
        act: Activity,
        info: ProductInfo,
        params: ChargeCurrencyReqParams,
        payload: String?,
        payType: PayType,
        retryCount: Int,
        intervalMs: Int,
        timeOutMs: Int,
        callback: IPayCallback<String>?
    ) {
        // As with the retry overload of payWithProductInfo, the three timing arguments have no
        // effect on how fast or how often this returns.
        RLog.error(TAG, "payWithProductId be invoked but nothing could be done in DefaultPayService")
    }

    override fun requestPay(
        act: Activity,
        payType: PayType,
        productId: String?,
        payload: String?,
        isSetAccountId: Boolean,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // isSetAccountId and payload are ignored, and callback never receives a PurchaseInfo.
        RLog.error(TAG, "requestPay be invoked but nothing could be done in DefaultPayService")
    }

    override fun requestSubscription(
        act: Activity,
        payType: PayType,
        productId: String?,
        payload: String?,
        isSetAccountId: Boolean,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // Subscription requests take the same path as requestPay: one log line and no callback.
        RLog.error(TAG, "requestSubscription be invoked but nothing could be done in DefaultPayService")
    }

    override fun consumeProduct(payType: PayType, info: PurchaseInfo?, result: IResult<String>) {
        // result is non-null in the signature but is still never called, so nothing is consumed or
        // acknowledged.
        RLog.error(TAG, "consumeAsync be invoked but nothing could be done in DefaultPayService")
    }

    override fun queryMyBalance(params: QueryCurrencyReqParams, callback: IResult<MyBalanceResult>?) {
        // No balance is fetched, and callback stays uncalled.
        RLog.error(TAG, "queryMyBalance be invoked but nothing could be done in DefaultPayService")
    }

    override fun queryRevenueRecordByUid(
        params: QueryUserAccountHistoryReqParams,
        callback: IResult<RevenueRecordResult>?
    ) {
        // History query is dropped, and callback is not called.
        RLog.error(TAG, "queryRevenueRecordByUid be invoked but nothing could be done in DefaultPayService")
    }

    override fun doHangJobsByLocalCache(
        act: Activity,
        payType: PayType?,
        iResult: IResult<MutableList<PurchaseStatusInfo>>?
    ): Boolean {
        RLog.error(TAG, "doHangJobsByLocalCache be invoked but nothing could be done in DefaultPayService")
        // Returns false without processing any hang jobs, and iResult is not called.
        return false
    }

    override fun orderWithProductInfo(
        act: Activity,
        params: ChargeCurrencyReqParams,
        product: ProductInfo,
        payType: PayType,
        callback: IPayCallback<PayOrderResult>?
    ) {
        // No order is created, and callback never gets a PayOrderResult.
        RLog.error(TAG, "derWithProductInfo be invoked but nothing could be done in DefaultPayService")
    }

    override fun orderWithProductInfo(
        act: Activity,
        params: ChargeCurrencyReqParams,
        product: ProductInfo,
        payType: PayType,
        retryCount: Int,
        intervalMs: Int,
        timeOutMs: Int,
        callback: IPayCallback<PayOrderResult>?
    ) {
        // Timing arguments are ignored here as in the other retry overloads.
        RLog.error(TAG, "derWithProductInfo be invoked but nothing could be done in DefaultPayService")
    }

    override fun exchangeCurrency(params: ExchangeCurrencyReqParams, iResult: IResult<ExchangeResult>?) {
        // No exchange takes place, and iResult is not called.
        RLog.error(TAG, "exchangeCurrency be invoked but nothing could be done in DefaultPayService")
    }

    override fun isSupported(act: Activity, payType: PayType): Boolean {
        RLog.error(TAG, "isSupported be invoked but nothing could be done in DefaultPayService")
        // False for every payType, so callers that gate payment options on this see none as
        // supported.
        return false
    }

    override fun queryHistoryPurchaseBySkuType(
        act: Activity,
        payType: PayType,
        skuType: String?,
        iResult: IResult<MutableList<PurchaseInfo>>?
    ): Boolean {
        RLog.error(TAG, "queryHistoryPurchaseBySkuType be invoked but nothing could be done in DefaultPayService")
        // skuType is ignored, the return is false and iResult receives no purchase list.
        return false
    }

    override fun hasHangPayJob(act: Activity, payType: PayType, iResult: IResult<PurchaseInfo>?): Boolean {
        RLog.error(TAG, "hasHangPayJob be invoked but nothing could be done in DefaultPayService")
        // Reports false, meaning no pending job is signalled, and iResult is not called.
        return false
    }

    override fun querySkuDetails(
        act: Activity,
        payType: PayType?,
        skusList: MutableList<String>?,
        skuType: String?,
        iResult: IResult<MutableList<SkuDetailInfo>>?
    ) {
        // Returns Unit, so unlike the has and query Boolean methods it gives the caller no false
        // value to check. skusList is not read.
        RLog.error(TAG, "querySkuDetails be invoked but nothing could be done in DefaultPayService")
    }

    override fun hasHangSubscribeJob(
        act: Activity,
        payType: PayType,
        iResult: IResult<PurchaseInfo>?
    ): Boolean {
        RLog.error(TAG, "hasHangSubscribeJob be invoked but nothing could be done in DefaultPayService")
        // Same outcome as hasHangPayJob: false and no callback.
        return false
    }

    override fun reportPayEntrancePage(from: Int) {
        // The from value is discarded, and nothing is reported.
        RLog.error(TAG, "reportPayEntrancePage be invoked but nothing could be done in DefaultPayService")
    }

    override fun hasHangPayJobs(act: Activity, payType: PayType, iResult: IResult<MutableList<PurchaseInfo>>?): Boolean {
        RLog.error(TAG, "hasHangPayJobs be invoked but nothing could be done in DefaultPayService")
        // Returns false and hands iResult no list, not even an empty one.
        return false
    }

    override fun hasHangSubscribeJobs(
        act: Activity,
        payType: PayType,
        iResult: IResult<MutableList<PurchaseInfo>>?
    ): Boolean {
        RLog.error(TAG, "hasHangSubscribeJobs be invoked but nothing could be done in DefaultPayService")
        // Returns false, and iResult is not called.
        return false
    }

    override fun doHangJobByLocalCache(
        act: Activity,
        params: ReportPurchaseReqParams?,
        iResult: IResult<String>?
    ): Boolean {
        // params may be null or not; either way the method logs and returns false without reading
        // it.
        RLog.error(TAG, "doHangJobsByLocalCache be invoked but nothing could be done in DefaultPayService")
        return false
    }

    override fun queryLocalProductList(fileName: String, context: Context?, callback: IResult<ProductListResult>?) {
        // fileName and context are not read, so no file is opened and callback is not called.
        RLog.error(TAG, "queryLocalProductList be invoked but nothing could be done in DefaultPayService")
    }

    override fun GetHasChargeInActivity(
        params: GetHasChargeInActivityReqParams,
        callback: IResult<HasChargeInActivityResult>?
    ) {
        // No lookup is made, and callback gets no HasChargeInActivityResult.
        RLog.error(TAG, "GetHasChargeInActivityReqParams be invoked but nothing could be done in DefaultPayService")
    }

    override fun doHangJob(
        act: Activity,
        params: ReportPurchaseReqParams,
        payType: PayType,
        callback: IResult<String>?
    ): Boolean {
        RLog.error(TAG, "doHangJob be invoked but nothing could be done in DefaultPayService")
        // Returns false without reporting the purchase in params, and callback is not called.
        return false
    }

    override fun doHangJob(
        act: Activity,
        params: ReportPurchaseReqParams,
        payType: PayType,
        retryCount: Int,
        intervalMs: Int,
        timeOutMs: Int,
        callback: IResult<String>?
    ): Boolean {
        // The retry arguments change nothing, and the result matches the shorter overload.
        RLog.error(TAG, "doHangJob be invoked but nothing could be done in DefaultPayService")
        return false
    }

    override fun clearHangJob(
        act: Activity,
        payType: PayType,
        type: Int,
        callback: IResult<PurchaseInfo>?
    ) {
        // type is ignored, no job is cleared and callback is not called.
        RLog.error(TAG, "clearHangJob be invoked but nothing could be done in DefaultPayService")
    }

    override fun doHangJobByProductId(
        act: Activity,
        params: DoHangPayJobReqParams,
        payType: PayType,
        retryCount: Int,
        intervalMs: Int,
        timeOutMs: Int,
        callback: IResult<String>?
    ): Boolean {
        RLog.error(TAG, "doHangJobByProductId be invoked but nothing could be done in DefaultPayService")
        // DoHangPayJobReqParams is not read, the return is false and the timing arguments are
        // unused.
        return false
    }

    override fun addPayListener(listener: IAppPayServiceListener?) {
        // The listener is not stored, so it is never notified of any pay event.
        RLog.error(TAG, "addPayListener be invoked but nothing could be done in DefaultPayService")
    }

    override fun removePayListener(listener: IAppPayServiceListener?) {
        // Since addPayListener keeps nothing, there is nothing to remove, and an add followed by a
        // remove leaves no state.
        RLog.error(TAG, "removePayListener be invoked but nothing could be done in DefaultPayService")
    }

    override fun registerPayReporter(iPayReporter: IPayReporter?) {
        // iPayReporter is not retained, so no later call sends anything to it.
        RLog.error(TAG, "registerPayReporter be invoked but nothing could be done in DefaultPayService")
    }

    override fun isPayingStatus(payType: PayType): Boolean {
        RLog.error(TAG, "isPayingStatus be invoked but nothing could be done in DefaultPayService")
        // False for every payType, since no payment can be in progress when no method here starts
        // one.
        return false
    }

    override fun onWxPayResult(code:Int,msg:String?){
        // code and msg are dropped without being passed to any listener or callback.
        RLog.error(TAG, "onWxPayResult be invoked but nothing could be done in DefaultPayService")
    }

    override fun queryRechargeHistory(
        params: QueryRechargeHistoryReqParams,
        iResult: IResult<RechargeHistoryResult>?
    ) {
        // No recharge history is fetched, and iResult is not called.
        RLog.error(TAG, "queryRechargeHistory be invoked but nothing could be done in DefaultPayService")
    }

}
