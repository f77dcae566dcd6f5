/*
 * Stands in for the gift service with an implementation that does no gift work. Every method
 * writes one error-level line through RLog under TAG and then returns at once. Lookups hand back
 * an empty value: a new GiftInfo or an empty list. Request methods drop their param and never call
 * their callback. Setters, cache clears and listener or reporter registration keep no state, so
 * there is no shared data and no call order to respect.
 */
package com.yy.mobile.framework.revenuesdk.service

import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog
import com.yy.mobile.framework.revenuesdk.gift.IGiftEventCallback
import com.yy.mobile.framework.revenuesdk.gift.IGiftRequestCallback
import com.yy.mobile.framework.revenuesdk.gift.IGiftService
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.GetGiftBagInfoResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.GetUserAccountResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadAllGiftResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadPackageGiftResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadReceiveGiftAmountResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.QueryCouponStoreResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.RankEntranceResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.SendGiftResult
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.ToInfoResult
import com.yy.mobile.framework.revenuesdk.gift.reporter.IGiftReporter
import com.yy.mobile.framework.revenuesdk.gift.requestparam.GetGiftBagParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.GetToInfoParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.GetUserAccountParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadAllGiftJsonParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadAllGiftParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadPackageGiftParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadReceiveGiftAmountParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.QueryCouponStoreParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.RankEntranceParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2

import java.util.Collections

/**
 * 礼物服务默认实现
 */
internal class DefaultGiftService : IGiftService {

    companion object {
        /**
         * Log tag shared by every message in this class, so all calls that reach this fallback can
         * be found by one filter.
         */
        private const val TAG = "DefaultGiftService"
    }

    /**
     * Returns a freshly constructed GiftInfo rather than null for any propsId, so callers that
     * dereference the result do not crash; the id is never checked.
     */
    override fun findGiftById(propsId: Int): GiftInfo {
        RLog.error(TAG, "findGiftById be invoked but nothing could be done in DefaultGiftService")
        return GiftInfo()
    }

    /**
     * Same as the one-argument lookup; usedChannel is ignored, so any channel gives the same kind
     * of empty GiftInfo.
     */
    override fun findGiftById(propsId: Int, usedChannel: Int): GiftInfo {
        RLog.error(TAG, "findGiftById be invoked but nothing could be done in DefaultGiftService")
        return GiftInfo()
    }

    /**
     * The country code is dropped and not stored, so a later call cannot see it.
     */
    override fun setCountryCode(countryCode: String?) {
        RLog.error(TAG, "setCountryCode be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * The callback is never invoked with either success or failure, so a caller that waits on it,
     * such as a spinner or a latch, gets no answer.
     */
    override fun getToInfo(param: GetToInfoParam, callback: IGiftRequestCallback<ToInfoResult>) {
        RLog.error(TAG, "getToInfo be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * Like getToInfo, the callback is never invoked.
     */
    override fun getUserAccount(
        param: GetUserAccountParam,
        callback: IGiftRequestCallback<GetUserAccountResult>
    ) {
        RLog.error(TAG, "getUserAccount be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * Returns the shared immutable empty list from Collections even though the type is
     * MutableList, so a caller that adds to it gets UnsupportedOperationException.
     */
    override fun getAllChannelGift(): MutableList<GiftInfo> {
        RLog.error(TAG, "getAllChannelGift be invoked but nothing could be done in DefaultGiftService")
        return Collections.emptyList()
    }

    override fun getRankEntranceInfo(
        param: RankEntranceParam,
        callback: IGiftRequestCallback<RankEntranceResult>
    ) {
        RLog.error(TAG, "getRankEntranceInfo be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * Nothing is cached here, so there is nothing to clear for this channel and category pair.
     */
    override fun clearGiftCacheByChannelAndCategoryId(usedChannel: Int, liveCategoryId: Int) {
        RLog.error(TAG, "clearGiftCacheByChannelAndCategoryId be invoked but nothing could be done in DefaultGiftService")
    }

    override fun queryUserCouponStore(
        param: QueryCouponStoreParam,
        callback: IGiftRequestCallback<QueryCouponStoreResult>
    ) {
        RLog.error(TAG, "queryUserCouponStore be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * forceUpdate makes no difference; the callback is never invoked whether it is true or false.
     */
    override fun loadAllGift(
        param: LoadAllGiftParam,
        callback: IGiftRequestCallback<LoadAllGiftResult>,
        forceUpdate: Boolean
    ) {
        RLog.error(TAG, "loadAllGift be invoked but nothing could be done in DefaultGiftService")
    }

    override fun loadPackageGift(
        param: LoadPackageGiftParam,
        callback: IGiftRequestCallback<LoadPackageGiftResult>
    ) {
        RLog.error(TAG, "loadPackageGift be invoked but nothing could be done in DefaultGiftService")
    }

    override fun clearAllGiftCache() {
        RLog.error(TAG, "clearAllGiftCache be invoked but nothing could be done in DefaultGiftService")
    }

    override fun loadReceiveGiftAmount(
        param: LoadReceiveGiftAmountParam,
        callback: IGiftRequestCallback<LoadReceiveGiftAmountResult>
    ) {
        RLog.error(TAG, "loadReceiveGiftAmount be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * The callback, which would carry the raw JSON as a String, is never invoked, and forceUpdate
     * is ignored.
     */
    override fun loadAllGiftJsonData(
        param: LoadAllGiftJsonParam,
        callback: IGiftRequestCallback<String>,
        forceUpdate: Boolean
    ) {
        RLog.error(TAG, "loadAllGiftJsonData be invoked but nothing could be done in DefaultGiftService")
    }

    override fun getGiftBagInfo(
        param: GetGiftBagParam,
        callback: IGiftRequestCallback<GetGiftBagInfoResult>
    ) {
        RLog.error(TAG, "getGiftBagInfo be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * No gift is sent to any recipient, and the callback never reports success or failure.
     */
    override fun sendGiftToMultiUser(
        param: SendGiftParamV2,
        callback: IGiftRequestCallback<SendGiftResult>
    ) {
        RLog.error(TAG, "sendGiftToMultiUser be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * Same as the multi-user send: nothing is sent and the callback is never called.
     */
    override fun sendGiftToUser(param: SendGiftParam, callback: IGiftRequestCallback<SendGiftResult>) {
        RLog.error(TAG, "sendGiftToUser be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * Gives the same immutable empty list as getAllChannelGift for any usedChannel, so adding to
     * it throws.
     */
    override fun getAllGift(usedChannel: Int): MutableList<GiftInfo> {
        RLog.error(TAG, "getAllGift be invoked but nothing could be done in DefaultGiftService")
        return Collections.emptyList()
    }

    /**
     * liveCategoryId is ignored as well, and the result is the same immutable empty list.
     */
    override fun getAllGift(usedChannel: Int, liveCategoryId: Int): MutableList<GiftInfo> {
        RLog.error(TAG, "getAllGift be invoked but nothing could be done in DefaultGiftService")
        return Collections.emptyList()
    }

    /**
     * The channel is not remembered, so later lookups that take usedChannel behave the same
     * whatever was set here.
     */
    override fun setCurrentUsedChannel(usedChannel: Int) {
        RLog.error(TAG, "setCurrentUsedChannel be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * No callbacks are registered, so removing one is a no-op even if it was added here before.
     */
    override fun removeGiftEventCallback(giftEventCallback: IGiftEventCallback) {
        RLog.error(TAG, "removeGiftEventCallback be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * The callback is not kept, so it will never receive gift events from this service.
     */
    override fun addGiftEventCallback(giftEventCallback: IGiftEventCallback) {
        RLog.error(TAG, "addGiftEventCallback be invoked but nothing could be done in DefaultGiftService")
    }

    /**
     * A null or non-null reporter is both accepted and dropped; nothing will ever report through
     * it.
     */
    override fun registerGiftReporter(iGiftReporter: IGiftReporter?) {
        RLog.error(TAG, "registerGiftReporter be invoked but nothing could be done in DefaultGiftService")
    }
}
