/*
 * Runs the client side of a gift service: each public request method builds a protocol request,
 * fills zero app id or channel with the instance defaults, sends it with a fresh sequence id and
 * registers the caller's callback under that id. Responses come back through onResponseData, which
 * picks a handler by command number; each handler turns the parsed response into a result object
 * and completes the callback for the same seq through CallbackMode, reporting most outcomes to the
 * gift reporter. Server pushes come through onBroadcastData and onUnicastData, which pick a
 * handler by URI, look gifts up in the shared GiftCache where needed, and post events to the
 * registered listeners on the main thread. Two seq-keyed maps carry per-request state from the
 * sending method to its response handler, so they must be filled before the request goes out.
 */
package com.yy.mobile.framework.revenuesdk.gift;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.yy.mobile.framework.revenuesdk.baseapi.data.IRevenueDataReceiver;
import com.yy.mobile.framework.revenuesdk.baseapi.data.IRevenueDataSender;
import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.BaseJsonRequest;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.PSCIMessageBroadcast;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.PSCIMessageResponse;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.PSCIMessageUnicast;
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.WellatoReport;
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.IReporter;
import com.yy.mobile.framework.revenuesdk.baseapi.utils.SeqUtil;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBagAcquireMessage;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBagAddMessage;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftComboFinishInfo;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo;
import com.yy.mobile.framework.revenuesdk.gift.bean.MultiGiftInfo;
import com.yy.mobile.framework.revenuesdk.gift.bean.PackageWalletUpdateMessage;
import com.yy.mobile.framework.revenuesdk.gift.bean.SendGiftResInfo;
import com.yy.mobile.framework.revenuesdk.gift.bean.UserProps;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.GetGiftBagInfoResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.GetUserAccountResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadAllGiftResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadPackageGiftResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.LoadReceiveGiftAmountResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.QueryCouponStoreResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.RankEntranceResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.SendGiftResult;
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.ToInfoResult;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetGiftBagRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetGiftBagResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetPropsByAppIdRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetPropsByAppIdResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetPropsResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetUserAccountRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetUserAccountResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetUserCouponStoreRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetUserCouponStoreResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetUserPropsRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetUserPropsResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetUserReceivePropsAmountRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.GetUserReceivePropsAmountResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.RankEntranceRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.RankEntranceResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.SendGiftToMultiUserRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.SendGiftToMultiUserResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.ToInfoRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.ToInfoResponse;
import com.yy.mobile.framework.revenuesdk.gift.protocol.UseItemRequest;
import com.yy.mobile.framework.revenuesdk.gift.protocol.UseItemResponse;
import com.yy.mobile.framework.revenuesdk.gift.reporter.DefaultGiftReporter;
import com.yy.mobile.framework.revenuesdk.gift.reporter.IGiftReporter;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.GetGiftBagParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.GetToInfoParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.GetUserAccountParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadAllGiftJsonParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadAllGiftParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadPackageGiftParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.LoadReceiveGiftAmountParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.QueryCouponStoreParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.RankEntranceParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParam;
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2;
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser;
import com.yy.mobile.framework.revenuesdk.gift.util.GiftCacheInfoUtil;
import com.yy.mobile.framework.revenuesdk.gift.util.UnicastMsgParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Acts as both the request API and the receiver of its own responses and pushes, so the same
 * instance must be the one that gets the data from the sender. The seq string is the only link
 * between a request and its response.
 */
@SuppressWarnings("rawtypes")
public class GiftServiceImpl implements IRevenueDataReceiver, IGiftService {
    private static final String TAG = "GiftServiceImpl";
    /**
     * 判断请求第三方回调接口的数据类型是否为String，此处用常用的json作为key
     */
    private static final String GIFT_CALLBACK_TYPE_KEY = "json";
    private String mDefalutServiceName;
    private String mDefalutFunctionName;
    private String mCountryCode;
    /**
     * 重试次数上线， 暂时没有使用
     */
    private int retryCount = 0;
    /**
     * Stands in for a zero param.appId in every request method. sendRequest always passes this
     * value to the sender, whatever app id the request carries.
     */
    private int mAppId;
    /**
     * Stands in for a zero channel id in requests. Several results (package gifts, send results,
     * received amounts, cached gift lists) report this channel rather than the one actually
     * requested.
     */
    private int mUsedChannel;
    private Context mContext;
    /**
     * Looper of a dedicated background thread, handed only to GiftCache; no code in this class
     * posts to it itself.
     */
    private Handler workHandler;
    /**
     * When null, sendRequest sends nothing and registers no callback, so the caller is never
     * answered.
     */
    private IRevenueDataSender iDataSender;
    /**
     * 礼物信息本地缓存数据
     */
    private GiftCache mGiftCache;
    /**
     * 每次拉取礼物的参数，需要在回调中拿到channel和categoryId并保存
     */
    private ConcurrentHashMap<String, Pair<Integer, Integer>> loadGiftParamMap = new ConcurrentHashMap<>();
    /**
     * Maps the seq of a loadAllGiftJsonData request to the "json" marker. A 2010 response whose
     * seq carries it is answered with the raw JSON string, not a parsed list. Only
     * onGetPropsJsonDataByAppIdResp removes entries.
     */
    private ConcurrentHashMap<String, String> loadGiftCallBackMap = new ConcurrentHashMap<>();
    /**
     * 礼物数据上报对象
     */
    private IGiftReporter iGiftReporter;
    /**
     * Copy-on-write, so the loops that run on the main thread iterate a snapshot and don't throw
     * if listeners are added or removed from another thread during dispatch.
     */
    private List<IGiftEventCallback> giftCallbackList = new CopyOnWriteArrayList<>();
    /**
     * Every IGiftEventCallback notification is posted here, so listeners always run on the main
     * thread, whatever thread delivered the push.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 0 until setCurrentUsedChannel is called. The three broadcast handlers use it to
     * look up the gift, not the channel carried in the message.
     */
    private int currentUsedchannel; //记录IGiftEventCallback订阅接口调用的时候，当时使用的usedChannel

    /**
     * The order matters: the work thread and its handler must exist before GiftCache is built,
     * because the cache receives that handler. The reporter built here from reporterTag and
     * countryCode can be replaced later by registerGiftReporter.
     */
    public GiftServiceImpl(int appId, int usedChannel, String countryCode, String reporterTag, String defalutServiceName,
                           String defalutFunctionName, boolean isLogDebug, boolean isTestEnv, IRevenueDataSender iDataSender,final Context context,IReporter iReporter ) {
        this.mAppId = appId;
        this.mUsedChannel = usedChannel;
        this.mContext = context;
        this.mCountryCode = countryCode;
        this.mDefalutServiceName = defalutServiceName;
        this.mDefalutFunctionName = defalutFunctionName;
        HandlerThread workThread = new HandlerThread("Revenue_" + "GiftServiceImpl");
        // HandlerThread.getLooper returns null for a thread that was never started, so start must
        // come before the Handler is created.
        workThread.start();
        this.workHandler = new Handler(workThread.getLooper());
        this.mGiftCache = new GiftCache(appId, context, workHandler, usedChannel);
        iGiftReporter = new DefaultGiftReporter(iReporter, reporterTag, countryCode);
        this.iDataSender = iDataSender;
    }

    /**
     * Dispatches each response by cmd. A cmd not listed falls into default and is dropped, so a
     * callback registered for such a seq is not completed here.
     */
    @Override
    public void onResponseData(int appId, PSCIMessageResponse response) {
        RLog.info(TAG, "onResponseData: appId = %d, cmd = %d, jsonMsg = %s", appId, response.cmd,response.jsonMsg);
        switch (response.cmd) {
            // A 2010 response takes one of three routes. If its seq carries the "json" marker, the
            // raw JSON is delivered. Otherwise, if the waiting callback's type argument is String,
            // it fails with -31 when there is no marker. Any other case is parsed as a typed gift
            // list and goes through the cache.
            case 2010:
                GetPropsResponse getpropsResponse = new GetPropsResponse(response.jsonMsg);
                String callbackType = this.loadGiftCallBackMap.get(getpropsResponse.getSeq());
                RLog.info(TAG, "onResponseData: callbackType = %s, seq = %s ", callbackType,getpropsResponse.getSeq());
                // The callback is fetched here only to inspect its generic type. It stays
                // registered in CallbackMode and is completed later by seq inside the chosen
                // handler.
                IGiftRequestCallback callback = CallbackMode.getInstance().getCallback(getpropsResponse.getSeq());
                boolean isStringCallback = isCallBackTypeString(callback);
                RLog.info(TAG, "onResponseData: isStringCallback =" + isStringCallback);
                if (callbackType != null && callbackType.equals(GIFT_CALLBACK_TYPE_KEY)) {
                    onGetPropsJsonDataByAppIdResp(getpropsResponse, response);
                    RLog.info(TAG, "onResponseData: callbackType = json");
                    return;
                } else if (callback != null && isStringCallback) {
                    if (callbackType == null) {
                        // A String callback on a request without the json marker (for example, a
                        // String callback passed to a path that never puts the marker) cannot
                        // accept a typed LoadAllGiftResult, so it is failed with code -31 instead.
                        callback.onFail(-31, "Gift callback data type error");
                    } else {
                        onGetPropsJsonDataByAppIdResp(getpropsResponse, response);
                        RLog.info(TAG, "onResponseData: isStringCallback = true");
                    }
                    return;
                }
                RLog.info(TAG, "onResponseData: isStringCallback = false");
                // The same jsonMsg is parsed a second time, into the typed response that holds the
                // props list, md5 version and compress data.
                GetPropsByAppIdResponse  getPropsByAppIdResponse = new GetPropsByAppIdResponse(response.jsonMsg);
                onGetPropsByAppIdResp(getPropsByAppIdResponse);
                // Runs after the handler, so the cache has already been updated even when no
                // caller is waiting for this seq; only the log records the missing callback.
                if (callback == null){
                    RLog.error(TAG, "onResponseData:GetPropsByAppIdResponse error  callback == null ");
                }
                break;
            case 2001:
                onToInfoResponse(new ToInfoResponse(response.jsonMsg));
                break;
            case 2012:
                onGetUserPropsResponse(new GetUserPropsResponse(response.jsonMsg));
                break;
            // Both commands produce the same UseItemResponse shape and share one handler, which
            // reports them as single-user sends.
            case 2007:
            case 2009:
                onUseItemResponse(new UseItemResponse(response.jsonMsg));
                break;
            case 2042:
                onSendGiftToMultiUserResponse(new SendGiftToMultiUserResponse(response.jsonMsg));
                break;
            case 2006:
                onGetUserReceivePropsAmountResponse(new GetUserReceivePropsAmountResponse(response.jsonMsg));
                break;
            case 2005:
                onGetUserAccountResponse(new GetUserAccountResponse(response.jsonMsg));
                break;
            case 2048:
                onRankEntranceResponse(new RankEntranceResponse(response.jsonMsg));
                break;
            case 2049:
                onGetGiftBagResponse(new GetGiftBagResponse(response.jsonMsg));
                break;
            case 2047:
                onGetUserCouponStoreResponse(new GetUserCouponStoreResponse(response.jsonMsg));
                break;
            default:
                break;
        }
    }


    /**
     * Completes a JSON-mode gift list request. A result of 1 passes response.jsonMsg to the
     * callback unchanged; any other result fails it with the server result and message. This path
     * never reads or updates GiftCache. Success and failure report event ids 34 and 35.
     */
    private void onGetPropsJsonDataByAppIdResp(GetPropsResponse getpropsResponse, PSCIMessageResponse response) {
        WellatoReport.CReportResponse resObj = new WellatoReport.CReportResponse();
        resObj.mUid = getpropsResponse.getUid();
        // The marker is removed before the callback runs, whatever the result, so the seq leaves
        // no JSON flag behind.
        this.loadGiftCallBackMap.remove(getpropsResponse.getSeq());
        RLog.info(TAG, "loadGiftCallBackMap--remove: seq = %d", getpropsResponse.getSeq());
        if (getpropsResponse.getResult() == 1) {
            CallbackMode.getInstance().onCallbackSuccess(getpropsResponse.getSeq(), response.jsonMsg);
            if (iGiftReporter != null) {
                resObj.mEventId = "34";
                resObj.mEventaliae = "拉取所有礼物成功";
                resObj.mErrCode = "" + getpropsResponse.getResult();
                resObj.mErrMsg = getpropsResponse.getMessage();
                iGiftReporter.onLoadAllGiftResault(resObj);
            }
            RLog.info(TAG, "onGetPropsJsonDataByAppIdResp sucess:" + response.jsonMsg);
        } else {
            CallbackMode.getInstance().onCallbackFail(getpropsResponse.getSeq(), getpropsResponse.getResult(),
                    getpropsResponse.getMessage());
            RLog.error(TAG, "onGetPropsJsonDataByAppIdResp fail reason = %s", getpropsResponse.getMessage());
            if (iGiftReporter != null) {
                resObj.mEventId = "35";
                resObj.mEventaliae = "拉取所有礼物失败";
                resObj.mErrCode = "" + getpropsResponse.getResult();
                resObj.mErrMsg = getpropsResponse.getMessage();
                iGiftReporter.onLoadAllGiftResault(resObj);
            }
        }
    }

    /**
     * Completes a typed gift list request and keeps GiftCache in step. The channel/category pair
     * stored by loadAllGift is removed first, whatever the result. On result 1, the list comes
     * from the cache or from the response, depending on compressData. On any other result, the
     * stored pair drives a reload from cache and the callback fails.
     */
    private void onGetPropsByAppIdResp(GetPropsByAppIdResponse getPropsByAppIdResponse) {
        WellatoReport.CReportResponse resObj = new WellatoReport.CReportResponse();
        resObj.mUid = getPropsByAppIdResponse.getUid();
        Pair<Integer,Integer> channelAndCategoryIdPair =  loadGiftParamMap.remove(getPropsByAppIdResponse.getSeq());
        RLog.info(TAG, "loadGiftParamMap--remove: seq = %d", getPropsByAppIdResponse.getSeq());
        if (getPropsByAppIdResponse.getResult() == 1) {
            // Keyed by the channel and category the server echoes back, not by the pair stored at
            // request time, so cache reads and writes follow the response's own fields.
            List<GiftInfo> giftInfoList = mGiftCache.getGiftList(getPropsByAppIdResponse.getUsedChannel(), getPropsByAppIdResponse.getLiveCategoryId());

            // Empty compressData is treated as "unchanged since lastMd5Hash": the cached list read
            // above is returned and the cache is left alone. Any other value replaces the list
            // with the server's props list and writes it to the cache.
            if ("".equals(getPropsByAppIdResponse.getCompressData())) {
                RLog.info(TAG, "onGetPropsByAppIdResp : md5Hash not change");
            } else {
                giftInfoList = getPropsByAppIdResponse.getPropsList();
                this.mGiftCache.updateGiftList(getPropsByAppIdResponse.getUsedChannel(), getPropsByAppIdResponse.getLiveCategoryId(),
                        getPropsByAppIdResponse.getPropsList(), getPropsByAppIdResponse.getUrlPrefix(),
                        getPropsByAppIdResponse.getCompressData(), giftInfoList.isEmpty() ? "" : getPropsByAppIdResponse.getMd5Version());
            }

            // The cache can return null when nothing is cached for the pair and the server sent no
            // new data; callbacks always receive a list, possibly empty.
            if(giftInfoList == null){
                giftInfoList = new ArrayList<>();
            }


			// Unlike the cache-hit path in loadAllGift, channelId here is the response's channel,
			// and compressData is passed through as received.
			LoadAllGiftResult result = new LoadAllGiftResult();
			result.appId = this.mAppId;
			result.channelId = getPropsByAppIdResponse.getUsedChannel();
			result.giftList = giftInfoList;
			result.expand = getPropsByAppIdResponse.getExpand();
			result.compressData = getPropsByAppIdResponse.getCompressData();
			CallbackMode.getInstance().onCallbackSuccess(getPropsByAppIdResponse.getSeq(), result);
            if (iGiftReporter != null) {
                resObj.mEventId = "34";
                resObj.mEventaliae = "拉取所有礼物成功";
                resObj.mErrCode = "" + getPropsByAppIdResponse.getResult();
                resObj.mErrMsg = getPropsByAppIdResponse.getMessage();
                iGiftReporter.onLoadAllGiftResault(resObj);
            }
			RLog.info(TAG, "onGetPropsByAppIdResp sucess, seq:" + getPropsByAppIdResponse.getSeq());

		} else {
            //拉取失败，需要尝试加载缓存数据
            if(channelAndCategoryIdPair != null){
                mGiftCache.loadGiftListFromCache(channelAndCategoryIdPair.first, channelAndCategoryIdPair.second);
            }
			CallbackMode.getInstance().onCallbackFail(getPropsByAppIdResponse.getSeq(),
					getPropsByAppIdResponse.getResult(), getPropsByAppIdResponse.getMessage());
			RLog.error(TAG, "GetPropsByAppIdResponse fail reason = %s", getPropsByAppIdResponse.getMessage());
            if (iGiftReporter != null) {
                resObj.mEventId = "35";
                resObj.mEventaliae = "拉取所有礼物失败";
                resObj.mErrCode = "" + getPropsByAppIdResponse.getResult();
                resObj.mErrMsg = getPropsByAppIdResponse.getMessage();
                iGiftReporter.onLoadAllGiftResault(resObj);
            }
        }
    }

    /***
     * 2001
     */
    private void onToInfoResponse(ToInfoResponse toInfoResponse) {
        if (toInfoResponse.getResult() == 1) {
            ToInfoResult result = new ToInfoResult(toInfoResponse.getAccountList(), toInfoResponse.getUserPropsList(),
                    toInfoResponse.getAccountPeriodList(), toInfoResponse.getMinAmountLimit());
            CallbackMode.getInstance().onCallbackSuccess(toInfoResponse.getSeq(), result);
        } else {
            RLog.error(TAG, "onToInfoResponse fail reason = %s", toInfoResponse.getMessage());
            CallbackMode.getInstance().onCallbackFail(toInfoResponse.getSeq(), toInfoResponse.getResult(),
                    toInfoResponse.getMessage());
        }
    }

    /***
     * 2005
     */
    private void onGetUserAccountResponse(GetUserAccountResponse getUserAccountResponse) {
        if (getUserAccountResponse.getResult() == 1) {
            GetUserAccountResult result = new GetUserAccountResult(getUserAccountResponse.getMinAmountLimit(),
                    getUserAccountResponse.getAccountList(), getUserAccountResponse.getAccountPeriodList());
            CallbackMode.getInstance().onCallbackSuccess(getUserAccountResponse.getSeq(), result);
        } else {
            RLog.error(TAG, "onGetUserAccountResponse fail reason = %s", getUserAccountResponse.getMessage());
            CallbackMode.getInstance().onCallbackFail(getUserAccountResponse.getSeq(), getUserAccountResponse.getResult(),
                    getUserAccountResponse.getMessage());
        }
    }

    /***
     * 2012
     */
    private void onGetUserPropsResponse(GetUserPropsResponse getUserPropsResponse) {
        WellatoReport.CReportResponse resObj = new WellatoReport.CReportResponse();
        resObj.mUid = getUserPropsResponse.getUid();
        if (getUserPropsResponse.getResult() == 1) {
            RLog.info(TAG, "onGetUserPropsResponse: uid = %d, appId = %d, usedChannel = %d",
                    getUserPropsResponse.getUid(), getUserPropsResponse.getAppId(),
                    getUserPropsResponse.getUsedChannel());
            List<GiftInfo> giftInfoList = new ArrayList<>();
            // A missing item list is not an error: the callback still succeeds, with an empty
            // package list.
            if (getUserPropsResponse.getUserProps().propsItemList != null) {
                for (UserProps.PropsItem item : getUserPropsResponse.getUserProps().propsItemList) {
                    GiftInfo giftInfo = findGiftById(item.propsId, getUserPropsResponse.getUsedChannel());
                    if (giftInfo != null) {
                        // count and expireCount are written onto the GiftInfo object that
                        // findGiftById returned.
                        giftInfo.count = item.count;
                        giftInfo.expireCount = item.expireCount;
                        giftInfoList.add(giftInfo);
                    }
                }
            }
            // channelId is the instance default, not the usedChannel of the response used for the
            // lookup above.
            LoadPackageGiftResult result = new LoadPackageGiftResult();
            result.appId = this.mAppId;
            result.channelId = this.mUsedChannel;
            result.packageGiftList = giftInfoList;
            CallbackMode.getInstance().onCallbackSuccess(getUserPropsResponse.getSeq(), result);
            if (iGiftReporter != null) {
                resObj.mEventId = "36";
                resObj.mEventaliae = "拉取包裹礼物成功";
                resObj.mErrCode = "" + getUserPropsResponse.getResult();
                resObj.mErrMsg = getUserPropsResponse.getMessage();
                iGiftReporter.onLoadPackageGiftResault(resObj);
            }
        } else {
            RLog.error(TAG, "onGetUserPropsResponse fail reason = %s", getUserPropsResponse.getMessage());
            CallbackMode.getInstance().onCallbackFail(getUserPropsResponse.getSeq(), getUserPropsResponse.getResult(),
                    getUserPropsResponse.getMessage());
            if (iGiftReporter != null) {
                resObj.mEventId = "37";
                resObj.mEventaliae = "拉取包裹礼物失败";
                resObj.mErrCode = "" + getUserPropsResponse.getResult();
                resObj.mErrMsg = getUserPropsResponse.getMessage();
                iGiftReporter.onLoadPackageGiftResault(resObj);
            }
        }
    }

    /**
     * 2048
     */
    private void onRankEntranceResponse(RankEntranceResponse response) {
        if (response.getResult() == 1) {
            RLog.info(TAG, "onRankEntranceResponse success");
            RankEntranceResult result = new RankEntranceResult(response.getRankList());
            CallbackMode.getInstance().onCallbackSuccess(response.getSeq(), result);
        } else {
            RLog.error(TAG, "onGetUserPropsResponse fail reason = %s", response.getMessage());
            CallbackMode.getInstance().onCallbackFail(response.getSeq(), response.getResult(),
                    response.getMessage());
        }
    }

    /**
     * 2049
     */
    private void onGetGiftBagResponse(GetGiftBagResponse response) {
        if (response.getResult() == 1) {
            RLog.info(TAG, "onGetGiftBagResponse success");
            GetGiftBagInfoResult result = new GetGiftBagInfoResult();
            result.firstCharge = response.getFirstCharge();
            result.hasBuy = response.getHasBuy();
            result.purchasedNum = response.getPurchasedNum();
            result.giftBags = response.getGiftBags();
            result.beginTime = response.getBeginTime();
            result.endTime = response.getEndTime();
            result.currentActivityConf = response.getCurrentActivityConf();
            CallbackMode.getInstance().onCallbackSuccess(response.getSeq(), result);
        } else {
            RLog.error(TAG, "onGetGiftBagResponse fail reason = %s", response.getMessage());
            CallbackMode.getInstance().onCallbackFail(response.getSeq(), response.getResult(), response.getMessage());
        }
    }

    /**
     * 2042
     */
    private void onSendGiftToMultiUserResponse(SendGiftToMultiUserResponse sendGiftResponse) {
        WellatoReport.CReportResponse resObj = new WellatoReport.CReportResponse();
        resObj.mUid = sendGiftResponse.getUid();
        String seq = sendGiftResponse.getSeq();
        int result = sendGiftResponse.getResult();
        String message = sendGiftResponse.getMessage();

        SendGiftResInfo resInfo = new SendGiftResInfo();
        resInfo.propsId = sendGiftResponse.getPropsId();
        resInfo.count = sendGiftResponse.getCount();
        resInfo.appId = sendGiftResponse.getAppId();
        resInfo.senderuid = sendGiftResponse.getSenderUid();
        resInfo.sendernickname = sendGiftResponse.getSendernickname();
        resInfo.expend = sendGiftResponse.getExpend();
        resInfo.confirmUrl = sendGiftResponse.getConfirmUrl();
        // Example: result -10 takes this branch, so the caller gets a SendGiftResult and the error
        // code reported is "-10".
        if (result == 1 || result == -10) {
            SendGiftResult sendGiftResult = new SendGiftResult();
            sendGiftResult.appId = this.mAppId;
            sendGiftResult.channelId = this.mUsedChannel;
            sendGiftResult.resInfo = resInfo;
            CallbackMode.getInstance().onCallbackSuccess(seq, sendGiftResult);
            if (iGiftReporter != null) {
                // One resObj serves both reporter calls: its event id and alias are overwritten
                // between them, while error code and message stay the same.
                resObj.mEventId = "32";
                resObj.mEventaliae = "赠送礼物给多个用户成功";
                resObj.mErrCode = "" + result;
                resObj.mErrMsg = message;
                iGiftReporter.onSendGiftToMultiUserResault(resObj);
                resObj.mEventId = "202";
                resObj.mEventaliae = "赠送礼物给多人成功";
                iGiftReporter.onSendSingleSummaryResult(resObj);
            }
        } else {
            CallbackMode.getInstance().onCallbackFail(seq, result, message);
            if (iGiftReporter != null) {
                resObj.mEventId = "33";
                resObj.mEventaliae = "赠送礼物给多个用户失败";
                resObj.mErrCode = "" + result;
                resObj.mErrMsg = message;
                iGiftReporter.onSendGiftToMultiUserResault(resObj);
                resObj.mEventId = "203";
                resObj.mEventaliae = "赠送礼物给多人成功";
                iGiftReporter.onSendSingleSummaryResult(resObj);
            }
        }
    }

    /**
     * 2007, 2009
     */
    private void onUseItemResponse(UseItemResponse sendGiftResponse) {
        WellatoReport.CReportResponse resObj = new WellatoReport.CReportResponse();
        resObj.mUid = sendGiftResponse.getUid();
        String seq = sendGiftResponse.getSeq();
        int result = sendGiftResponse.getResult();
        String message = sendGiftResponse.getMessage();

        SendGiftResInfo resInfo = new SendGiftResInfo();
        resInfo.propsId = sendGiftResponse.getPropsId();
        resInfo.count = sendGiftResponse.getCount();
        resInfo.appId = sendGiftResponse.getAppId();
        resInfo.senderuid = sendGiftResponse.getSenderUid();
        resInfo.sendernickname = sendGiftResponse.getSendernickname();
        resInfo.recveruid = sendGiftResponse.getRecveruid();
        resInfo.recvernickname = sendGiftResponse.getRecvernickname();
        resInfo.realRecveruid = sendGiftResponse.getRealRecveruid();
        resInfo.realRecvernickname = sendGiftResponse.getRealRecvernickname();
        resInfo.expend = sendGiftResponse.getExpend();
        resInfo.confirmUrl = sendGiftResponse.getConfirmUrl();
        resInfo.buyCount = sendGiftResponse.getBuyCount();
        if (result == 1 || result == -10) {
            SendGiftResult sendGiftResult = new SendGiftResult();
            sendGiftResult.appId = this.mAppId;
            sendGiftResult.channelId = this.mUsedChannel;
            sendGiftResult.resInfo = resInfo;
            CallbackMode.getInstance().onCallbackSuccess(seq, sendGiftResult);
            if (iGiftReporter != null) {
                resObj.mEventId = "30";
                resObj.mEventaliae = "赠送礼物给单个用户成功";
                resObj.mErrCode = "" + result;
                resObj.mErrMsg = message;
                iGiftReporter.onSendGiftToUserResault(resObj);
                resObj.mEventId = "200";
                resObj.mEventaliae = "赠送礼物给个人成功";
                iGiftReporter.onSendSingleSummaryResult(resObj);
            }
        } else {
            CallbackMode.getInstance().onCallbackFail(seq, result, message);
            if (iGiftReporter != null) {
                resObj.mEventId = "31";
                resObj.mEventaliae = "赠送礼物给单个用户失败";
                resObj.mErrCode = "" + result;
                resObj.mErrMsg = message;
                iGiftReporter.onSendGiftToUserResault(resObj);
                resObj.mEventId = "201";
                resObj.mEventaliae = "赠送礼物给个人成功";
                iGiftReporter.onSendSingleSummaryResult(resObj);
            }
        }
    }

    /**
     * 2006
     */
    private void onGetUserReceivePropsAmountResponse(GetUserReceivePropsAmountResponse response) {
        if (response.getResult() == 1) {
            RLog.info(TAG, "onGetUserReceivePropsAmountResponse: uid = %d, appId = %d, usedChannel = %d",
                    response.getUid(), response.getAppId(), response.getUsedChannel());
            LoadReceiveGiftAmountResult result = new LoadReceiveGiftAmountResult();
            result.appId = this.mAppId;
            result.channelId = this.mUsedChannel;
            result.giftList = response.getRecvPropsList();
            CallbackMode.getInstance().onCallbackSuccess(response.getSeq(), result);
        } else {
            RLog.error(TAG, "onGetUserReceivePropsAmountResponse fail reason = %s", response.getMessage());
            CallbackMode.getInstance().onCallbackFail(response.getSeq(), response.getResult(),
                    response.getMessage());
        }
    }

    /**
     * 2047 查询用户的优惠券仓库数据
     */
    private void onGetUserCouponStoreResponse(GetUserCouponStoreResponse response) {
        RLog.info(TAG, "onGetUserCouponStoreResponse: uid = %d, appId = %d, result = %d, message = %s",
                response.getUid(), response.getAppId(), response.getResult(),
                response.getMessage());
        if (response.isSuccess()) {
            CallbackMode.getInstance().onCallbackSuccess(response.getSeq(), response.getRspResult());
        } else {
            CallbackMode.getInstance().onCallbackFail(response.getSeq(), response.getResult(),
                    response.getMessage());
        }
    }

    /**
     * Each of three fixed URI values routes to its own broadcast handler; anything else is only
     * logged, and no listener hears of it.
     */
    @Override
    public void onBroadcastData(int appId, PSCIMessageBroadcast broadcastMessage) {
        if (broadcastMessage.getUri() == 4042323043L) {
            onGiftBroadcastData(broadcastMessage);
        } else if (broadcastMessage.getUri() == 4042392419L) {
            onGiftComboFinishData(broadcastMessage);
        } else if (broadcastMessage.getUri() == 4042393955L) {
            onMultiGiftBroadcastData(broadcastMessage);
        } else {
            RLog.error(TAG, "onBroadcastData not match any uri!");
        }
    }

    /**
     * Unicast pushes are routed the same way, by comparing the URI with three fixed values; an
     * unmatched URI is only logged.
     */
    @Override
    public void onUnicastData(int appId, PSCIMessageUnicast messageUnicast) {
        if (messageUnicast.getUri() == 4042324323L) {
            onGiftBagAddMessage(messageUnicast);
        } else if (messageUnicast.getUri() == 4042389603L) {
            onGiftBagAcquireMessage(messageUnicast);
        } else if (messageUnicast.getUri() == 4042390371L) {
            onUpdatePackageWallet(messageUnicast);
        } else {
            RLog.error(TAG, "onUnicastData not match any uri!");
        }
    }

    /**
     * Reports a request failure for a seq. The cmd is ignored, so every request type fails the
     * same way, with the code and message supplied by the sender.
     */
    @Override
    public void onRequestError(int appId, String seq, int cmd, int resCode, String resMsg) {
        CallbackMode.getInstance().onCallbackFail(seq, resCode, resMsg);
    }

    /**
     * Cache first. Unless isGetAllChannelGift is set, a non-empty cached list for the channel and
     * category is returned at once, on the caller's thread, with no request sent. Example:
     * param.channelId 0 with mUsedChannel 7 reads channel 7. Otherwise a request is sent carrying
     * the cached md5 hash, and the result arrives later through onGetPropsByAppIdResp.
     */
    @Override
    public void loadAllGift(@NonNull final LoadAllGiftParam param, @NonNull final IGiftRequestCallback<LoadAllGiftResult> callback, boolean isGetAllChannelGift) {
        RLog.info(TAG, "loadAllGift: appId = %d, usedChannel = %d, uid = %d, liveCategoryId = %d, ticket = %s",
                param.appId, param.channelId, param.uid,param.liveCategoryId, param.ticket);
        int appId = param.appId == 0 ? this.mAppId : param.appId;
        int channelId = param.channelId == 0 ? this.mUsedChannel : param.channelId;
        // Only app id and channel fall back to defaults; liveCategoryId is used as given,
        // including 0.
        List<GiftInfo> giftInfoList = this.mGiftCache.getGiftList(channelId, param.liveCategoryId);
        //不强制获取并且本地缓存了全量数据，则使用本地缓存数据，不做MD5Hash判断
        if(!isGetAllChannelGift && giftInfoList != null && !giftInfoList.isEmpty()){
            GiftCacheInfo giftCacheInfo = GiftCacheInfoUtil.readGiftCacheInfoData(mContext, channelId, param.liveCategoryId);
            LoadAllGiftResult cacheResult = new LoadAllGiftResult();
            cacheResult.appId = this.mAppId;
            // This cache-hit result reports the instance default channel, even when another
            // channel was requested.
            cacheResult.channelId = this.mUsedChannel;
            cacheResult.giftList = giftInfoList;
            if(giftCacheInfo != null){
                // compressData comes from the cache info stored on disk for the pair, or is empty
                // when none is stored.
                cacheResult.compressData = giftCacheInfo.compressData;
            }else {
                cacheResult.compressData = "";
            }
            callback.onSuccess(cacheResult);
        }else {
            GetPropsByAppIdRequest request = new GetPropsByAppIdRequest();
            request.seq = SeqUtil.increaseSeqId();
            request.uid = param.uid;
            request.appId = appId;
            request.usedChannel = channelId;
            request.sid = param.sid;
            request.ssid = param.ssid;
            request.recvUid = param.recvUid;
            request.filterPropsTypes = param.filterPropsTypes;
            request.countryCode = param.countryCode;
            request.liveCategoryId = param.liveCategoryId;
            // The hash of the last cached list lets the server reply with empty compressData when
            // nothing changed, which the response handler treats as "keep the cache".
            request.lastMd5Hash = this.mGiftCache.getLastMd5Hash(channelId, param.liveCategoryId);
            if(isGetAllChannelGift){
                request.lastMd5Hash = "";//拉取所有礼物的时候md5Hash传空
            }
            request.clientVersion = param.clientVersion;
            request.ticket = param.ticket;
            request.version = param.version;
            // Stored before sending, so the response handler can find the requested pair even if
            // the reply arrives on another thread before this method returns.
            this.loadGiftParamMap.put(request.seq,new Pair<>(request.usedChannel,request.liveCategoryId));
            RLog.info(TAG, "loadGiftParamMap--put: seq = %s", request.seq);
            sendRequest(request.seq, request, param.retry, callback);
            RLog.info(TAG, "sendRequest: request = %s", request.toString());
        }
    }

    /**
     * Always sends a request and never reads or writes GiftCache. The caller supplies lastMd5Hash,
     * and the answer is the raw response JSON string.
     */
    @Override
    public void loadAllGiftJsonData(@NonNull LoadAllGiftJsonParam param, @NonNull IGiftRequestCallback<String> callback, boolean isGetAllChannelGift) {
        RLog.info(TAG, "loadAllGiftJsonData: appId = %d, usedChannel = %d, uid = %d, liveCategoryId = %d, ticket = %d",
                param.appId, param.channelId, param.uid,param.liveCategoryId, param.ticket);
        int appId = param.appId == 0 ? this.mAppId : param.appId;
        int channelId = param.channelId == 0 ? this.mUsedChannel : param.channelId;
        GetPropsByAppIdRequest request = new GetPropsByAppIdRequest();
        request.seq = SeqUtil.increaseSeqId();
        request.uid = param.uid;
        request.appId = appId;
        request.usedChannel = channelId;
        request.sid = param.sid;
        request.ssid = param.ssid;
        request.recvUid = param.recvUid;
        request.filterPropsTypes = param.filterPropsTypes;
        request.countryCode = param.countryCode;
        request.liveCategoryId = param.liveCategoryId;
        request.lastMd5Hash = param.lastMd5Hash;
        if(isGetAllChannelGift){
            request.lastMd5Hash = "";//拉取所有礼物的时候md5Hash传空
        }
        request.clientVersion = param.clientVersion;
        request.ticket = param.ticket;
        request.version = param.version;
        // The marker must be in place before sending. Without it, onResponseData would fail a
        // String callback with -31 or take the typed path.
        this.loadGiftCallBackMap.put(request.seq, GIFT_CALLBACK_TYPE_KEY);
        RLog.info(TAG, "loadGiftCallBackMap--put: seq = %d", request.seq);
        sendRequest(request.seq, request, param.retry, callback);
        RLog.info(TAG, "sendRequest: seq = %d", request.seq);
    }

    /**
     * Requests the user's package items (cmd 2012 in the handler). The result lists only items
     * whose gift is already in the cache for the response's channel.
     */
    @Override
    public void loadPackageGift(@NonNull LoadPackageGiftParam param, @NonNull IGiftRequestCallback<LoadPackageGiftResult> callback) {
        RLog.info(TAG, "loadPackageGift: appId = %d, usedChannel = %d, uid = %d", param.appId,
                param.channelId, param.uid);

        int appId = param.appId == 0 ? this.mAppId : param.appId;
        int channelId = param.channelId == 0 ? this.mUsedChannel : param.channelId;

        GetUserPropsRequest request = new GetUserPropsRequest();
        request.seq = SeqUtil.increaseSeqId();
        request.uid = param.uid;
        request.sid = param.sid;
        request.ssid = param.ssid;
        request.appId = appId;
        request.usedChannel = channelId;
        request.ticket = param.ticket;
        sendRequest(request.seq, request, param.retry, callback);
    }

    /**
     * Sends a query for received gift amounts, including anchorUid; the answer comes back through
     * the 2006 handler.
     */
    @Override
    public void loadReceiveGiftAmount(@NonNull LoadReceiveGiftAmountParam param,
                                      @NonNull IGiftRequestCallback<LoadReceiveGiftAmountResult> callback) {
        RLog.info(TAG, "loadReceiveGiftAmount: appId = %d, usedChannel = %d, uid = %d", param.appId,
                param.channelId, param.uid);

        int appId = param.appId == 0 ? this.mAppId : param.appId;
        int channelId = param.channelId == 0 ? this.mUsedChannel : param.channelId;

        GetUserReceivePropsAmountRequest request = new GetUserReceivePropsAmountRequest();
        request.seq = SeqUtil.increaseSeqId();
        request.uid = param.uid;
        request.sid = param.sid;
        request.ssid = param.ssid;
        request.appId = appId;
        request.usedChannel = channelId;
        request.anchorUid = param.anchorUid;
        sendRequest(request.seq, request, param.retry, callback);
    }

    /**
     * Delegates to sendUseItemRequest. The log prints the instance defaults, not the app id or
     * channel in the param.
     */
    @Override
    public void sendGiftToUser(@NonNull SendGiftParam sendGiftParam, @NonNull IGiftRequestCallback<SendGiftResult> callback) {
        RLog.info(TAG, "loadPackageGift: appId = %d, usedChannel = %d, senderUid = %d, reciverUid = %d", this.mAppId,
                this.mUsedChannel, sendGiftParam.senderuid, sendGiftParam.recveruid);

        sendUseItemRequest(sendGiftParam, callback);
    }

    /**
     * The sender uid fills both uid and senderUid. The reply is handled as cmd 2042, where -10
     * counts as success.
     */
    @Override
    public void sendGiftToMultiUser(@NonNull SendGiftParamV2 sendGiftParam,
                                    @NonNull IGiftRequestCallback<SendGiftResult> callback) {

        int appId = sendGiftParam.appId == 0 ? this.mAppId : sendGiftParam.appId;
        int channelId = sendGiftParam.channelId == 0 ? this.mUsedChannel : sendGiftParam.channelId;

        SendGiftToMultiUserRequest request = new SendGiftToMultiUserRequest();
        request.seq = SeqUtil.increaseSeqId();
        request.uid = sendGiftParam.senderuid;
        request.sid = sendGiftParam.sid;
        request.ssid = sendGiftParam.ssid;
        request.appId = appId;
        request.usedChannel = channelId;
        request.propsId = sendGiftParam.propsId;
        request.count = sendGiftParam.count;
        request.senderUid = sendGiftParam.senderuid;
        request.sendernickname = sendGiftParam.sendernickname;
        request.expend = sendGiftParam.expand;
        request.isAutoBuy = sendGiftParam.isAutoBuy;
        request.payGateOrderId = sendGiftParam.payGateOrderId;
        request.payWay = sendGiftParam.payWay;
        request.payAdditionInfo = sendGiftParam.payAdditionInfo;
        request.targetUsers = sendGiftParam.targetUsers;

        sendRequest(request.seq, request, sendGiftParam.retry, callback);
    }

    /**
     * Builds a ToInfoRequest for the user; the answer comes back through the 2001 handler.
     */
    @Override
    public void getToInfo(@NonNull GetToInfoParam param, @NonNull IGiftRequestCallback<ToInfoResult> callback) {
        RLog.info(TAG, "getToInfo: appId = %d, usedChannel = %d, uid = %d", this.mAppId,
                this.mUsedChannel, param.uid);

        int appId = param.appId == 0 ? this.mAppId : param.appId;
        int channelId = param.channelId == 0 ? this.mUsedChannel : param.channelId;

        ToInfoRequest request = new ToInfoRequest();
        request.seq = SeqUtil.increaseSeqId();
        request.uid = param.uid;
        request.sid = param.sid;
        request.ssid = param.ssid;
        request.appId = appId;
        request.usedChannel = channelId;
        sendRequest(request.seq, request, param.retry, callback);
    }

    /**
     * Uses the GetUserAccountRequest constructor, with an empty string in the fourth position and
     * a fresh seq, and reads the seq back from the request for sendRequest.
     */
    @Override
    public void getUserAccount(@NonNull GetUserAccountParam param, @NonNull IGiftRequestCallback<GetUserAccountResult> callback) {
        RLog.info(TAG, "getUserAccount: appId = %d, usedChannel = %d, uid = %d", this.mAppId,
                this.mUsedChannel, param.getUid());

        int appId = param.getAppId() == 0 ? this.mAppId : param.getAppId();
        int channelId = param.getChannelId() == 0 ? this.mUsedChannel : param.getChannelId();
        GetUserAccountRequest request = new GetUserAccountRequest(param.getUid(), appId, channelId, "", SeqUtil.increaseSeqId(), param.getSid(),
                param.getSsid());
        sendRequest(request.getSeq(), request, param.getRetry(), callback);
    }

    /**
     * Copies code, rtype, ctype, latest, size and timeParam from the param without checking them;
     * the answer comes back through the 2048 handler.
     */
    @Override
    public void getRankEntranceInfo(@NonNull RankEntranceParam param, @NonNull IGiftRequestCallback<RankEntranceResult> callback) {
        RLog.info(TAG, "getRankEntranceInfo: appId = %d, usedChannel = %d, uid = %d", this.mAppId,
                this.mUsedChannel, param.uid);

        int appId = param.appId == 0 ? this.mAppId : param.appId;
        int channelId = param.channelId == 0 ? this.mUsedChannel : param.channelId;
        RankEntranceRequest request = new RankEntranceRequest();

        request.seq = SeqUtil.increaseSeqId();
        request.uid = param.uid;
        request.appId = appId;
        request.usedChannel = channelId;
        request.code = param.code;
        request.rtype = param.rtype;
        request.ctype = param.ctype;
        request.latest = param.latest;
        request.size = param.size;
        request.timeParam = param.timeParam;
        sendRequest(request.seq, request, param.retry, callback);
    }

    /**
     * The channel fallback reads param.usedChannel, where the other methods use a channelId field.
     */
    @Override
    public void getGiftBagInfo(@NonNull GetGiftBagParam param, @NonNull IGiftRequestCallback<GetGiftBagInfoResult> callback) {
        RLog.info(TAG, "getGiftBagInfo: appId = %d, usedChannel = %d", this.mAppId,
                this.mUsedChannel);

        int appId = param.appId == 0 ? this.mAppId : param.appId;
        int usedChannel = param.usedChannel == 0 ? this.mUsedChannel : param.usedChannel;

        GetGiftBagRequest request = new GetGiftBagRequest();

        request.seq = SeqUtil.increaseSeqId();
        request.appId = appId;
        request.uid = param.uid;
        request.usedChannel = usedChannel;
        request.giftPropId = param.giftPropId;
        request.currencyType = param.currencyType;
        request.actId = param.actId;
        sendRequest(request.seq, request, param.retry, callback);
    }

    /**
     * Unlike the other requests, the seq is generated here and written onto the param after the
     * request object is built from it. A null target list is passed, where other methods pass
     * param.retry.
     */
    @Override
    public void queryUserCouponStore(@NonNull QueryCouponStoreParam param, @NonNull IGiftRequestCallback<QueryCouponStoreResult> callback) {
        RLog.info(TAG, "queryUserCouponStore: appId = %d, usedChannel = %d", this.mAppId,
                this.mUsedChannel);

        String seq = SeqUtil.increaseSeqId();
        GetUserCouponStoreRequest request = new GetUserCouponStoreRequest(param);
        param.setSeq(seq);
        sendRequest(seq, request, null, callback);
    }

    /**
     * Same as the two-argument form with category 0.
     */
    @Override
    public List<GiftInfo> getAllGift(int usedChannel) {
        List<GiftInfo> tempGiftList = this.getAllGift(usedChannel, 0);
        return tempGiftList;
    }

    /**
     * Reads the in-memory cache without any request and may return null when nothing is cached for
     * the pair, as loadAllGift and onGetPropsByAppIdResp already allow for.
     */
    @Override
    public List<GiftInfo> getAllGift(int usedChannel, int categoryId) {
        return this.mGiftCache.getGiftList(usedChannel, categoryId);
    }

    /**
     * Returns a new empty list on every call, whatever has been cached.
     */
    @Override
    public List<GiftInfo> getAllChannelGift() {
        return new ArrayList<>();
    }

    @Override
    public GiftInfo findGiftById(int id) {
        return mGiftCache.findGiftById(id);
    }

    @Override
    public GiftInfo findGiftById(int id, int usedChannel) {
        return mGiftCache.findGiftById(id, usedChannel);
    }

    @Override
    public void clearAllGiftCache() {
        mGiftCache.clearAllGiftCache();
    }

    @Override
    public void clearGiftCacheByChannelAndCategoryId(int usedChannel, int liveCategoryId) {
        mGiftCache.clearGiftCacheByChannelAndCategoryId(usedChannel, liveCategoryId);
    }

    /**
     * Changes the channel in which later broadcast pushes look up their gift; already posted
     * events are unaffected.
     */
    @Override
    public void setCurrentUsedChannel(int channel) {
        this.currentUsedchannel = channel;
    }

    /**
     * A listener already in the list (by equals) is not added twice, so each is notified once per
     * event.
     */
    @Override
    public void addGiftEventCallback(@NonNull IGiftEventCallback giftEventCallback) {
        if (!giftCallbackList.contains(giftEventCallback)) {
            giftCallbackList.add(giftEventCallback);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    @Override
    public void removeGiftEventCallback(@NonNull IGiftEventCallback giftEventCallback) {
        if (giftCallbackList.contains(giftEventCallback)) {
            giftCallbackList.remove(giftEventCallback);
        }
    }

    /**
     * Replaces the default reporter. Passing null turns off every report, because each report site
     * checks for null first.
     */
    @Override
    public void registerGiftReporter(IGiftReporter reporter) {
        this.iGiftReporter = reporter;
    }

    @Override
    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    /**
     * 没使用retryCount * 2  多次重试
     */
    private void sendRequest(String seq, BaseJsonRequest request, ArrayList<Integer> targetUids, IGiftRequestCallback callback) {
        if (iDataSender != null) {
            this.iDataSender.sendData(this.mAppId, seq, targetUids, request.marshall());
            if (callback != null) {
                CallbackMode.getInstance().registerCallback(seq, callback);
            }
        }
    }

    /**
     * Builds the single-receiver send. recveruid fills both the receiver and anchorUid fields, and
     * app id and channel fall back to the defaults when 0.
     */
    private void sendUseItemRequest(SendGiftParam param, IGiftRequestCallback<SendGiftResult> callback) {

        int appId = param.appId == 0 ? this.mAppId : param.appId;
        int channelId = param.channelId == 0 ? this.mUsedChannel : param.channelId;

        retryCount = 3;
        UseItemRequest request = new UseItemRequest();
        request.seq = SeqUtil.increaseSeqId();
        request.uid = param.senderuid;
        request.sid = param.sid;
        request.ssid = param.ssid;
        request.appId = appId;
        request.usedChannel = channelId;
        request.propsId = param.propsId;
        request.count = param.count;
        request.senderUid = param.senderuid;
        request.sendernickname = param.sendernickname;
        request.recveruid = param.recveruid;
        request.recvernickname = param.recvernickname;
        request.realRecveruid = param.realRecveruid;
        request.realRecvernickname = param.realRecvernickname;
        request.anchorUid = param.recveruid;
        request.expend = param.expand;
        request.isAutoBuy = param.isAutoBuy;
        request.payGateOrderId = param.payGateOrderId;
        request.payWay = param.payWay;
        request.payAdditionInfo = param.payAdditionInfo;

        sendRequest(request.seq, request, param.retry, callback);
    }

    /**
     * Drops the broadcast with an error log when the gift is not in the cache for
     * currentUsedchannel. Otherwise it attaches the cached GiftInfo to the parsed model and
     * notifies listeners with the channel parsed from the message.
     */
    private void onGiftBroadcastData(PSCIMessageBroadcast broadcastMessage) {
        JSONObject jsonData = broadcastMessage.getData();
        int propsId = jsonData.optInt("props_id", 0);
        jsonData.optInt("used_channel", this.mUsedChannel);
        GiftInfo giftInfo = findGiftById(propsId, currentUsedchannel);
        if (giftInfo != null) {
            GiftBroInfo broModel = BroadcastMsgParser.parseGiftBroInfo(jsonData);
            broModel.giftInfo = giftInfo;
            mainHandler.post(() -> {
                for (IGiftEventCallback callback : giftCallbackList) {
                    callback.onGiftBroadcastInfo(mAppId, broModel.usedChannel, broModel);
                }
            });
        } else {
            RLog.error(TAG, "onGiftBroadcastData findGiftInfo == null! propsId = %d", propsId);
        }
    }

    /**
     * Same lookup-then-dispatch flow as the gift broadcast, for combo-finish pushes: a gift
     * missing from the cache for currentUsedchannel means no listener is called.
     */
    private void onGiftComboFinishData(PSCIMessageBroadcast broadcastMessage) {
        JSONObject jsonData = broadcastMessage.getData();
        int propsId = jsonData.optInt("props_id", 0);
        jsonData.optInt("used_channel", this.mUsedChannel);
        GiftInfo giftInfo = findGiftById(propsId, currentUsedchannel);
        if (giftInfo != null) {
            GiftComboFinishInfo broModel = BroadcastMsgParser.parseGiftComboFinishInfo(jsonData);
            broModel.giftInfo = giftInfo;
            mainHandler.post(() -> {
                for (IGiftEventCallback callback : giftCallbackList) {
                    callback.onGiftComboFinishInfo(mAppId, broModel.usedChannel, broModel);
                }
            });
        } else {
            RLog.error(TAG, "onGiftComboFinishData findGiftInfo == null! propsId = %d", propsId);
        }
    }

    /**
     * No cache lookup here: the parsed message goes to every listener with the app id and channel
     * carried by the unicast itself, not the instance defaults.
     */
    private void onGiftBagAddMessage(PSCIMessageUnicast messageUnicast) {
        GiftBagAddMessage giftBagAddMessage = UnicastMsgParser.parseGiftBagAddMessage(messageUnicast.getData());
        mainHandler.post(() -> {
            for (IGiftEventCallback callback : giftCallbackList) {
                callback.onGiftBagAddUnicast(messageUnicast.getAppId(), messageUnicast.getChannelId(), giftBagAddMessage);
            }
        });
    }

    /**
     * Forwards the parsed acquire message to all listeners on the main thread, using the unicast's
     * own app id and channel.
     */
    private void onGiftBagAcquireMessage(PSCIMessageUnicast messageUnicast) {
        GiftBagAcquireMessage giftBagAcquireMessage = UnicastMsgParser.parseGiftBagAcquireMessage(messageUnicast.getData());
        mainHandler.post(() -> {
            for (IGiftEventCallback callback : giftCallbackList) {
                callback.onGiftBagAcquireUnicast(messageUnicast.getAppId(), messageUnicast.getChannelId(), giftBagAcquireMessage);
            }
        });
    }


    /**
     * The message is parsed before the lookup, so parsing happens even when the gift is missing
     * and the event is dropped.
     */
    private void onMultiGiftBroadcastData(PSCIMessageBroadcast broadcastMessage) {
        JSONObject jsonData = broadcastMessage.getData();
        int propsId = jsonData.optInt("props_id", 0);
        GiftInfo giftInfo = findGiftById(propsId, currentUsedchannel);

        MultiGiftInfo multiGiftInfo = BroadcastMsgParser.parseMultiGiftInfo(jsonData);
        if (giftInfo != null) {
            multiGiftInfo.giftInfo = giftInfo;
            mainHandler.post(() -> {
                for (IGiftEventCallback callback : giftCallbackList) {
                    callback.onMultiGiftBroadcastInfo(mAppId, multiGiftInfo.usedChannel, multiGiftInfo);
                }
            });
        } else {
            RLog.error(TAG, "onMultiGiftBroadcastData multiGiftInfo == null! propsId = %d", propsId);
        }
    }

    /**
     * Forwards the parsed wallet update to all listeners on the main thread, with the unicast's
     * own app id and channel.
     */
    private void onUpdatePackageWallet(PSCIMessageUnicast messageUnicast) {
        PackageWalletUpdateMessage walletUpdateMessage = UnicastMsgParser.parsePackageUpdateMessage(messageUnicast.getData());
        mainHandler.post(() -> {
            for (IGiftEventCallback callback : giftCallbackList) {
                callback.onPackageWalletUpdate(messageUnicast.getAppId(), messageUnicast.getChannelId(), walletUpdateMessage);
            }
        });
    }

    /**
     * 判断IGiftRequestCallback接口使用的是否为String类型
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static boolean isCallBackTypeString(IGiftRequestCallback callback) {
        // Reads the callback class's declared generic type. If the class lists any interfaces,
        // only the first is examined, and the superclass is used only when it lists none. Example:
        // an anonymous new IGiftRequestCallback<String>(){} declares that interface with type
        // argument String and returns true. A class whose first interface is not parameterized
        // returns false without checking its superclass.
        if (callback == null) {
            return false;
        }
        Type type = null;
        Type[] typeArray = null;
        Type[] interfaceTypes = callback.getClass().getGenericInterfaces();
        if (interfaceTypes != null && interfaceTypes.length != 0) {
            if (interfaceTypes[0] instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) interfaceTypes[0];
                typeArray = parameterizedType.getActualTypeArguments();
            }
        } else {
            Type superClazzType = callback.getClass().getGenericSuperclass();
            if (superClazzType instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) superClazzType;
                typeArray = parameterizedType.getActualTypeArguments();
            }
        }
        if (typeArray != null && typeArray.length > 0) {
            type = typeArray[0];
        }
        // Matches when the first type argument is String.class, or when its string form equals
        // that of String.class ignoring case. A type variable or any other argument gives false.
        return type != null && (type.toString().equalsIgnoreCase(String.class.toString()) || type.equals(String.class));
    }
}
