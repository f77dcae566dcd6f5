/*
 * Implements the app-side payment service on top of RevenueService. Each public query or order
 * call stores the caller's callback in its parameters, attaches those parameters as the extension
 * parameter of a request tagged with a command number, and sends it. Parsed replies come back
 * through onRevenueResponse, which dispatches on the same command number to a handler. The handler
 * casts the response data, settles the stored callback through onSuccess or onFail, and emits
 * analytics events through iPayReporter. A purchase runs as an order request (1022), optional risk
 * verification, platform payment through a PayCallbackProxy, then, for Google Play, a purchase
 * report (1045) whose success can lead to consumption.
 */
package com.yy.mobile.framework.revenuesdk.payservice;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.riskcontrol.sdk.core.IVerifyResult;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.yy.mobile.framework.revenuesdk.baseapi.IResult;
import com.yy.mobile.framework.revenuesdk.baseapi.IToken;
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus;
import com.yy.mobile.framework.revenuesdk.baseapi.data.IRevenueDataReceiver;
import com.yy.mobile.framework.revenuesdk.baseapi.data.IRevenueDataSender;
import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.PSCIMessageBroadcast;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.PSCIMessageResponse;
import com.yy.mobile.framework.revenuesdk.baseapi.protocolbase.PSCIMessageUnicast;
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.WellatoReport;
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.IReporter;
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.trace.TraceReport;
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.trace.TraceReportImpl;
import com.yy.mobile.framework.revenuesdk.baseapi.router.RouterInfo;
import com.yy.mobile.framework.revenuesdk.baseapi.router.RouterInfoCenter;
import com.yy.mobile.framework.revenuesdk.baseapi.utils.PageIdUtil;
import com.yy.mobile.framework.revenuesdk.baseapi.utils.ThreadPool;
import com.yy.mobile.framework.revenuesdk.baseapi.utils.TraceIdUtil;
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService;
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayServiceListener;
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback;
import com.yy.mobile.framework.revenuesdk.payapi.PayType;
import com.yy.mobile.framework.revenuesdk.payapi.PurchaseStatusImpl;
import com.yy.mobile.framework.revenuesdk.payapi.bean.AccountDelayMessage;
import com.yy.mobile.framework.revenuesdk.payapi.bean.ConsumeConfirmMessage;
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage;
import com.yy.mobile.framework.revenuesdk.payapi.bean.ProductInfo;
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo;
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseStatusInfo;
import com.yy.mobile.framework.revenuesdk.payapi.bean.SkuDetailInfo;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.CouponDiscountResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ExchangeResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.HasChargeInActivityResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.PayOrderResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ProductListResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.RechargeHistoryResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.ReportPurchaseResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.RevenueRecordResult;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.UserCouponStoreResult;
import com.yy.mobile.framework.revenuesdk.payapi.payservice.IPayMethod;
import com.yy.mobile.framework.revenuesdk.payapi.reporter.IPayReporter;
import com.yy.mobile.framework.revenuesdk.payapi.request.ChargeCurrencyReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.DoHangPayJobReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.ExchangeCurrencyReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.GetChargeCouponDiscountReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.GetHasChargeInActivityReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.GetUserCouponStoreParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryCurrencyChannelsReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryCurrencyReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryRechargeHistoryReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.QueryUserAccountHistoryReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.ReportPurchaseReqParams;
import com.yy.mobile.framework.revenuesdk.payapi.request.RequestParams;
import com.yy.mobile.framework.revenuesdk.payservice.reporter.DefaultPayReporter;
import com.yy.mobile.framework.revenuesdk.payservice.revenueservice.IRevenueService;
import com.yy.mobile.framework.revenuesdk.payservice.revenueservice.RevenueService;
import com.yy.mobile.framework.revenuesdk.payservice.revenueservice.protocol.GetChargeCurrencyConfigResponse;
import com.yy.mobile.framework.revenuesdk.payservice.revenueservice.request.IRequest;
import com.yy.mobile.framework.revenuesdk.payservice.revenueservice.response.IResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three roles at once. It receives raw protocol traffic as an IRevenueDataReceiver and
 * forwards it into RevenueService. It exposes the public pay API as IAppPayService. It receives
 * parsed replies as the IRevenueServiceListener, because the full constructor registers this
 * instance as the service's listener.
 */
public class AppPayServiceImpl
    implements IRevenueDataReceiver, IAppPayService, IRevenueService.IRevenueServiceListener
{
    private static final String TAG = "AppPayServiceImpl";
    /**
     * Set by the constructor and by setCountryCode. The constructor also hands the same country
     * code to DefaultPayReporter, so a later setCountryCode changes only this field, not the
     * reporter built here.
     */
    String mCountryCode = "";
    /**
     * Created only by the full constructor. Every request method and the data-forwarding callbacks
     * call through it, so an instance needs that constructor before any of them is used.
     */
    private RevenueService revenueService;
    /**
     * Fallback service name written into analytics reports whenever RouterInfoCenter has no route
     * for the request's command, or no Context is available to look one up.
     */
    private String mDefalutServiceName = "";
    /**
     * Fallback function name, used together with mDefalutServiceName whenever no RouterInfo is
     * found for a command.
     */
    private String mDefalutFunctionName = "";
    /**
     * Observers of unsolicited server messages: currency charge, consume confirm and account
     * delay. addPayListener keeps insertion order and skips duplicates; the dispatch methods walk
     * the list in that order.
     */
    private List<IAppPayServiceListener> listeners = new ArrayList<>();
    /**
     * Sink for every analytics event. The full constructor creates a DefaultPayReporter, and
     * registerPayReporter can replace it, including with null.
     */
    private IPayReporter iPayReporter;
    /**
     * Page id stamped onto reports so that events can be grouped by entrance visit. It stays empty
     * until reportPayEntrancePage generates a new one, and each later call to that method replaces
     * it.
     */
    private String mPageId = "";
    /**
     * Risk flag taken from the constructor. The per-order risk decision in dealOnOrderInter is
     * derived from the order result instead.
     */
    private boolean mIsOpenRisk = false;
    /**
     * Client version copied into the ReportPurchaseReqParams built by getReportRequestParams for
     * hang-job reports.
     */
    private String mClientVer = "";

    /**
     * App id passed to RevenueService and written into report parameters by
     * getReportRequestParams.
     */
    int appId;
    int mUsedChannel;

    /**
     * The order matters: fields are set first, then RevenueService is built with this instance as
     * listener, so every reply it parses re-enters onRevenueResponse. The reporter receives the
     * client version and country code once, here.
     */
    public AppPayServiceImpl(int appId, int usedChannel, String countryCode, String clientVer, String defalutServiceName, String defalutFunctionName,
        boolean isDebug, boolean isOpenRisk, IRevenueDataSender revenueDataSender, IReporter reporter) {
        this.appId = appId;
        this.mUsedChannel = usedChannel;
        this.mCountryCode = countryCode;
        this.mClientVer = clientVer;
        mDefalutServiceName = defalutServiceName;
        mDefalutFunctionName = defalutFunctionName;
        revenueService = new RevenueService(appId, revenueDataSender, this, isDebug);
        iPayReporter = new DefaultPayReporter(reporter, clientVer, countryCode);
        mIsOpenRisk = isOpenRisk;
    }

    /**
     * Leaves revenueService, iPayReporter and the route defaults unset. Only methods that use
     * neither the service nor the reporter are usable on such an instance.
     */
    public AppPayServiceImpl() {

    }

    /**
     * Casts the response payload to the type the handler expects. A null payload yields null,
     * which every handler treats as failure. A payload of another type throws ClassCastException
     * from Class.cast.
     */
    @Nullable
    private <T> T getResponseData(Class<T> clazz, @NotNull IResponse iResponse) {
        Object responseData = iResponse.getResponseData();
        if (responseData != null) {
            return clazz.cast(responseData);
        }
        return null;
    }

    /**
     * Settles a product-list query. It fills the shared report fields, then calls the stored
     * callback with the ProductListResult, or calls onFail with the response code and message.
     * Finally it sends event "-5" on success or "-4" on failure. If the response carries no
     * request, nothing is called and the caller's callback never fires.
     */
    private void onQueryProductList(@NotNull IResponse iResponse) {

        IRequest iRequest = iResponse.getRequest();

        ProductListResult result = getResponseData(ProductListResult.class, iResponse);
        WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();
        if (iRequest != null) {
            // The extension parameter is the same QueryCurrencyReqParams that queryProductList
            // attached, so it carries the callback, the request time and the trace id.
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();

            // Runs before the success/failure split, so both events carry the delay, route names,
            // page id and trace id.
            doQueryProductListWellatoCommon(reportResponse, iRequest, requestParams);

            // Success requires both a success flag and a payload of the expected type. A
            // successful response with no data is reported as a failure.
            if (iResponse.isSuccess() && result != null) {
                RLog.info(TAG, "onQueryProductList success");
                onSuccess((RequestParams)iRequest.getExtParam(), result, null);
                if (iPayReporter != null) {
                    reportResponse.mEventId = "-5";
                    reportResponse.mEventaliae = "获取配置列表成功";
                    reportResponse.mErrCode = "" + iResponse.getResponseCode();
                    reportResponse.mErrMsg = "queryProductList success!" + iResponse.getMessage();
                    iPayReporter.onQueryProductList(reportResponse);
                }
            }
            else {

                RLog.error(TAG, "onQueryProductList fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                // The request sequence passed first is not read by onFail; only the code, message
                // and callback matter.
                onFail(iRequest.getReqSeq(), iResponse.getResponseCode(), iResponse.getMessage(),
                    ((RequestParams)iRequest.getExtParam()).getCallback(), null);
                if (iPayReporter != null) {
                    reportResponse.mEventId = "-4";
                    reportResponse.mEventaliae = "获取配置列表失败";
                    reportResponse.mErrCode = "" + iResponse.getResponseCode();
                    reportResponse.mErrMsg = "queryProductList fail!" + iResponse.getMessage();
                    iPayReporter.onQueryProductList(reportResponse);
                }
            }
        }
    }

    /**
     * Same flow as onQueryProductList for command 1060. Its events go to the same
     * onQueryProductList reporter hook and differ only in the message prefix.
     */
    private void onQueryProductListChannels(@NotNull IResponse iResponse) {

        IRequest iRequest = iResponse.getRequest();

        ProductListResult result = getResponseData(ProductListResult.class, iResponse);
        WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();
        if (iRequest != null) {
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();

            doQueryProductListWellatoCommon(reportResponse, iRequest, requestParams);

            if (iResponse.isSuccess() && result != null) {
                RLog.info(TAG, "onQueryProductChannelsList success");
                onSuccess((RequestParams)iRequest.getExtParam(), result, null);
                if (iPayReporter != null) {
                    reportResponse.mEventId = "-5";
                    reportResponse.mEventaliae = "获取配置列表成功";
                    reportResponse.mErrCode = "" + iResponse.getResponseCode();
                    reportResponse.mErrMsg = "onQueryProductListChannels success!" + iResponse.getMessage();
                    iPayReporter.onQueryProductList(reportResponse);
                }
            }
            else {

                RLog.error(TAG, "onQueryProductChannelsList fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                onFail(iRequest.getReqSeq(), iResponse.getResponseCode(), iResponse.getMessage(),
                    ((RequestParams)iRequest.getExtParam()).getCallback(), null);
                if (iPayReporter != null) {
                    reportResponse.mEventId = "-4";
                    reportResponse.mEventaliae = "获取配置列表失败";
                    reportResponse.mErrCode = "" + iResponse.getResponseCode();
                    reportResponse.mErrMsg = "onQueryProductListChannels fail!" + iResponse.getMessage();
                    iPayReporter.onQueryProductList(reportResponse);
                }
            }
        }
    }

    /**
     * Fills report fields shared by product-list replies. The delay is now minus the stamped
     * request time: a request stamped at 1000 ms and answered at 1350 ms gives mDelay "350". The
     * route comes from RouterInfoCenter by the request's command. Any null argument leaves the
     * report untouched.
     */
    private void doQueryProductListWellatoCommon(WellatoReport.CReportResponse reportResponse, IRequest iRequest, RequestParams req) {
        if (reportResponse == null || iRequest == null || req == null) {
            return;
        }
        reportResponse.mDelay = "" + (System.currentTimeMillis() - req.getRequestTime());
        RouterInfo routerInfo = null;
        Context context = req.getContext();
        if (context != null) {

            int irequestCmd = iRequest.getReqCommand();
            RLog.info(TAG, "doQueryProductListWellatoReport---getRouterInfo  cmd:" + req.getCmd() + "iRequest.getReqCommand:" + irequestCmd);
            // Looks up the route with the application context, so the lookup does not depend on
            // the lifetime of the Activity that made the request.
            routerInfo = RouterInfoCenter.getRouterInfo(context.getApplicationContext(), irequestCmd);
        }
        else {
            RLog.error(TAG, "doQueryProductListWellatoReport---context = null:");
        }
        // A null route, whether from a missing context or an unknown command, falls back to the
        // configured default names.
        if (routerInfo == null) {
            reportResponse.mServiceName = mDefalutServiceName;
            reportResponse.mFunctionName = mDefalutFunctionName;
        }
        else {
            reportResponse.mServiceName = routerInfo.serviceName;
            reportResponse.mFunctionName = routerInfo.functionName;
        }
        reportResponse.mPageId = mPageId;
        // Copies the trace id that queryProductList guaranteed to be non-empty, so request and
        // reply can be matched in analytics.
        reportResponse.mConfigTraceId = req.getTraceid();
    }

    /**
     * Generic handler for command 1047. It delivers the UserCouponStoreResult on success and
     * otherwise calls onFail with the server code and message. No analytics event is sent.
     */
    private void onGetUserCouponStore(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        UserCouponStoreResult result = getResponseData(UserCouponStoreResult.class, iResponse);
        if (iRequest != null) {
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();
            if (iResponse.isSuccess() && result != null) {
                RLog.info(TAG, "onGetUserCouponStore success");
                onSuccess(requestParams, result, null);
            }
            else {
                RLog.error(TAG, "onGetUserCouponStore fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                onFail(iRequest.getReqSeq(), iResponse.getResponseCode(), iResponse.getMessage(),
                    requestParams.getCallback(), null);
            }
        }
    }

    /**
     * Generic handler for command 1052. It delivers the CouponDiscountResult or calls onFail; no
     * report is sent.
     */
    private void onGetChargeCouponDiscount(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        CouponDiscountResult result = getResponseData(CouponDiscountResult.class, iResponse);
        if (iRequest != null) {
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();
            if (iResponse.isSuccess() && result != null) {
                RLog.info(TAG, "onGetChargeCouponDiscount success");
                onSuccess(requestParams, result, null);
            }
            else {
                RLog.error(TAG, "onGetChargeCouponDiscount fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                onFail(iRequest.getReqSeq(), iResponse.getResponseCode(), iResponse.getMessage(),
                    requestParams.getCallback(), null);
            }
        }
    }

    /**
     * Generic handler for command 1026. It delivers the HasChargeInActivityResult or calls onFail;
     * no report is sent.
     */
    private void onGetHasChargeInActivity(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        HasChargeInActivityResult result = getResponseData(HasChargeInActivityResult.class, iResponse);
        if (iRequest != null) {
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();
            if (iResponse.isSuccess() && result != null) {
                RLog.info(TAG, "onGetHasChargeInActivity success");
                onSuccess(requestParams, result, null);
            }
            else {
                RLog.error(TAG, "onGetHasChargeInActivity fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                onFail(iRequest.getReqSeq(), iResponse.getResponseCode(), iResponse.getMessage(),
                    requestParams.getCallback(), null);
            }
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * First stage of an order reply. It builds a report with pay source, uid, delay and route. If
     * the order result's expand JSON carries a riskData.challengeExtension, it shows the risk
     * verification view and defers everything. Otherwise it continues in dealOnOrderInter. When
     * either the request parameters or the result is null, neither branch runs.
     */
    private void onOrderProduct(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        PayOrderResult result = getResponseData(PayOrderResult.class, iResponse);
        if (iRequest != null) {
            // The extension parameter is the cloned reqParams from doOrderRequest, so it holds the
            // pay type, the retry settings and the request time of this attempt.
            ChargeCurrencyReqParams req = (ChargeCurrencyReqParams)iRequest.getExtParam();
            WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();
            // Stays 0 when no parameters came back, so dealOnOrderInter then logs a zero delay.
            long mDelay = 0;
            if (req != null) {
                reportResponse.mPaysource = req.getFrom();
                reportResponse.mUid = req.getUid();
                mDelay = System.currentTimeMillis() - req.getRequestTime();
                reportResponse.mDelay = "" + mDelay;
                RouterInfo routerInfo = null;
                Context context = req.getContext();
                if (context != null) {

                    int irequestCmd = iRequest.getReqCommand();
                    RLog.info(TAG, "onOrderProduct---getRouterInfo  cmd:" + req.getCmd() + "iRequest.getReqCommand:" + irequestCmd);
                    // A zero command from the request is replaced by 1022 for the route lookup
                    // only, so the report still finds the order route.
                    if (0 == irequestCmd)
                        irequestCmd = 1022;
                    routerInfo = RouterInfoCenter.getRouterInfo(context.getApplicationContext(), irequestCmd);
                }
                else {
                    RLog.error(TAG, "onOrderProduct---context = null:");
                }
                if (routerInfo == null) {
                    reportResponse.mServiceName = mDefalutServiceName;
                    reportResponse.mFunctionName = mDefalutFunctionName;
                }
                else {
                    reportResponse.mServiceName = routerInfo.serviceName;
                    reportResponse.mFunctionName = routerInfo.functionName;
                }
            }
            RLog.info(TAG, "onOrderProduct---mDefalutServiceName:" + mDefalutServiceName + "---mDefalutFunctionName:" + mDefalutFunctionName + "---mRealFunctionName:" + reportResponse.mServiceName + "---mRealFunctionName:" + reportResponse.mFunctionName);
            // The server order id is recorded even when the response failed, provided a result
            // object exists.
            if (null != result)
                reportResponse.mOrderId = result.getOrderId();

            if (req != null && result != null) {

                // getChallengeExtension returns "" when expand is null, has no riskData, or fails
                // to parse. In all those cases the normal order path runs.
                String challengeExtension = getChallengeExtension(result.getExpand());
                if (challengeExtension != null && !challengeExtension.equals("")) {
                    //触发验证
                    ChargeCurrencyReqParams finalReq = req;

                    // Verification outcome handler. Code 0 resends the same order parameters as a
                    // new 1022 request, so its reply comes back through onOrderProduct again. That
                    // reply is checked for a challenge afresh.
                    IVerifyResult pResult = new IVerifyResult<String>() {

                        @Override
                        public void onVerifyResult(String s, int code) {
                            if (0 == code) {
                                IRequest iRequestTemp = revenueService.obtainRequest(1022, finalReq);
                                iRequestTemp.setExtParam(finalReq);
                                revenueService.sendRequest(iRequestTemp);
                            }
                            else {
                                // Maps the verifier's code to an order failure code: -2 gives
                                // -712, -3 gives -713, -4 gives -714. Any other non-zero code, for
                                // example -1, gives -711.
                                int failCode = -711;
                                switch (code) {
                                    case -2:
                                        failCode = -712;
                                        break;
                                    case -3:
                                        failCode = -713;
                                        break;
                                    case -4:
                                        failCode = -714;
                                        break;
                                }
                                RLog.error(TAG, "onOrderProduc -- order fail！trigger risk,but verify fail! " +
                                    "verify fail code = %d, code = %d, errMsg = %s", code, iResponse.getResponseCode(), iResponse.getMessage());
                                // The failure bean carries only the product id, the request time
                                // and the ORDER_FAIL status, since no order id was accepted.
                                PayCallBackBean payCallBackBean = new PayCallBackBean(null, finalReq.getProductId(), null, finalReq.getRequestTime(),
                                    null, null, null, null, PurchaseStatus.ORDER_FAIL);
                                onFail(iRequest.getReqSeq(), failCode, "order fail！trigger risk,but verify fail! verify fail code:" + code,
                                    finalReq.getCallback(), payCallBackBean);

                            }

                        }
                    };
                    // Hands the challenge string and the handler above to the risk SDK's
                    // showVerifyViewWithInfoString. The order stays pending until the handler is
                    // called.
                    RiskImpl.Ϡ().showVerifyViewWithInfoString(challengeExtension, pResult);

                }
                else {
                    dealOnOrderInter(iResponse, req, result, iRequest, reportResponse, mDelay);
                }
            }
        }
    }

    /**
     * Second stage of an order reply. On success it builds an ORDER_SUCCESS bean and either
     * completes a PAYTM order at once or launches platform payment through requestPay with a
     * PayCallbackProxy. On failure it builds an ORDER_FAIL bean, notifies the callback and sends
     * events "2" and "101".
     */
    private void dealOnOrderInter(@NotNull IResponse iResponse, ChargeCurrencyReqParams req, PayOrderResult result, IRequest iRequest, WellatoReport.CReportResponse reportResponse, long mDelay) {
        if (iResponse.isSuccess() && req != null && result != null) {
            RLog.info(TAG, "onOrderProduct --- order sucess! orderid = %s ,uid = %s , mDelay = %d", result.getOrderId(), req.getUid(), mDelay);
            String payUrl = result.getPayUrl();
            // The pay URL is parsed as a JSON payload, and its chOrderId becomes the channel order
            // id in the bean. A non-JSON URL yields "".
            String getChOrderidByPayload = getChOrderidByPayload(payUrl);
            PayCallBackBean payCallBackBean = new PayCallBackBean(result.getOrderId(), req.getProductId(), null, req.getRequestTime(),
                getChOrderidByPayload, payUrl, null, null, PurchaseStatus.ORDER_SUCCESS);
            payCallBackBean.setTraceId(req.getTraceid());
            // PAYTM completes here: onSuccess receives the order result and no platform payment is
            // launched. It runs inline on the main looper and is posted otherwise.
            if (req.getPayType() == PayType.PAYTM_PAY) {
                if (Looper.myLooper() == Looper.getMainLooper())
                    ((IPayCallback)req.getCallback()).onSuccess(result, payCallBackBean);
                else {
                    ThreadPool.getDefault().mainThreadIO().execute(() -> ((IPayCallback)req.getCallback()).onSuccess(result, payCallBackBean));
                }
            }
            else {
                // For Google Play, an ORDER_SUCCESS record is saved before payment starts.
                // queryHangJobsByLocalCache later pairs records in this state with platform
                // purchases through their chorderid.
                if (req.getPayType() == PayType.GOOGLE_PLAY) {
                    PurchaseStatusInfo purchaseStatusInfo = new PurchaseStatusInfo();
                    purchaseStatusInfo.uid = req.getUid();
                    purchaseStatusInfo.status = PurchaseStatus.ORDER_SUCCESS.getCode();

                    purchaseStatusInfo.chorderid = getCHOrderId(payUrl);
                    purchaseStatusInfo.productId = req.getProductId();
                    purchaseStatusInfo.orderId = result.getOrderId();

                    //保存未上报成功的订单信息
                    PurchaseStatusImpl.savePurchaseStatus(req.getContext(), purchaseStatusInfo);
                }

                // Example: closeRiskEnhance "true" makes isOpenRiskImpl false. A null or any other
                // value, such as "false", keeps risk display on for the platform pay call.
                String closeRiskEnhance = result.getCloseRiskEnhance();
                boolean isOpenRiskImpl = (closeRiskEnhance == null || !closeRiskEnhance.equals("true"));

                IPayCallback callback = (IPayCallback)req.getCallback();
                if (callback != null) {
                    callback.onPayStatus(PurchaseStatus.ORDER_SUCCESS, payCallBackBean);
                }
                // The pay URL is used as the platform payload. The proxy captures the server order
                // id and the caller's callback, so later pay events can carry both.
                requestPay(req.getContext(), req, req.getPayType(), req.getProductId(), payUrl, isOpenRiskImpl,
                    new PayCallbackProxy(req.getPayType(), result.getOrderId(), req, payUrl, callback));
            }

            // Event "1" is sent for every successful order, including PAYTM orders completed
            // above.
            if(iPayReporter != null) {
                reportResponse.mEventId = "1";
                reportResponse.mEventaliae = "支付下单成功";
                reportResponse.mErrCode = "" + iResponse.getResponseCode();
                reportResponse.mErrMsg = "order success!" + iResponse.getMessage();
                iPayReporter.onOrderResult(reportResponse);
            }
        }
        else {
            // Either the server reported failure, or the parameters or result were missing. The
            // detailed log needs both objects.
            if (req != null && result!=null) {
                RLog.error(TAG, "onOrderProduct -- order fail! orderid = %s ,uid = %s , mDelay = %d, code = %d, errMsg = %s",
                    result.getOrderId(), req.getUid(), mDelay, iResponse.getResponseCode(), iResponse.getMessage());
            }
            else {
                RLog.error(TAG, "onOrderProduc -- order fail ! code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
            }
            // The failure bean keeps the server code as its result code and the trace id, so the
            // caller can correlate the failed attempt.
            PayCallBackBean payCallBackBean = new PayCallBackBean(null, req.getProductId(), null, req.getRequestTime(),
                null, null, null, null, PurchaseStatus.ORDER_FAIL);
            payCallBackBean.setResultCode(iResponse.getResponseCode());
            payCallBackBean.setTraceId(req.getTraceid());
            if (req.getPayType() == PayType.PAYTM_PAY) {
                if (Looper.myLooper() == Looper.getMainLooper())
                    ((IPayCallback)req.getCallback()).onFail(iResponse.getResponseCode(), iResponse.getMessage(), null);
                else {
                    ThreadPool.getDefault().mainThreadIO().execute(() -> ((IPayCallback)req.getCallback()).onFail(iResponse.getResponseCode(), iResponse.getMessage(), payCallBackBean));
                }


            }
            // The ORDER_FAIL status goes to the callback before onFail below, so status listeners
            // see the failure first.
            if(req!=null){
                IPayCallback callback = (IPayCallback)req.getCallback();
                if (callback != null) {
                    callback.onPayStatus(PurchaseStatus.ORDER_FAIL, payCallBackBean);
                }
            }
            // Delivers the failure through the shared onFail, which moves it to the main looper
            // when needed.
            onFail(iRequest.getReqSeq(), iResponse.getResponseCode(), iResponse.getMessage(),
                req.getCallback(), payCallBackBean);
            // The same report object is sent twice: first as order result "2", then relabelled as
            // purchase summary "101".
            if(iPayReporter != null){
                reportResponse.mEventId="2";
                reportResponse.mEventaliae="支付下单失败";
                reportResponse.mErrCode = "" + iResponse.getResponseCode();
                reportResponse.mErrMsg = "order fail, failReason:"  + iResponse.getMessage();
                iPayReporter.onOrderResult(reportResponse);
                reportResponse.mEventId = "101";
                reportResponse.mEventaliae = "购买业务失败";
                iPayReporter.onPurchaseSummaryResult(reportResponse);
            }
        }
    }

    /**
     * Handles command 1005. It delivers the MyBalanceResult on success; otherwise onFail carries
     * the server code and message.
     */
    private void onQueryUserAccount(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        MyBalanceResult result = getResponseData(MyBalanceResult.class, iResponse);
        if (iRequest != null) {
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();
            if (iResponse.isSuccess() && result != null) {
                onSuccess(requestParams, result, null);
                RLog.info(TAG, "onQueryUserAccount success");
            }
            else {
                RLog.error(TAG, "onQueryUserAccount fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                onFail("", iResponse.getResponseCode(), iResponse.getMessage(),
                    requestParams.getCallback(), null);
            }
        }
    }

    /**
     * Handles command 1046. It delivers the RevenueRecordResult on success, or calls onFail.
     */
    private void onQueryUserAccountHistory(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        RevenueRecordResult result = getResponseData(RevenueRecordResult.class, iResponse);
        if (iRequest != null) {
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();
            if (iResponse.isSuccess() && result != null) {
                RLog.info(TAG, "onQueryUserAccountHistory success");
                onSuccess(requestParams, result, null);
            }
            else {
                RLog.error(TAG, "onQueryUserAccountHistory fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                onFail("", iResponse.getResponseCode(), iResponse.getMessage(),
                    requestParams.getCallback(), null);
            }
        }
    }

    /**
     * Handles a purchase-report reply (1045). It extracts purchase time, platform order id,
     * channel order id and payload from the reported purchase JSON. It then splits into failure
     * and success by the condition below, updates the local purchase record for Google Play,
     * notifies the callback and emits events. For one-time products on success it also asks the
     * pay method to consume the purchase.
     */
    private void onReportPurchase(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        ReportPurchaseResult result = getResponseData(ReportPurchaseResult.class, iResponse);
        if (iRequest != null) {
            // The callback inside these parameters is an IPayCallback on the pay path
            // (reportPurchase with charge params) and a DoHangJobProxy on the hang-job paths. This
            // decides whether onPayStatus is called below.
            ReportPurchaseReqParams req = (ReportPurchaseReqParams)iRequest.getExtParam();
            WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();
            String orderId = "";
            long uid = 0;
            long purchaseTime = 0;
            long requestTimeStamp = 0;
            String gpOrderId = "";
            String chOrderId = "";
            String payLoad = "";
            if (req != null) {
                // Each helper returns "" or 0 when the data is null, is not JSON, or lacks the
                // key, so the report fields are never null.
                purchaseTime = getPurchaseTime(req.getData());
                gpOrderId = getGPOrderId(req.getData());
                chOrderId = getCHOrderId(req.getData());
                payLoad = getPayLoad(req.getData());
                // Despite its name, requestTimeStamp holds the elapsed milliseconds since
                // reportPurchase stamped the request.
                requestTimeStamp = System.currentTimeMillis() - req.getRequestTime();

                reportResponse.mPurchaseTime = "" + purchaseTime;
                reportResponse.mGPOrderId = gpOrderId;
                reportResponse.mPaysource = req.getFrom();
                reportResponse.mUid = req.getUid();
                reportResponse.mDelay = "" + requestTimeStamp;
                reportResponse.mPayTraceId = req.getTraceid();
                reportResponse.mPageId = mPageId;
                orderId = req.getOrderId();
                uid = req.getUid();
                reportResponse.mOrderId = req.getOrderId();

                RouterInfo routerInfo = null;
                Context context = req.getContext();
                if (context != null) {

                    int irequestCmd = iRequest.getReqCommand();
                    RLog.info(TAG, "onReportPurchase---getRouterInfo  req.getCmd:" + req.getCmd() + "iRequest.getReqCommand:" + irequestCmd);
                    // As in onOrderProduct, a zero command is replaced by 1045 for the route
                    // lookup only.
                    if (0 == irequestCmd)
                        irequestCmd = 1045;
                    routerInfo = RouterInfoCenter.getRouterInfo(context.getApplicationContext(), irequestCmd);
                }

                if (routerInfo == null) {
                    reportResponse.mServiceName = mDefalutServiceName;
                    reportResponse.mFunctionName = mDefalutFunctionName;
                }
                else {
                    reportResponse.mServiceName = routerInfo.serviceName;
                    reportResponse.mFunctionName = routerInfo.functionName;
                }
                RLog.info(TAG, "onReportPurchase---mDefalutServiceName:" + mDefalutServiceName + "---mDefalutFunctionName:" + mDefalutFunctionName + "---mRealFunctionName:" + reportResponse.mServiceName + "---mRealFunctionName:" + reportResponse.mFunctionName);

                RLog.info(TAG, "onReportPurchase-reportResult - delay = %s, orderid = %s, uid = %s, purchaseTime = %s, gpOrderId = %s", requestTimeStamp, req.getOrderId(), req.getUid(), purchaseTime, gpOrderId);
            }


            // && binds tighter than ||, so this is (failure and code not -20) or no result or no
            // params. Example: a failed response with code -20, a result and params goes to the
            // success branch. A failed -5 goes here. A successful response without a result also
            // goes here.
            if (!iResponse.isSuccess() && iResponse.getResponseCode() != -20 || result == null || req == null) {

                RLog.error(TAG, "onReportPurchase fail code = %d, errMsg = %s, orderid= %s, uid= %s, delay= %s, purchaseTime = %s, gpOrderId = %s", iResponse.getResponseCode(), iResponse.getMessage(), orderId, uid, requestTimeStamp, purchaseTime, gpOrderId);

                PayCallBackBean payCallBackBean = null;
                // With a result, the failure bean keeps the purchase data and signature. For
                // Google Play a REPORT_FAIL record is saved, so the purchase can be found again
                // through the local cache.
                if (result != null) {
                    payCallBackBean = new PayCallBackBean(orderId, req.getProductid(), gpOrderId,
                        purchaseTime, chOrderId, payLoad, result.getPurchaseData(), result.getPurchaseSign(), PurchaseStatus.REPORT_FAIL);

                    //购买成功，上报请求失败，调用失败回调
                    if (req.getPayType() == PayType.GOOGLE_PLAY) {
                        PurchaseStatusInfo purchaseStatusInfo = new PurchaseStatusInfo();
                        purchaseStatusInfo.uid = req.getUid();
                        purchaseStatusInfo.status = PurchaseStatus.REPORT_FAIL.getCode();
                        purchaseStatusInfo.productId = req.getProductid();
                        purchaseStatusInfo.chorderid = chOrderId;
                        purchaseStatusInfo.orderId = orderId;
                        purchaseStatusInfo.purchaseData = result.getPurchaseData();
                        purchaseStatusInfo.purchaseSign = result.getPurchaseSign();

                        PurchaseStatusImpl.savePurchaseStatus(req.getContext(), purchaseStatusInfo);
                    }
                }
                else {
                    payCallBackBean = new PayCallBackBean(orderId, req.getProductid(), gpOrderId,
                        purchaseTime, null, payLoad, null, null, PurchaseStatus.REPORT_FAIL);
                }
                // The failure reaches whichever callback was stored. For a DoHangJobProxy this is
                // where code -20 and the purchase state decide consumption.
                onFail("", iResponse.getResponseCode(), "purchase report fail:" + iResponse.getMessage(), req.getCallback(), payCallBackBean);
                if (iPayReporter != null) {

                    reportResponse.mEventId = "7";
                    reportResponse.mEventaliae = "凭证上报失败";
                    reportResponse.mErrCode = "" + iResponse.getResponseCode();
                    reportResponse.mErrMsg = "purchase report fail:" + iResponse.getMessage();
                    iPayReporter.onPurchaseReportResult(reportResponse);
                    reportResponse.mEventId = "101";
                    reportResponse.mEventaliae = "购买业务失败";
                    iPayReporter.onPurchaseSummaryResult(reportResponse);
                }
                // Only IPayCallback receives the REPORT_FAIL status; a plain IResult gets only the
                // onFail above.
                if(req!=null && req.getCallback() instanceof IPayCallback) {
                    ((IPayCallback)req.getCallback()).onPayStatus(PurchaseStatus.REPORT_FAIL, payCallBackBean);
                }

            }
            else {
                // Reached for a real success or for code -20. For Google Play the local record is
                // overwritten with REPORT_SUCCESS and the reported data and signature.
                if (req.getPayType() == PayType.GOOGLE_PLAY) {

                    PurchaseStatusInfo purchaseStatusInfo = new PurchaseStatusInfo();
                    purchaseStatusInfo.uid = req.getUid();
                    purchaseStatusInfo.status = PurchaseStatus.REPORT_SUCCESS.getCode();

                    purchaseStatusInfo.productId = req.getProductid();
                    purchaseStatusInfo.chorderid = chOrderId;
                    purchaseStatusInfo.orderId = orderId;
                    purchaseStatusInfo.purchaseData = result.getPurchaseData();
                    purchaseStatusInfo.purchaseSign = result.getPurchaseSign();

                    PurchaseStatusImpl.savePurchaseStatus(req.getContext(), purchaseStatusInfo);
                }
                PayCallBackBean payCallBackBean = new PayCallBackBean(orderId, req.getProductid(), gpOrderId, purchaseTime,
                    chOrderId, payLoad, result.getPurchaseData(), result.getPurchaseSign(), PurchaseStatus.REPORT_SUCCESS);
                if (req.getCallback() instanceof IPayCallback) {
                    ((IPayCallback)req.getCallback()).onPayStatus(PurchaseStatus.REPORT_SUCCESS, payCallBackBean);
                }

                RLog.info(TAG, "onReportPurchase-reportResult: success  orderid= %s ,delay = %s ,uid = %s, purchaseTime = %s, gpOrderId = %s ， SubscriptionType = %s",
                    req.getOrderId(), requestTimeStamp, req.getUid(), purchaseTime, gpOrderId, req.getSubscriptionType());
                // Code -20 still goes to onFail with an explanatory message. A DoHangJobProxy
                // callback reacts to exactly that code by consuming the purchase, while a real
                // success goes to onSuccess.
                if(iResponse.getResponseCode() == -20) {
                    onFail("", iResponse.getResponseCode(), "already reported! consumeOrder directly，code = -20!",
                            req.getCallback(), payCallBackBean);
                } else {
                    onSuccess(req, "Report Purchase Success!", payCallBackBean);
                }
                // Only subscription type 0 is consumed here; subscriptions skip doHangJob. The pay
                // method comes from the parameters: reportPurchase set it from the pay type, and
                // doHangJob set it to the factory's method.
                if (req.getSubscriptionType() == 0) {
                    IPayMethod iPayMethod = req.getPayMethod();
                    long dohangRequestTime = System.currentTimeMillis();
                    PurchaseInfo purchaseInfo = new PurchaseInfo(result.getPurchaseData(), result.getPurchaseSign());
                    // Local copies captured by the anonymous callback below, which needs
                    // effectively final values.
                    String hangjogorderid = orderId;
                    long purchaseTimeReport = purchaseTime;
                    String gpOrderIdReport = gpOrderId;
                    long uidReport = uid;
                    // Consumption outcome. Success removes the local record for Google Play and
                    // sends event "8" with the time since consumption started. Failure sends event
                    // "9" with the code and the purchase data and signature. Both overwrite the
                    // route on the shared report object with the defaults.
                    IResult<String> iResultTemp = new IResult<String>() {
                        @Override
                        public void onSuccess(String data, PayCallBackBean data2) {
                            if (req.getPayType() == PayType.GOOGLE_PLAY) {
                                PurchaseStatusImpl.deletePurchaseStatus(req.getContext(), req.getProductid(), req.getUid(),  hangjogorderid);
                            }
                            long doHangDelay = System.currentTimeMillis() - dohangRequestTime;

                            reportResponse.mServiceName = mDefalutServiceName;
                            reportResponse.mFunctionName = mDefalutFunctionName;
                            reportResponse.mPurchaseTime = "" + purchaseTimeReport;
                            reportResponse.mGPOrderId = gpOrderIdReport;
                            reportResponse.mUid = uidReport;
                            reportResponse.mDelay = "" + doHangDelay;
                            reportResponse.mEventId = "8";
                            reportResponse.mEventaliae = "继续完成未完成的订单成功 ";
                            reportResponse.mErrCode = "" + "0";
                            reportResponse.mErrMsg = "dohangJob success";
                            iPayReporter.onDoHangJob(reportResponse);
                            RLog.info(TAG, "dohangJob success: delay= %s, orderid= %s, uid= %s, purchaseTime = %s, gpOrderId = %s", doHangDelay, hangjogorderid, uidReport, purchaseTimeReport,
                                gpOrderIdReport);

                            if (req.getPayType() == PayType.GOOGLE_PLAY) {
                                PurchaseStatusImpl.deletePurchaseStatus(req.getContext(), req.getProductid(), req.getUid(),  hangjogorderid);
                            }

                        }

                        @Override
                        public void onFail(int code, String failReason, PayCallBackBean data2) {
                            long doHangDelay = System.currentTimeMillis() - dohangRequestTime;

                            reportResponse.mServiceName = mDefalutServiceName;
                            reportResponse.mFunctionName = mDefalutFunctionName;
                            reportResponse.mPurchaseTime = "" + purchaseTimeReport;
                            reportResponse.mGPOrderId = gpOrderIdReport;
                            reportResponse.mUid = uidReport;
                            reportResponse.mDelay = "" + doHangDelay;
                            reportResponse.mEventId = "9";
                            reportResponse.mEventaliae = "继续完成未完成的订单失败";
                            reportResponse.mErrCode = "" + code;
                            reportResponse.mErrMsg = "dohangJob fail,failReason:" + failReason + "data:" + result.getPurchaseData() +
                                "sign:" + result.getPurchaseSign();
                            iPayReporter.onDoHangJob(reportResponse);
                            RLog.error(TAG, "dohangJob fail code = %d, errMsg = %s, orderid= %s, uid= %s, delay= %s, purchaseTime = %s, gpOrderId = %s",
                                code, failReason, hangjogorderid, uidReport, doHangDelay, purchaseTimeReport, gpOrderIdReport);
                        }
                    };
                    // Consumes through the pay method using the data and signature echoed back in
                    // the report result.
                    iPayMethod.doHangJob(purchaseInfo, iResultTemp);
                }
                // Event "6" records the report outcome and "100" the whole purchase. The -20 case
                // is marked in the message so that it stays distinguishable from a fresh report.
                if (iPayReporter != null) {
                    reportResponse.mEventId = "6";
                    reportResponse.mEventaliae = "凭证上报成功";
                    reportResponse.mErrCode = "" + iResponse.getResponseCode();

                    if(iResponse.getResponseCode() == -20){
                        reportResponse.mErrMsg = "already report success,consumeOrder directly，code = -20!:" + iResponse.getMessage();
                    } else {
                        reportResponse.mErrMsg = "purchase report success:" + iResponse.getMessage();
                    }

                    iPayReporter.onPurchaseReportResult(reportResponse);
                    reportResponse.mEventId = "100";
                    reportResponse.mEventaliae = "购买业务成功";
                    iPayReporter.onPurchaseSummaryResult(reportResponse);
                }
            }
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Server-pushed charge message (40423898). It has no originating request. Null data is
     * dropped; otherwise the message goes to every listener, inline on the main looper or posted
     * through ThreadPool's mainThreadIO executor.
     */
    private void onCurrencyChargeMessage(@NotNull IResponse iResponse) {

        CurrencyChargeMessage response = getResponseData(CurrencyChargeMessage.class, iResponse);

        if (response == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper())
            onCurrencyChargeMessage(response);
        else {
            ThreadPool.getDefault().mainThreadIO().execute(() -> onCurrencyChargeMessage(response));
        }
    }

    /**
     * Notifies listeners in registration order on the calling thread. The IResponse overload above
     * decides which thread that is.
     */
    private void onCurrencyChargeMessage(@NotNull CurrencyChargeMessage currencyChargeMessage) {
        for (IAppPayServiceListener listener : listeners) {
            listener.onCurrencyChargeMessage(currencyChargeMessage);
        }
    }

    /**
     * Server-pushed consume confirmation (40423235). Null data is dropped; otherwise it is handed
     * to listeners with the same main-looper check.
     */
    private void onConsumeConfirmMessage(@NotNull IResponse iResponse) {

        ConsumeConfirmMessage result = getResponseData(ConsumeConfirmMessage.class, iResponse);

        if (result == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper())
            onConsumeConfirmMessage(result);
        else {
            ThreadPool.getDefault().mainThreadIO().execute(() -> onConsumeConfirmMessage(result));
        }
    }

    /**
     * Server-pushed account delay message (40424536). Null data is dropped; otherwise it is
     * dispatched to listeners like the other pushed messages.
     */
    private void onAccountDelayMessage(@NotNull IResponse iResponse) {

        AccountDelayMessage response = getResponseData(AccountDelayMessage.class, iResponse);

        if (response == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper())
            onAccountDelayMessage(response);
        else {
            ThreadPool.getDefault().mainThreadIO().execute(() -> onAccountDelayMessage(response));
        }
    }


    /**
     * Calls onAccountDelayMessage on each registered listener in order.
     */
    private void onAccountDelayMessage(@NotNull AccountDelayMessage accountDelayMessage) {
        for (IAppPayServiceListener listener : listeners) {
            listener.onAccountDelayMessage(accountDelayMessage);
        }
    }

    /**
     * Handles command 1025. It delivers the ExchangeResult on success or calls onFail with the
     * server code and message.
     */
    private void onExchangeCurrency(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        ExchangeResult result = getResponseData(ExchangeResult.class, iResponse);
        if (iRequest != null) {
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();
            if (iResponse.isSuccess() && result != null) {
                onSuccess(requestParams, result, null);
                RLog.info(TAG, "onExchangeCurrency success");
            }
            else {
                RLog.error(TAG, "onExchangeCurrency fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                onFail("", iResponse.getResponseCode(), iResponse.getMessage(),
                    requestParams.getCallback(), null);
            }
        }
    }

    /**
     * Handles command 1054. It delivers the RechargeHistoryResult on success or calls onFail.
     */
    private void onQueryRechargeHistory(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();

        RechargeHistoryResult result = getResponseData(RechargeHistoryResult.class, iResponse);
        if (iRequest != null) {
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();
            if (iResponse.isSuccess() && result != null) {
                onSuccess(requestParams, result, null);
                RLog.info(TAG, "onQueryRechargeHistory success");
            }
            else {
                RLog.error(TAG, "onQueryRechargeHistory fail code = %d, errMsg = %s", iResponse.getResponseCode(), iResponse.getMessage());
                onFail("", iResponse.getResponseCode(), iResponse.getMessage(),
                    requestParams.getCallback(), null);
            }
        }
    }

    /**
     * Calls onConsumeConfirmMessage on each registered listener in order.
     */
    private void onConsumeConfirmMessage(@NotNull ConsumeConfirmMessage consumeConfirmMessage) {
        for (IAppPayServiceListener listener : listeners) {
            listener.onConsumeConfirmMessage(consumeConfirmMessage);
        }
    }


    /**
     * Entry point for every parsed reply. The command number picks the handler that matches the
     * request method that used the same number, for example 1021 from queryProductList and 1060
     * from queryProductListChannels. The three large numbers are pushed messages with no request
     * behind them.
     */
    @Override
    public void onRevenueResponse(int cmd, @NotNull IResponse iResponse) {
        RLog.info(TAG, "onRevenueResponse command = %d", cmd);
        switch (cmd) {
            case 1005: {
                onQueryUserAccount(iResponse);
                break;
            }
            case 1021: {
                onQueryProductList(iResponse);
                break;
            }
            case 1022: {
                onOrderProduct(iResponse);
                break;
            }
            case 40423898: {
                onCurrencyChargeMessage(iResponse);
                break;
            }
            case 1045: {
                onReportPurchase(iResponse);
                break;
            }
            case 1046: {
                onQueryUserAccountHistory(iResponse);
                break;
            }
            case 40423235: {
                onConsumeConfirmMessage(iResponse);
                break;
            }
            case 40424536: {
                onAccountDelayMessage(iResponse);
                break;
            }
            case 1047: {
                onGetUserCouponStore(iResponse);
                break;
            }
            case 1052: {
                onGetChargeCouponDiscount(iResponse);
                break;
            }
            case 1026: {
                onGetHasChargeInActivity(iResponse);
                break;
            }
            case 1025: {
                onExchangeCurrency(iResponse);
                break;
            }
            case 1054: {
                onQueryRechargeHistory(iResponse);
                break;
            }
            case 1060: {
                onQueryProductListChannels(iResponse);
                break;
            }

            // Any other command is treated as an error: the stored callback, if any, receives the
            // response code and message.
            default: {
                onErrorRespone(iResponse);
            }
        }
    }

    /**
     * Fails the stored callback of an unrecognised reply. A reply without a request is only
     * logged.
     */
    private void onErrorRespone(@NotNull IResponse iResponse) {
        IRequest iRequest = iResponse.getRequest();
        RLog.info(TAG, "---onErrorRespone---");
        if (iRequest != null) {
            RLog.info(TAG, "---onErrorRespone---onFail：" + iResponse.getResponseCode());
            RequestParams requestParams = (RequestParams)iRequest.getExtParam();
            onFail("", iResponse.getResponseCode(), iResponse.getMessage(),
                requestParams.getCallback(), null);
        }
    }

    /**
     * Sends command 1021. The callback, the request time and a trace id are stored in the
     * parameters before sending, because onQueryProductList reads all three back from the
     * extension parameter. Null parameters or a null callback return silently.
     */
    @Override
    public void queryProductList(@NonNull QueryCurrencyReqParams params, IResult<ProductListResult> callback) {
        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        params.setRequestTime(System.currentTimeMillis());
        // A caller-supplied trace id is kept; a new one is generated only when it is empty or
        // null.
        if(TextUtils.isEmpty(params.getTraceid())) {
            params.setTraceid(TraceIdUtil.newTraceId());
        }

        IRequest iRequest = revenueService.obtainRequest(1021, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);
    }

    /**
     * Builds a product list from a JSON file in the app's assets instead of the server. The bytes
     * are decoded with the platform default charset and parsed by GetChargeCurrencyConfigResponse.
     * A null callback only logs. A null context or empty path, a read error or any other exception
     * yields onFail with -1.
     */
    @Override
    public void queryLocalProductList(@NonNull String path, Context context, IResult<ProductListResult> callback){
        if (null == callback) {
            RLog.error(TAG, "queryLocalProductList: callback is null, return.");
            return;
        }
        if (null == context || path.isEmpty()) {
            RLog.error(TAG, "params is illegal");
            callback.onFail(-1, "params is illegal.", null);
            return;
        }
        try {
            InputStream is = context.getAssets().open(path);
            // The buffer is sized by available() and filled with a single read, so the file is
            // taken as whatever that one read returns.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();
            String json = new String(buffer);
            GetChargeCurrencyConfigResponse response = new GetChargeCurrencyConfigResponse(json);
            ProductListResult result = new ProductListResult(response.currencyType, response.confList);
            //返回数据
            callback.onSuccess(result, null);

        } catch (IOException e) {
            RLog.error(TAG, "queryLocalProductList: read local file IOException:", e);
            callback.onFail(-1,e.getMessage(),null);
        }catch (Exception e) {
            RLog.error(TAG, "queryLocalProductList: read local file error:", e);
            callback.onFail(-1,e.getMessage(),null);
        }
    }


    /**
     * Sends command 1060 with the same preparation as queryProductList: callback, request time and
     * trace id are stored so that onQueryProductListChannels can report delay and trace.
     */
    @Override
    public void queryProductListChannels(@NonNull QueryCurrencyChannelsReqParams params, IResult<ProductListResult> callback) {

        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        params.setRequestTime(System.currentTimeMillis());
        if(TextUtils.isEmpty(params.getTraceid())) {
            params.setTraceid(TraceIdUtil.newTraceId());
        }

        IRequest iRequest = revenueService.obtainRequest(1060, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);
    }

    /**
     * Sends command 1047. Unlike the product-list queries, no request time or trace id is stamped,
     * and its handler does not report.
     */
    @Override
    public void GetUserCouponStore(@NonNull GetUserCouponStoreParams params, IResult<UserCouponStoreResult> callback) {

        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        IRequest iRequest = revenueService.obtainRequest(1047, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);

    }

    /**
     * Sends command 1052 with the callback stored in the parameters so that
     * onGetChargeCouponDiscount can settle it.
     */
    @Override
    public void GetChargeCouponDiscount(@NonNull GetChargeCouponDiscountReqParams params, IResult<CouponDiscountResult> callback) {

        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        IRequest iRequest = revenueService.obtainRequest(1052, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);
    }

    /**
     * Sends command 1026 with the callback stored for onGetHasChargeInActivity.
     */
    @Override
    public void GetHasChargeInActivity(@NonNull GetHasChargeInActivityReqParams params, IResult<HasChargeInActivityResult> callback) {

        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        IRequest iRequest = revenueService.obtainRequest(1026, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);
    }

    /**
     * Shorthand for the retrying overload with a retry count, interval and timeout of 0.
     */
    @Override
    public void payWithProductInfo(@NonNull Activity activity, @NonNull ChargeCurrencyReqParams params, @NonNull ProductInfo productInfo,
                                   @NonNull PayType payType, IPayCallback<String> callback) {

        payWithProductInfo(activity, params, productInfo, payType, 0, 0, 0, callback);
    }

    /**
     * Before ordering, tries to finish an unfinished Google Play purchase of the same product. The
     * order goes out in both outcomes, but only after the check calls back. For other pay types
     * the check fails at once, so doOrderRequest runs without delay.
     */
    @Override
    public void payWithProductInfo(@NonNull Activity activity, @NonNull ChargeCurrencyReqParams params, @NonNull ProductInfo productInfo,
                                   @NonNull PayType payType, int retryCount, int interval, int timeOut, IPayCallback<String> callback) {

        RLog.info(TAG, "---payWithProductInfo---");
        hasHangPayJobAndDoHangPayJob(activity, payType, params.getProductId(), params.getUid(), params.getToken(), params.getUsedChannel(),
            params.getCurrencyType(),
            params.getSubscriptionType(), params.getTokenCallback(), new IResult<String>() {
                @Override
                public void onSuccess(String data, PayCallBackBean data2) {
                    doOrderRequest(activity, params, productInfo, payType, retryCount, interval, timeOut, callback);
                }

                @Override
                public void onFail(int code, String failReason, PayCallBackBean data) {

                    doOrderRequest(activity, params, productInfo, payType, retryCount, interval, timeOut, callback);
                }
            });

    }

    /**
     * For Google Play only, fetches unfinished purchases, picks the one whose data has the same
     * productId, and re-reports it through doHangJob. No match yields -1. A failed query passes
     * its code through. Other pay types get -1 at once.
     */
    @Override
    public void hasHangPayJobAndDoHangPayJob(Activity activity, PayType payType, String productId, Long mUid, String mToken,  int mUsedChannel,
                                             int mCurrencyType, int mSubscriptionType, IToken mTokenCallback, IResult<String> callback) {
        if (payType == PayType.GOOGLE_PLAY) {
            hasHangPayJobs(activity, PayType.GOOGLE_PLAY, new IResult<List<PurchaseInfo>>() {
                @Override
                public void onSuccess(List<PurchaseInfo> list, PayCallBackBean data2) {

                    PurchaseInfo purchaseInfo = getPurchaseInfoByProductId(productId, list);
                    if (purchaseInfo != null) {

                        RLog.info(TAG, "有未消耗的订单，purchaseInfo=" + purchaseInfo);
                        // Builds report parameters from the caller's ids and token, with the found
                        // purchase attached, so doHangJob's purchase-info check passes.
                        ReportPurchaseReqParams reportRequestParams = getReportRequestParams(activity, mUid, mToken, mUsedChannel,
                            mCurrencyType, purchaseInfo, payType, mSubscriptionType, mTokenCallback);

                        // Posted with a zero delay, so doHangJob runs in a later task rather than
                        // inside the platform query callback.
                        ThreadPool.getDefault().mainThreadIO().postDelay(new Runnable() {
                            @Override
                            public void run() {
                                doHangJob(activity, reportRequestParams, PayType.GOOGLE_PLAY, new IResult<String>() {
                                    @Override
                                    public void onSuccess(String result, PayCallBackBean data2) {
                                        RLog.info(TAG, "doHangJobAndPayProduct onSuccess result=$result");

                                        if (callback != null) {
                                            callback.onSuccess(result, data2);
                                        }

                                    }

                                    @Override
                                    public void onFail(int code, String failReason, PayCallBackBean data2) {
                                        RLog.error(TAG, "doHangJobAndPayProduct onFail code=$code,failReason=$failReason");
                                        if (callback != null) {
                                            callback.onFail(code, failReason, data2);
                                        }
                                    }
                                });
                            }
                        }, 0);
                    }
                    else {
                        RLog.info(TAG, "该商品没有未消耗的订单");
                        if (callback != null) {
                            callback.onFail(-1, "该商品没有未消耗的订单", data2);
                        }
                    }
                }

                @Override
                public void onFail(int code, String failReason, PayCallBackBean data) {
                    RLog.error(TAG, "没有未消耗的订单,=$code, failReason=$failReason");
                    if (callback != null) {
                        callback.onFail(code, failReason, data);
                    }
                }
            });
        }
        else {
            RLog.info(TAG, "该支付方式没有处理卡单流程");
            if (callback != null) {
                callback.onFail(-1, "该支付方式没有处理卡单流程", null);
            }
        }

    }

    @NonNull
    @Override
    public TraceReport traceReport() {
        // Returns the shared TraceReportImpl singleton, so every caller sees the same trace
        // reporter.
        return TraceReportImpl.INSTANCE;
    }

    /**
     * Assembles report parameters for a hang job. The app id and client version come from this
     * instance, the sid is fixed at 0, and the rest come from the caller.
     */
    private ReportPurchaseReqParams getReportRequestParams(Activity activity, Long mUid, String mToken, int mUsedChannel,
                                                           int mCurrencyType, PurchaseInfo purchaseInfo, PayType payType, int mSubscriptionType, IToken mTokenCallback) {
        ReportPurchaseReqParams reportRequestParams = new ReportPurchaseReqParams();
        reportRequestParams.setUid(mUid);
        reportRequestParams.setToken(mToken);
        reportRequestParams.setAppId(appId);
        reportRequestParams.setSid(0);
        reportRequestParams.setUsedChannel(mUsedChannel);
        reportRequestParams.setCurrencyType(mCurrencyType);
        reportRequestParams.setClientVersion(mClientVer);
        reportRequestParams.setPurchaseInfo(purchaseInfo);
        reportRequestParams.setPayType(payType);
        reportRequestParams.setSubscriptionType(mSubscriptionType);
        reportRequestParams.setTokenCallback(mTokenCallback);
        return reportRequestParams;
    }

    /**
     * Returns the first purchase whose data JSON has the given productId. Entries that fail to
     * parse are skipped. Example: entries with productId "p1" and "p2" searched for "p2" yield the
     * second. optString gives "" when the key is absent, so such entries match only an empty
     * productId.
     */
    private PurchaseInfo getPurchaseInfoByProductId(String productId, List<PurchaseInfo> list) {
        PurchaseInfo purchaseInfo = null;
        for (int i = 0; i < list.size(); i++) {
            try {
                PurchaseInfo info = list.get(i);
                JSONObject jsonObject = new JSONObject(info.data);
                String tempProductId = jsonObject.optString("productId");
                if (tempProductId.equals(productId)) {
                    purchaseInfo = info;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return purchaseInfo;
    }


    /**
     * Shorthand for the retrying overload with a retry count, interval and timeout of 0.
     */
    @Override
    public void payWithProductId(@NonNull Activity activity, @NonNull ProductInfo productInfo, @NonNull ChargeCurrencyReqParams params, String payload, PayType payType, IPayCallback<String> callback) {
        payWithProductId(activity, productInfo, params, payload, payType, 0, 0, 0, callback);

    }

    /**
     * Pays without a server order. Platform payment is launched at once with the caller's payload,
     * the proxy's order id stays "", and event "0" is reported after the launch call returns.
     */
    @Override
    public void payWithProductId(@NonNull Activity activity, @NonNull ProductInfo productInfo, @NonNull ChargeCurrencyReqParams params, String payload, PayType payType, int retryCount, int interval, int timeOut, IPayCallback<String> callback) {

        requestPayWithRetry(activity, params, payType, productInfo.productId, payload, retryCount, interval, timeOut, callback);

        WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();
        reportResponse.mPaysource = params.getFrom();
        reportResponse.mUid = params.getUid();
        if(iPayReporter != null) {
            reportResponse.mEventId = "0";
            reportResponse.mEventaliae = "支付请求";
            reportResponse.mErrCode = "0";
            reportResponse.mErrMsg = "payWithProductId-doOrderRequest(发起下单请求)";
            iPayReporter.onRequestPay(reportResponse);
        }
        RLog.info(TAG, "doOrderRequest(下单请求)---reqParams:" + params.getPayType() + " " + params.getSubscriptionType() + " "  + params.getCid() + "requestTime:" +  params + "--uid:" + params.getUid() + "--productId:" + params.getProductId());

    }

    /**
     * Shorthand for the retrying order overload with zero retry settings.
     */
    @Override
    public void orderWithProductInfo(@NonNull Activity activity, @NonNull ChargeCurrencyReqParams params, @NonNull ProductInfo productInfo, @NonNull PayType payType, IPayCallback<PayOrderResult> callback) {
        orderWithProductInfo(activity, params, productInfo, payType, 0, 0, 0, callback);
    }

    /**
     * Orders directly, without the unfinished-purchase check that payWithProductInfo performs
     * first.
     */
    @Override
    public void orderWithProductInfo(@NonNull Activity activity, @NonNull ChargeCurrencyReqParams params, @NonNull ProductInfo productInfo, @NonNull PayType payType, int retryCount, int interval, int timeOut, IPayCallback<PayOrderResult> callback) {
        doOrderRequest(activity, params, productInfo, payType, retryCount, interval, timeOut, callback);

    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Prepares and sends an order (1022). The caller's parameters are filled in, then cloned into
     * reqParams with the pay type, retry settings, request time and refreshed token. ORDER_START
     * is signalled before sending. The request is built from params, but its extension parameter
     * is reqParams, which is what onOrderProduct reads back.
     */
    private void doOrderRequest(@NonNull Activity activity, @NonNull ChargeCurrencyReqParams params, @NonNull ProductInfo productInfo,
                                @NonNull PayType payType, int retryCount, int interval, int timeOut, IPayCallback callback) {

        RLog.info(TAG, "---doOrderRequest---");
        if (!checkNotNull(params, callback)) {

            return;
        }
        long requestTimeSys = System.currentTimeMillis();
        // An unsupported pay type fails with NOT_SUPPORT and an ORDER_FAIL bean; no request is
        // sent and no report is made.
        if (!isSupported(activity, payType)) {
            PayCallBackBean payCallBackBean = new PayCallBackBean(null, productInfo.productId, null, requestTimeSys,
                null, null, null, null, PurchaseStatus.ORDER_FAIL);

            callback.onFail(IPayMethod.Status.NOT_SUPPORT.getCode(),
                IPayMethod.Status.NOT_SUPPORT.getMessage(), payCallBackBean);
            return;
        }

        // The caller's object is mutated, so the Activity, callback and product fields remain set
        // on it after the call.
        params.setContext(activity);
        params.setCallback(callback);
        params.setPayChannel(payType.getChannel());
        params.setPayMethod(payType.getMethod());
        params.setSrcAmount(productInfo.srcAmount);
        params.setProductId(productInfo.productId);
        params.setCid(productInfo.cid);
        if(TextUtils.isEmpty(params.getTraceid())) {
            params.setTraceid(TraceIdUtil.newTraceId());
        }

        // Fields are assigned again on the copy after cloning, so reqParams carries them whatever
        // the clone copies.
        ChargeCurrencyReqParams reqParams = ChargeCurrencyReqParams.Companion.clone(params);
        reqParams.setPayChannel(payType.getChannel());
        reqParams.setPayMethod(payType.getMethod());
        reqParams.setSrcAmount(productInfo.srcAmount);
        reqParams.setProductId(productInfo.productId);
        reqParams.setCid(productInfo.cid);
        reqParams.setRetryCount(retryCount);
        reqParams.setIntervalMs(interval);
        reqParams.setTimeOutMs(timeOut);
        reqParams.setPayType(payType);
        reqParams.setProductId(params.getProductId());

        reqParams.setFrom(params.getFrom());
        reqParams.setSubscriptionType(params.getSubscriptionType());
        reqParams.setOldProductId(params.getOldProductId());
        reqParams.setProrationMode(params.getProrationMode());
        reqParams.setReturnUrl(params.getReturnUrl());
        reqParams.setExpand(params.getExpand());
        // This timestamp is the base for the order delay in onOrderProduct and the request time in
        // the pay beans.
        reqParams.setRequestTime(requestTimeSys);
        reqParams.setTokenCallback(params.getTokenCallback());
        reqParams.setTraceid(params.getTraceid());
        reqParams.setFrom(params.getFrom());


        // A non-null token from onUpdateToken replaces the token on reqParams only; params keeps
        // its original token.
        IToken mTokenCallback = params.getTokenCallback();
        if (null != mTokenCallback) {
            String newToken = mTokenCallback.onUpdateToken();
            if (newToken != null) {
                reqParams.setToken(newToken);
                RLog.info(TAG, "doOrderRequest---newToken updated");
            }
        }
        reqParams.setCid(params.getCid());
        if (payType == PayType.GOOGLE_PLAY) {
            if (params.getSubscriptionType() != 0) {
                int channel = params.getUsedChannel();
                params.setUsedChannel(channel);
                reqParams.setUsedChannel(channel);

            }

        }
        reqParams.setCurrencyType(params.getCurrencyType());

        RLog.info(TAG, "doOrderRequest---reqParams:" + reqParams.getPayType() + " " + reqParams.getSubscriptionType() + " "  + reqParams.getCid() + "requestTime:" + requestTimeSys + "--uid:" + reqParams.getUid() + "--productId:" + reqParams.getProductId());
        PayCallBackBean payCallBackBean = new PayCallBackBean(null, reqParams.getProductId(), null, reqParams.getRequestTime(),
            null, null, null, null, PurchaseStatus.ORDER_START);
        payCallBackBean.setTraceId(params.getTraceid());
        // ORDER_START reaches the callback before the request is sent, so status listeners see it
        // ahead of any reply.
        callback.onPayStatus(PurchaseStatus.ORDER_START, payCallBackBean);

        IRequest iRequest = revenueService.obtainRequest(1022, params);
        iRequest.setExtParam(reqParams);
        revenueService.sendRequest(iRequest);

            // The route is looked up by the clone's command, with defaults when no route is found;
            // the same report object is then sent as event "0".
            WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();
            reportResponse.mPaysource = params.getFrom();
            reportResponse.mUid = params.getUid();
            reportResponse.mPayTraceId = params.getTraceid();
            reportResponse.mPageId = mPageId;
            RouterInfo routerInfo = null;
            Context context = activity.getApplicationContext();
            routerInfo = RouterInfoCenter.getRouterInfo(context, reqParams.getCmd());
            if (routerInfo == null) {
                reportResponse.mServiceName = mDefalutServiceName;
                reportResponse.mFunctionName = mDefalutFunctionName;
            }
            else {
                reportResponse.mServiceName = routerInfo.serviceName;
                reportResponse.mFunctionName = routerInfo.functionName;
            }
            RLog.info(TAG, "doOrderRequest---mServiceName:" + reportResponse.mServiceName + "---mFunctionName" + reportResponse.mFunctionName);
        if(iPayReporter != null){
            reportResponse.mEventId="0";
            reportResponse.mEventaliae="支付请求";
            reportResponse.mErrCode = "0";
            reportResponse.mErrMsg = "doOrderRequest";
            iPayReporter.onRequestPay(reportResponse);
        }

    }

    /**
     * Sends command 1005 with the callback stored for onQueryUserAccount.
     */
    @Override
    public void queryMyBalance(@NonNull QueryCurrencyReqParams params, IResult<MyBalanceResult> callback) {

        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        IRequest iRequest = revenueService.obtainRequest(1005, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);
    }

    /**
     * Sends command 1046 with the callback stored for onQueryUserAccountHistory.
     */
    @Override
    public void queryRevenueRecordByUid(@NonNull QueryUserAccountHistoryReqParams params, IResult<RevenueRecordResult> callback) {

        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        IRequest iRequest = revenueService.obtainRequest(1046, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);

    }

    /**
     * Sends command 1025 with the callback stored for onExchangeCurrency.
     */
    @Override
    public void exchangeCurrency(@NonNull ExchangeCurrencyReqParams params, IResult<ExchangeResult> callback) {
        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        IRequest iRequest = revenueService.obtainRequest(1025, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);
    }

    /**
     * Sends command 1054 with the callback stored for onQueryRechargeHistory.
     */
    @Override
    public void queryRechargeHistory(@NonNull QueryRechargeHistoryReqParams params, IResult<RechargeHistoryResult> callback) {
        if (!checkNotNull(params, callback)) {
            return;
        }

        params.setCallback(callback);
        IRequest iRequest = revenueService.obtainRequest(1054, params);
        iRequest.setExtParam(params);
        revenueService.sendRequest(iRequest);
    }

    /**
     * A pay type with no IPayMethod from PayMethodFactory is unsupported; otherwise the method
     * itself decides for the given Activity.
     */
    @Override
    public boolean isSupported(Activity activity, PayType payType) {

        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        if (iPayMethod != null) {
            return iPayMethod.isSupported(activity);
        }
        return false;
    }

    /**
     * Narrows the list result to its first element, so a successful query needs at least one
     * purchase. The returned boolean is hasHangPayJobs's, which is false on every path; the answer
     * comes only through iResult.
     */
    @Override
    public boolean hasHangPayJob(Activity activity, PayType payType, IResult<PurchaseInfo> iResult) {

        return hasHangPayJobs(activity, payType, new IResult<List<PurchaseInfo>>() {
            @Override
            public void onSuccess(List<PurchaseInfo> result, PayCallBackBean data2) {
                iResult.onSuccess(result.get(0), null);
            }

            @Override
            public void onFail(int code, String failReason, PayCallBackBean data2) {
                iResult.onFail(code, failReason, null);
            }
        });
    }

    /**
     * Same narrowing for subscriptions. The returned value is false on every path of
     * hasHangSubscribeJobs.
     */
    @Override
    public boolean hasHangSubscribeJob(Activity activity, PayType payType, IResult<PurchaseInfo> iResult) {

        return hasHangSubscribeJobs(activity, payType, new IResult<List<PurchaseInfo>>() {
            @Override
            public void onSuccess(List<PurchaseInfo> result, PayCallBackBean data2) {
                iResult.onSuccess(result.get(0), null);
            }

            @Override
            public void onFail(int code, String failReason, PayCallBackBean data2) {
                iResult.onFail(code, failReason, null);
            }
        });
    }

    /**
     * Asks the platform pay method for unfinished purchases and relays the outcome with logging. A
     * null iResult returns early. An unsupported pay type fails with NOT_SUPPORT. The return value
     * is false in every case.
     */
    @Override
    public boolean hasHangPayJobs(Activity activity, PayType payType, IResult<List<PurchaseInfo>> iResult) {
        if (iResult == null) {
            return false;
        }
        if (!isSupported(activity, payType)) {
            iResult.onFail(IPayMethod.Status.NOT_SUPPORT.getCode(), IPayMethod.Status.NOT_SUPPORT.getMessage(), null);
            return false;
        }

        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        if (iPayMethod != null) {
            iPayMethod.hasHangPayJobs(activity, new IResult<List<PurchaseInfo>>() {

                @Override
                public void onSuccess(List<PurchaseInfo> result, PayCallBackBean data2) {

                    RLog.info(TAG, "hasHangPayJobs result =%s", result);
                    iResult.onSuccess(result, data2);
                }

                @Override
                public void onFail(int code, String failReason, PayCallBackBean data2) {
                    RLog.error(TAG, "hasHangPayJobs fail code = %d, failReason = %s", code, failReason);
                    iResult.onFail(code, failReason, data2);
                }
            });
        }
        return false;
    }

    /**
     * Subscription counterpart of hasHangPayJobs. An unsupported type fails with -1 "not support".
     * A failed query is also reported as purchase summary event "101". The return value is false
     * in every case.
     */
    @Override
    public boolean hasHangSubscribeJobs(Activity activity, PayType payType, IResult<List<PurchaseInfo>> iResult) {
        if (iResult == null) {
            return false;
        }
        if (!isSupported(activity, payType)) {
            iResult.onFail(-1, "not support", null);
            return false;
        }

        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        if (iPayMethod != null) {

            WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();

            iPayMethod.hasHangSubscribeJobs(activity, new IResult<List<PurchaseInfo>>() {

                @Override
                public void onSuccess(List<PurchaseInfo> result, PayCallBackBean data2) {

                    RLog.info(TAG, "hasHangSubscribeJob result =%s", result);
                    iResult.onSuccess(result, data2);
                }

                @Override
                public void onFail(int code, String mErrMsg, PayCallBackBean data2) {
                    RLog.error(TAG, "hasHangSubscribeJob fail code = %d, failReason = %s", code, mErrMsg);

                    iResult.onFail(code, mErrMsg, data2);

                    reportResponse.mEventId = "101";
                    reportResponse.mErrCode = "" + code;
                    reportResponse.mErrMsg = mErrMsg;
                    iPayReporter.onPurchaseSummaryResult(reportResponse);
                }
            });
        }
        return false;
    }


    /**
     * Combines the local purchase records with the platform's unfinished purchases. Every record
     * in the PAY_START or ORDER_SUCCESS state gets the data and signature of the platform purchase
     * whose developerPayload chOrderId equals its chorderid. The whole local list is returned,
     * matched or not. An empty or missing list fails with -1.
     */
    @Override
    public boolean queryHangJobsByLocalCache(@NonNull Activity activity, PayType payType, IResult<List<PurchaseStatusInfo>> iResult) {

        PurchaseStatusImpl.readAllPurchaseStatus(activity, new IResult<List<PurchaseStatusInfo>>() {

            @Override
            public void onSuccess(List<PurchaseStatusInfo> result, PayCallBackBean data) {
                if (result != null && result.size() > 0) {
                    hasHangPayJobs(activity, payType, new IResult<List<PurchaseInfo>>() {
                        @Override
                        public void onSuccess(List<PurchaseInfo> purchaseinfos, PayCallBackBean data2) {

                            for (PurchaseStatusInfo purchaseStatusInfo : result) {
                                if (purchaseStatusInfo.status == PurchaseStatus.PAY_START.getCode()
                                    || purchaseStatusInfo.status == PurchaseStatus.ORDER_SUCCESS.getCode()) {

                                    for (PurchaseInfo purchaseinfo : purchaseinfos) {
                                        // Example: a record saved by dealOnOrderInter with
                                        // chorderid "c1" matches a purchase whose developerPayload
                                        // is {"chOrderId":"c1"}, and the record then holds that
                                        // purchase's data and signature.
                                        if (getCHOrderId(purchaseinfo.data).equals(purchaseStatusInfo.chorderid)) {
                                            //修改本地凭证信息
                                            purchaseStatusInfo.purchaseData = purchaseinfo.data;
                                            purchaseStatusInfo.purchaseSign = purchaseinfo.signature;
                                        }
                                    }
                                }
                            }
                            //返回list
                            iResult.onSuccess(result, null);
                        }

                        @Override
                        public void onFail(int code, String failReason, PayCallBackBean data2) {
                            iResult.onFail(-1, "queryHangJobsByLocalCache fail，result is null or result.size is 0", data2);
                        }
                    });
                } else {
                    iResult.onFail(-1, "queryHangJobsByLocalCache fail，result is null or result.size = 0", data);
                }

            }

            @Override
            public void onFail(int code, String failReason, PayCallBackBean data) {
                iResult.onFail(code, failReason, data);
            }
        });
        return true;
    }

    /**
     * Finds the local record for the parameters' product, uid and order id, then runs doHangJob
     * once for each platform purchase with the same productId. iResult may therefore fire once per
     * match, or never when none match. doHangJob needs the parameters' purchase info to be set.
     */
    @Override
    public boolean doHangJobByLocalCache(@NonNull Activity activity, ReportPurchaseReqParams params, IResult<String> iResult) {

        if (params == null) {
            iResult.onFail(-1, "ReportPurchaseReqParams is null", null);
            return false;
        }
        PurchaseStatusImpl.readPurchaseStatus(activity, params.getProductid(), String.valueOf(params.getUid()), params.getOrderId(), new IResult<PurchaseStatusInfo>() {
            @Override
            public void onSuccess(PurchaseStatusInfo data, PayCallBackBean data2) {
                hasHangPayJobs(activity, params.getPayType(), new IResult<List<PurchaseInfo>>() {

                    @Override
                    public void onSuccess(List<PurchaseInfo> result, PayCallBackBean data2) {
                        for (PurchaseInfo purchaseInfo : result) {
                            if (getProductId(purchaseInfo.data).equals(data.productId)) {

                                doHangJob(activity, params, params.getPayType(), new IResult<String>() {
                                    @Override
                                    public void onSuccess(String data, PayCallBackBean data2) {
                                        iResult.onSuccess(data, data2);
                                    }

                                    @Override
                                    public void onFail(int code, String failReason, PayCallBackBean data2) {
                                        iResult.onFail(code, failReason, data2);
                                    }
                                });

                            }
                        }
                    }


                    @Override
                    public void onFail(int code, String failReason, PayCallBackBean data2) {
                        iResult.onFail(code, failReason, data2);

                    }

                });
            }

            @Override
            public void onFail(int code, String failReason, PayCallBackBean data) {
                iResult.onFail(code, failReason, data);
            }

        });
        return true;
    }

    @Override
    public boolean doHangJobsByLocalCache(@NonNull Activity activity, PayType payType, IResult<List<PurchaseStatusInfo>> iResult) {
        return true;
    }

    /**
     * Delegates the history query for a SKU type to the pay method. A null iResult or an
     * unsupported type stops early. The boolean is false in every case; results arrive through
     * iResult.
     */
    @Override
    public boolean queryHistoryPurchaseBySkuType(@NonNull Activity activity, @NonNull PayType payType, String skuType, IResult<List<PurchaseInfo>> iResult) {
        if (iResult == null) {
            return false;
        }

        if (!isSupported(activity, payType)) {

            iResult.onFail(-1, "not support payType", null);
            return false;
        }

        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        if (iPayMethod != null) {
            iPayMethod.queryHistoryPurchaseBySkuType(activity, skuType, iResult);
        }
        return false;
    }

    /**
     * Shorthand for the retrying overload with zero retry settings.
     */
    @Override
    public boolean doHangJob(@NonNull Activity activity, @NonNull ReportPurchaseReqParams params, PayType payType, IResult<String> iResult) {
        return doHangJob(activity, params, payType, 0, 0, 0, iResult);
    }

    /**
     * Re-reports a purchase that was not finished. The parameters must carry purchase info,
     * usually from hasHangPayJob. The callback is wrapped in a DoHangJobProxy, so
     * onReportPurchase's outcome, including code -20, goes through it. Returns true only when the
     * report request was sent.
     */
    @Override
    public boolean doHangJob(@NonNull Activity activity, @NonNull ReportPurchaseReqParams params, @NonNull PayType payType, int retryCount, int interval, int timeOut, IResult<String> iResult) {

        RLog.info(TAG, "---doHangJob---");
        if (!checkNotNull(params, iResult)) {
            return false;
        }

        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();
        reportResponse.mPaysource = params.getFrom();
        reportResponse.mUid = params.getUid();
        reportResponse.mOrderId = params.getOrderId();
        if (iPayMethod != null && iPayMethod.isSupported(activity)) {

            // Missing purchase info fails with -1 and sends summary event "101", then hang-job
            // event "9", on the same report object.
            if (params.getPurchaseInfo() == null) {

                iResult.onFail(-1, "doHangJob fail: please call hasHangPayJob first", null);

                reportResponse.mErrCode = "-1";
                reportResponse.mErrMsg = "doHangJob fail: please call hasHangPayJob first";
                reportResponse.mEventId = "101";
                iPayReporter.onPurchaseSummaryResult(reportResponse);
                reportResponse.mEventId = "9";
                reportResponse.mEventaliae = "继续完成未完成的订单失败";
                iPayReporter.onDoHangJob(reportResponse);
                RLog.error(TAG, "doHangJob fail: please call hasHangPayJob first. code = %d, OrderId = %s ,  uid = %s ", -1, params.getOrderId(), params.getUid());
                return false;
            }

            params.setContext(activity);
            params.setRetryCount(retryCount);
            params.setIntervalMs(interval);
            params.setTimeOutMs(timeOut);
            params.setPayMethod(iPayMethod);
            // Replaces any previous callback; onReportPurchase will call this proxy's onSuccess or
            // onFail, not onPayStatus.
            params.setCallback(new DoHangJobProxy(params, params.getPurchaseInfo(), payType, iResult));
            params.setRequestTime(System.currentTimeMillis());

            reportPurchase(params, params.getPurchaseInfo().data, params.getPurchaseInfo().signature);
            return true;
        }
        else {
            if (iResult != null) {
                iResult.onFail(-1, "doHangJob fail : not support pay method", null);

                reportResponse.mErrCode = "-1";
                reportResponse.mErrMsg = "doHangJob fail : not support pay method";
                reportResponse.mEventId = "101";
                iPayReporter.onPurchaseSummaryResult(reportResponse);
                reportResponse.mEventId = "9";
                reportResponse.mEventaliae = "继续完成未完成的订单失败";
                iPayReporter.onDoHangJob(reportResponse);
                RLog.error(TAG, "doHangJob fail : not support pay method. code = %d, OrderId = %s ,  uid = %s ", -1, params.getOrderId(), params.getUid());
            }
        }
        return false;
    }

    @Override
    public void clearHangJob(Activity activity, PayType payType, int type, IResult<PurchaseInfo> iResult) {
        if (iResult == null) {
            return;
        }

        if (!isSupported(activity, payType)) {
            iResult.onFail(-1, "not support", null);
        }

        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        if (iPayMethod != null) {
            iPayMethod.clearHangPayJob(activity, type, iResult);
        }

    }

    /**
     * Looks up the platform purchase history for the product and reports the purchase found, with
     * the package name added to its data. The report then follows the doHangJob path. Event "102"
     * is sent when the report is sent and "103" when the lookup fails. Returns true even when the
     * pay type is unsupported.
     */
    @Override
    public boolean doHangJobByProductId(@NotNull Activity activity, @NotNull DoHangPayJobReqParams params,
                                        PayType payType, int retryCount, int interval, int timeOut, IResult<String> iResult) {
        RLog.info(TAG, "---doHangJobByProductId---");
        if (iResult == null) {
            return false;
        }
        WellatoReport.CReportResponse reportResponse = new WellatoReport.CReportResponse();
        reportResponse.mPaysource = params.getFrom();
        reportResponse.mUid = params.getUid();
        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        if (iPayMethod != null && iPayMethod.isSupported(activity)) {

            IResult<PurchaseInfo> iResultTemp = new IResult<PurchaseInfo>() {

                @Override
                public void onSuccess(PurchaseInfo result, PayCallBackBean data2) {
                    params.setContext(activity);
                    params.setRetryCount(retryCount);
                    params.setIntervalMs(interval);
                    params.setTimeOutMs(timeOut);
                    params.setPayMethod(iPayMethod);
                    params.setRequestTime(System.currentTimeMillis());
                    // Copies the product id into the field that onReportPurchase and
                    // PurchaseStatusImpl read through getProductid.
                    params.setProductid(params.getProductId());
                    params.setCallback(new DoHangJobProxy(params, result, payType, iResult));
                    String datatemp = result.data;
                    //追加android 包名
                    try {
                        // Adds a "packageName" key to the purchase JSON. If parsing fails, the
                        // original data is reported unchanged.
                        JSONObject jsonObject = new JSONObject(datatemp);
                        jsonObject.put("packageName", params.getPackageName());
                        datatemp = jsonObject.toString();

                    } catch (JSONException e) {
                        RLog.error(TAG, "doHangJobByProductId fail errMsg = %s", e.getMessage());
                    }
                    reportPurchase(params, datatemp, result.signature);

                    // Event "102" means the report was sent, not that the server accepted it; the
                    // server's answer arrives later through the DoHangJobProxy.
                    reportResponse.mErrCode = "" + 0;
                    reportResponse.mErrMsg = "处理卡单成功";
                    reportResponse.mEventId = "102";
                    reportResponse.mEventaliae = "处理卡单成功";
                    iPayReporter.onDoHangJobByProductId(reportResponse);
                }

                @Override
                public int hashCode() {
                    return super.hashCode();
                }

                @Override
                public void onFail(int code, String mErrMsg, PayCallBackBean data2) {

                    iResult.onFail(code, mErrMsg, data2);

                    reportResponse.mErrCode = "" + code;
                    reportResponse.mErrMsg = mErrMsg;
                    reportResponse.mEventId = "103";
                    reportResponse.mEventaliae = "处理卡单失败";
                    iPayReporter.onDoHangJobByProductId(reportResponse);
                }
            };

            iPayMethod.queryHistoryPurchaseByProductId(params.getProductId(), iResultTemp);
        }
        else {
            iResult.onFail(IPayMethod.Status.NOT_SUPPORT.getCode(), IPayMethod.Status.NOT_SUPPORT.getMessage(), null);
        }
        return true;
    }

    /**
     * Relays SKU detail queries to the pay method with logging; an unsupported pay type fails with
     * NOT_SUPPORT.
     */
    @Override
    public void querySkuDetails(Activity activity, PayType payType, List<String> skuIdList, String skuType, IResult<List<SkuDetailInfo>> iResult) {
        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        if (iPayMethod != null && iPayMethod.isSupported(activity)) {
            iPayMethod.querySkuDetails(activity, skuIdList, skuType, new IResult<List<SkuDetailInfo>>() {
                @Override
                public void onSuccess(List<SkuDetailInfo> result, PayCallBackBean data2) {
                    RLog.info(TAG, "querySkuDetails onSuccess result = %s", result.toString());
                    iResult.onSuccess(result, data2);
                }

                @Override
                public void onFail(int code, String failReason, PayCallBackBean data) {
                    RLog.info(TAG, "querySkuDetails onFail code = %s, failReason = %s", code, failReason);
                    iResult.onFail(code, failReason, data);
                }
            });
        }
        else {
            iResult.onFail(IPayMethod.Status.NOT_SUPPORT.getCode(), IPayMethod.Status.NOT_SUPPORT.getMessage(), null);
            RLog.info(TAG, "querySkuDetails onFail no support ");
        }
    }

    /**
     * Starts a new page context. A fresh page id is generated and stored for later reports, and
     * event "-10" is sent with the given pay source.
     */
    @Override
    public void reportPayEntrancePage(int source) {
        mPageId = PageIdUtil.newPageId();
        WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
        response.mEventId = "-10";
        response.mEventaliae = "支付入口页面";
        response.mPageId = mPageId;
        response.mPaysource = source;
        response.mErrCode = "0";
        response.mErrMsg = "pay-entrance-page（支付入口页面）";
        if(iPayReporter != null){
            iPayReporter.onPayEntrancePage(response);
        }
    }

    /**
     * A pay type with no pay method is never paying; otherwise the method reports its own state.
     */
    @Override
    public boolean isPayingStatus(PayType payType) {
        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        if (iPayMethod != null) {
            return iPayMethod.isPayingStatus();
        }
        return false;
    }

    /**
     * Forwards WeChat's result to the WECHAT_PAY pay method, whose callback then drives the
     * PayCallbackProxy.
     */
    @Override
    public void onWxPayResult(int errorCode, String transaction) {
        IPayMethod iPayMethod = PayMethodFactory.valueOf(PayType.WECHAT_PAY);
        if (iPayMethod != null) {
            iPayMethod.onWxPayResult(errorCode, transaction);
        }
    }

    /**
     * Null listeners and ones already present, as judged by equals through contains, are ignored.
     */
    @Override
    public void addPayListener(IAppPayServiceListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
        return;
    }

    /**
     * Removes only the first entry identical to the argument; a listener that is merely equal but
     * not the same object stays.
     */
    @Override
    public void removePayListener(IAppPayServiceListener listener) {
        Iterator<IAppPayServiceListener> iter = listeners.iterator();
        while (iter.hasNext()) {
            if (listener == iter.next()) {
                iter.remove();
                break;
            }
        }
    }

    /**
     * Replaces the reporter used by every later event. Sites that check for null skip reporting
     * when null is registered.
     */
    @Override
    public void registerPayReporter(IPayReporter reporter) {
        iPayReporter = reporter;
    }

    @Override
    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    /**
     * Broadcast data is deliberately ignored; only response and unicast data reach RevenueService.
     */
    @Override
    public void onBroadcastData(int uri, PSCIMessageBroadcast pMessage) {

    }

    @Override
    public void onResponseData(int uri, PSCIMessageResponse pMessage) {
        // RevenueService parses the data; since this instance is its listener, the result
        // re-enters onRevenueResponse.
        revenueService.onResponseData(uri, pMessage);
    }

    @Override
    public void onUnicastData(int uri, PSCIMessageUnicast pMessage) {
        revenueService.onUnicastData(uri, pMessage);
    }

    @Override
    public void onRequestError(int uri, String reqSeq, int reqURI, int error, String reason) {
        // Request errors are also handed to RevenueService, which turns them into replies for the
        // matching request.
        revenueService.onRequestError(uri, reqSeq, reqURI, error, reason);
    }

    /**
     * Public direct pay with uid 0. The orderId argument sits where the private overload passes a
     * product id. PayMethodFactory.valueOf must return a method for this pay type.
     */
    @Override
    public void requestPay(Activity activity, PayType payType, String orderId, String payload, boolean isShowRisk, IPayCallback<PurchaseInfo> callback) {
        RLog.info(TAG, "requstPay,payType:" + payType + ",productId:" + orderId + ",payload:" + payload);
        PayMethodFactory.valueOf(payType).requestPay(activity, 0l, orderId, payload, isShowRisk, callback);
    }

    /**
     * Public direct subscription request with uid 0, sent to the pay type's method.
     */
    @Override
    public void requestSubscription(Activity activity, PayType payType, String productId, String payload, boolean isShowRisk, IPayCallback<PurchaseInfo> callback) {
        RLog.info(TAG, "requestSubscription,payType:" + payType + ",productId:" + productId + ",payload:" + payload);
        PayMethodFactory.valueOf(payType).requestSubscription(activity, 0l, productId, payload, isShowRisk, callback);

    }

    /**
     * Consumes a purchase through the pay method's doHangJob. DoHangJobProxy calls it with a null
     * callback, so the consumption outcome is not observed there.
     */
    @Override
    public void consumeProduct(PayType payType, PurchaseInfo data, IResult<String> callback) {
        RLog.info(TAG, "consumeProduct, payType:" + payType + ",info:" + data);
        PayMethodFactory.valueOf(payType).doHangJob(data, callback);
    }

    /**
     * Sets the context, retry settings, pay type and callback on the parameters, then launches
     * payment with risk display on. The PayCallbackProxy gets an empty order id, since no server
     * order exists on this path.
     */
    private void requestPayWithRetry(Activity activity, ChargeCurrencyReqParams params, PayType payType,
                                     String productId, String payload, int retryCount, int interval, int timeOut, IPayCallback<String> callback) {

        RLog.info(TAG, String.format("---requestPayWithRetry productId = %s, payload = %s---", productId, payload));
        if (!checkNotNull(params, callback)) {
            return;
        }
        params.setContext(activity);
        params.setRetryCount(retryCount);
        params.setIntervalMs(interval);
        params.setTimeOutMs(timeOut);
        params.setPayType(payType);
        params.setCallback(callback);
        requestPay(activity, params, payType, productId, payload, true, new PayCallbackProxy(payType, "", params, payload, callback));
    }

    /**
     * Chooses the platform call from the parameters. For Google Play, subscription type 1 requests
     * a subscription, type 2 updates one using the old product id and proration mode, and anything
     * else is a plain payment. The routing reads params.getPayType(), while the method comes from
     * payType; both callers set them equal.
     */
    private void requestPay(Activity activity, ChargeCurrencyReqParams params, PayType payType, String productId,
                            String payload, boolean isShowRisk, IPayCallback callback) {

        IPayMethod iPayMethod = PayMethodFactory.valueOf(payType);
        RLog.debug(TAG, String.format("---requestPay SubscriptionType=%s ProductId = %s", params.getSubscriptionType(), params.getProductId()));

        if (params.getPayType() == PayType.GOOGLE_PLAY && params.getSubscriptionType() == 1) {
            //发起订阅请求
            iPayMethod.requestSubscription(activity, params.getUid(), productId, payload, isShowRisk, callback);
        }
        else if (params.getPayType() == PayType.GOOGLE_PLAY && params.getSubscriptionType() == 2) {
            //升级 or 降级
            iPayMethod.updateSubscription(activity, params.getUid(), params.getOldProductId(), productId, params.getProrationMode(), payload, isShowRisk, callback);
        } else {
            iPayMethod.requestPay(activity, params.getUid(), productId, payload, isShowRisk, callback);
        }
    }

    /**
     * Reports a completed platform purchase to the server (1045) on behalf of a charge. It copies
     * the charge parameters into a new ReportPurchaseReqParams, refreshes the token, signals
     * REPORT_START, then sends. Its caller's IPayCallback becomes the request callback, so
     * onReportPurchase sends REPORT statuses back to it.
     */
    private void reportPurchase(@NonNull ChargeCurrencyReqParams params, @NonNull String purchaseData, @NonNull String purchaseSign, @NonNull String orderId, @NonNull IPayCallback callback) {

        long requestTime = System.currentTimeMillis();
        RLog.info(TAG, String.format("---reportPurchase purchaseData = %s, purchaseSign = %s, requestTime = %s---", purchaseData, purchaseSign, requestTime));
        ReportPurchaseReqParams reportParams = new ReportPurchaseReqParams();
        reportParams.clone(params);
        reportParams.setCurrencyType(params.getCurrencyType());
        reportParams.setData(purchaseData);
        reportParams.setSign(purchaseSign);
        reportParams.setOrderId(orderId);
        reportParams.setFrom(params.getFrom());
        reportParams.setPayMethod(PayMethodFactory.valueOf(params.getPayType()));
        reportParams.setPayType(params.getPayType());
        reportParams.setSubscriptionType(params.getSubscriptionType());

        // Retry type 1, a 5000 ms interval and a retry count of 50 are set on the report
        // parameters before sending.
        reportParams.setRetryType(1);
        reportParams.setIntervalMs(5000);
        reportParams.setRetryCount(50);
        reportParams.setRequestTime(requestTime);
        reportParams.setToken(params.getToken());
        reportParams.setTokenCallback(params.getTokenCallback());
        reportParams.setTraceid(params.getTraceid());
        reportParams.setProductid(params.getProductId());
        reportParams.setCallback(callback);

        IToken mTokenCallback = params.getTokenCallback();
        if (null != mTokenCallback) {
            String newToken = mTokenCallback.onUpdateToken();
            if (newToken != null) {
                reportParams.setToken(newToken);
                RLog.info(TAG, "reportPurchase--1-newToken updated");
            }
        }
        if (callback != null) {
            // The three helpers parse the purchase JSON; a missing key yields "", so the
            // REPORT_START bean always has string fields.
            String gpOrderId = getGPOrderId(purchaseData);
            String chOrderId = getCHOrderId(purchaseData);
            String payLoad = getPayLoad(purchaseData);
            PayCallBackBean payCallBackBean = new PayCallBackBean(orderId, reportParams.getProductid(), gpOrderId,
                reportParams.getRequestTime(), chOrderId, payLoad, purchaseData, purchaseSign, PurchaseStatus.REPORT_START);
            callback.onPayStatus(PurchaseStatus.REPORT_START, payCallBackBean);
        }
        IRequest iRequest = revenueService.obtainRequest(1045, reportParams);
        iRequest.setExtParam(reportParams);
        revenueService.sendRequest(iRequest);


    }

    /**
     * Hang-job variant of the report. It mutates the given parameters in place, using the same
     * retry settings and token refresh. It signals no REPORT_START, because its callback is a
     * DoHangJobProxy rather than an IPayCallback.
     */
    private void reportPurchase(@NonNull ReportPurchaseReqParams perams, @NonNull String Data, @NonNull String Sign) {

        long requestTime = System.currentTimeMillis();
        RLog.info(TAG, String.format("--start-reportPurchase, purchaseData = %s, purchaseSign = %s, requestTime = %s ，uid = %s，oderid = %s", Data, Sign, requestTime, perams.getUid(), perams.getOrderId()));

        perams.setData(Data);
        perams.setSign(Sign);

        perams.setRetryType(1);
        perams.setIntervalMs(5000);
        perams.setRetryCount(50);
        perams.setRequestTime(requestTime);

        IToken mTokenCallback = perams.getTokenCallback();
        if (null != mTokenCallback) {
            String newToken = mTokenCallback.onUpdateToken();
            if (newToken != null) {
                perams.setToken(newToken);
                RLog.info(TAG, "reportPurchase--1-newToken updated");
            }
        }

        IRequest iRequest = revenueService.obtainRequest(1045, perams);
        iRequest.setExtParam(perams);
        revenueService.sendRequest(iRequest);

    }

    /**
     * Sits between the platform pay method and the caller's IPayCallback. It translates pay events
     * into PayCallBackBeans, keeps the Google Play local records current, starts the server report
     * after a Google Play payment, and emits pay analytics. One report object is built here and
     * reused for all of its events.
     */
    private class PayCallbackProxy implements IPayCallback<PurchaseInfo> {

        private IPayCallback iPayCallback;
        private PayType payType;
        private ChargeCurrencyReqParams params;
        private String payLoad;
        private String orderId = "";
        private long requestTime;
        private WellatoReport.CReportResponse reportResponse;

        public PayCallbackProxy(PayType payType, String OrderId, ChargeCurrencyReqParams params, String payLoad, IPayCallback iPayCallback) {
            super();
            this.payType = payType;
            if (OrderId != null)
                this.orderId = OrderId;
            // Construction time, taken just before the platform call, is the base for every delay
            // this proxy reports.
            requestTime = System.currentTimeMillis();
            this.params = params;
            this.iPayCallback = iPayCallback;
            this.payLoad = payLoad;
            reportResponse = new WellatoReport.CReportResponse();
            reportResponse.mPaysource = params.getFrom();
            reportResponse.mUid = params.getUid();
            reportResponse.mOrderId = orderId;
            reportResponse.mServiceName = mDefalutServiceName;
            reportResponse.mFunctionName = mDefalutFunctionName;
            reportResponse.mPayTraceId = params.getTraceid();
            reportResponse.mPageId = mPageId;
        }

        /**
         * On a Google Play payment the PAY_SUCCESS record is saved and the server report starts;
         * the caller's onSuccess then waits for the report reply. Other channels call onSuccess at
         * once. In every case PAY_SUCCESS is signalled and event "4" is sent. Null purchase data
         * skips both branches.
         */
        @Override
        public void onSuccess(PurchaseInfo data, PayCallBackBean data2) {

            long mDelay = System.currentTimeMillis() - requestTime;
            String gpOrderId = "";
            long purchaseTime = 0;

            if (null != data) {

                if (payType == PayType.GOOGLE_PLAY) {
                    //只有谷歌走服务端上报 （注意，先保存再回调）
                    {
                        if (params.getPayType() == PayType.GOOGLE_PLAY) {
                            PurchaseStatusInfo purchaseStatusInfo = new PurchaseStatusInfo();
                            purchaseStatusInfo.uid = params.getUid();
                            purchaseStatusInfo.status = PurchaseStatus.PAY_SUCCESS.getCode();
                            purchaseStatusInfo.productId = params.getProductId();

                            purchaseStatusInfo.orderId = orderId;
                            purchaseStatusInfo.purchaseData = data.data;
                            purchaseStatusInfo.purchaseSign = data.signature;

                            //保存未上报成功的订单信息
                            PurchaseStatusImpl.savePurchaseStatus(params.getContext(), purchaseStatusInfo);
                        }
                    }

                    // From here the flow continues in onReportPurchase, which issues
                    // REPORT_SUCCESS or REPORT_FAIL to the same caller callback.
                    reportPurchase(params, data.data, data.signature, orderId, iPayCallback);
                    RLog.info(TAG, String.format(Locale.ENGLISH, "pay success, start to reportPurchase! ---PayCallbackProxy requestTime =%s , Uid =%s, OrderId =%s", requestTime,
                        params.getUid(), orderId));
                    purchaseTime = getPurchaseTime(data.data);
                    gpOrderId = getGPOrderId(data.data);
                    // A bean is built only when the pay method supplied none, so a bean from the
                    // platform passes through unchanged.
                    if (data2 == null) {
                        data2 = new PayCallBackBean(orderId, params.getProductId(),
                            gpOrderId, purchaseTime, null, payLoad, data.data, data.signature, PurchaseStatus.PAY_SUCCESS);
                        data2.setTraceId(params.getTraceid());
                    }
                }
                else {
                    //其他渠道回调成功
                    if (data2 == null) {
                        data2 = new PayCallBackBean(orderId, params.getProductId(), "", requestTime,
                            null, payLoad, null, null, PurchaseStatus.PAY_SUCCESS);
                        data2.setTraceId(params.getTraceid());
                    }

                    iPayCallback.onSuccess("pay success!", data2);

                    RLog.info(TAG, String.format(Locale.ENGLISH, "---PayCallbackProxy-pay-onSuccess: requestTime = %s, delay = %s, Uid =%s, OrderId =%s", requestTime, mDelay,
                        params.getUid(), orderId));
                }
            }
            //扩展其他渠道没有回调data数据的情况
            if (iPayCallback != null) {
                iPayCallback.onPayStatus(PurchaseStatus.PAY_SUCCESS, data2);
            }
            if (iPayReporter != null) {
                reportResponse.mGPOrderId = gpOrderId;
                reportResponse.mPurchaseTime = "" + purchaseTime;
                reportResponse.mDelay = "" + mDelay;
                reportResponse.mEventId = "4";
                reportResponse.mEventaliae = "支付成功";
                reportResponse.mErrCode = "0";
                reportResponse.mErrMsg = "pay success!";
                iPayReporter.onPayResult(reportResponse);
            }

        }

        /**
         * A Google Play failure may still hide a completed purchase. If an unfinished purchase of
         * the same product exists, it is reported as paid and the caller gets no failure.
         * Otherwise the failure is delivered, and the check repeats once after 60000 ms. If the
         * check itself fails, the failure is delivered. Other channels fail directly.
         */
        @Override
        public void onFail(int code, String failReason, PayCallBackBean data2) {

            if (payType == PayType.GOOGLE_PLAY) {

                //调用hasHangPayJob 判断卡单
                long mDelay = System.currentTimeMillis() - requestTime;
                hasHangPayJob(params.getContext(), payType, new IResult<PurchaseInfo>() {
                    @Override
                    public void onSuccess(PurchaseInfo data, PayCallBackBean data2) {
                        String dohangProductId = getProductId(data.data);
                        RLog.info(TAG, String.format(Locale.ENGLISH, "---PayCallbackProxy, pay onFail--hasHangPayJob: requestTime = %s, delay = %s, uid = %s, orderid = %s, dohangProductId = %s", requestTime, mDelay, params.getUid(), orderId,
                            dohangProductId));
                        // Example: the charge is for "p1". An unfinished purchase of "p1" goes to
                        // reportPurchase with event "5"; one of "p2" delivers the failure now and
                        // schedules the delayed re-check.
                        if (dohangProductId.equals(params.getProductId())) {
                            RLog.info(TAG, String.format(Locale.ENGLISH, "---PayCallbackProxy, pay onFail--hasHangPayJob, dohangProductId = productId, start to reportPurchase"));
                            //当前,直接上报
                            long purchaseTime = getPurchaseTime(data.data);
                            String gpOrderId = getGPOrderId(data.data);
                            if (iPayReporter != null) {
                                reportResponse.mGPOrderId = gpOrderId;
                                reportResponse.mPurchaseTime = "" + purchaseTime;
                                reportResponse.mDelay = "" + mDelay;
                                reportResponse.mEventId = "5";
                                reportResponse.mEventaliae = "支付失败";
                                reportResponse.mErrCode = "" + code;
                                reportResponse.mErrMsg = "pay Fail! but hasHangPayJob, dohangProductId=" + dohangProductId + ",current productId=" + params.getProductId() + ",orderid:" + orderId + ", gpOrderIdHas:" + gpOrderId + ",failReason" + failReason;
                                iPayReporter.onPayResult(reportResponse);
                            }
                            reportPurchase(params, data.data, data.signature, orderId, iPayCallback);
                        }
                        else {
                            //60S 重做
                            RLog.info(TAG, String.format(Locale.ENGLISH, "---PayCallbackProxy, pay onFail--no hasHangPayJob: requestTime = %s, delay = %s, uid = %s, orderid = %s, dohangProductId = %s", requestTime, mDelay, params.getUid(),
                                orderId, dohangProductId));

                            failCallBackInternal(code, failReason, data2);
                            // 60000 ms is one minute. A match found then starts a report, so the
                            // caller can receive REPORT statuses after it already got onFail. A
                            // second miss or a query failure is silent.
                            ThreadPool.getDefault().mainThreadIO().postDelay(new Runnable() {

                                @Override
                                public void run() {
                                    hasHangPayJob(params.getContext(), payType, new IResult<PurchaseInfo>() {
                                        @Override
                                        public void onSuccess(PurchaseInfo data, PayCallBackBean data2) {
                                            //当前产品和购买的产品相同，调用上报
                                            if (getProductId(data.data).equals(params.getProductId())) {
                                                long purchaseTime = getPurchaseTime(data.data);
                                                String gpOrderId = getGPOrderId(data.data);
                                                if (iPayReporter != null) {
                                                    reportResponse.mGPOrderId = gpOrderId;
                                                    reportResponse.mPurchaseTime = "" + purchaseTime;
                                                    reportResponse.mDelay = "" + mDelay;
                                                    reportResponse.mEventId = "5";
                                                    reportResponse.mEventaliae = "支付失败";
                                                    reportResponse.mErrCode = "" + code;
                                                    reportResponse.mErrMsg = "pay Fail! but hasHangPayJob-- 60s retry!, dohangProductId=" + dohangProductId + ",current productId=" + params.getProductId() + ",orderid:" + orderId + ", gpOrderIdHas:" + gpOrderId + ",failReason" + failReason;
                                                    iPayReporter.onPayResult(reportResponse);
                                                }
                                                reportPurchase(params, data.data, data.signature, orderId, iPayCallback);
                                            }
                                        }

                                        @Override
                                        public void onFail(int code, String failReason, PayCallBackBean data2) {
                                        }
                                    });
                                }

                            }, 60000);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg, PayCallBackBean data2) {
                        //失败处理
                        failCallBackInternal(code, failReason, data2);
                    }
                });
            }
            else {
                //失败处理
                failCallBackInternal(code, failReason, data2);
            }
        }

        /**
         * Signals PAY_START with the channel order id taken from the payload, then onPayStart. For
         * Google Play a PAY_START record is saved without purchase data. Event "3" is sent with
         * the delay since construction.
         */
        @Override
        public void onPayStart() {
            if (iPayCallback != null) {

                // The payload is the server pay URL on the order path and the caller's payload in
                // payWithProductId; a non-JSON payload yields "".
                String chOrderId = getChOrderidByPayload(payLoad);

                PayCallBackBean payCallBackBean = new PayCallBackBean(orderId, params.getProductId(), "", requestTime,
                    chOrderId, payLoad, null, null, PurchaseStatus.PAY_START);
                payCallBackBean.setTraceId(params.getTraceid());
                iPayCallback.onPayStatus(PurchaseStatus.PAY_START, payCallBackBean);
                iPayCallback.onPayStart();
            }

            if (params.getPayType() == PayType.GOOGLE_PLAY) {

                PurchaseStatusInfo purchaseStatusInfo = new PurchaseStatusInfo();
                purchaseStatusInfo.uid = params.getUid();
                purchaseStatusInfo.status = PurchaseStatus.PAY_START.getCode();
                purchaseStatusInfo.productId = params.getProductId();

                purchaseStatusInfo.orderId = orderId;
                //保存未上报成功的订单信息
                PurchaseStatusImpl.savePurchaseStatus(params.getContext(), purchaseStatusInfo);
            }

            long mDelay = System.currentTimeMillis() - requestTime;
            RLog.info(TAG, String.format(Locale.ENGLISH, "---PayCallbackProxy-onPayStart: requestTime = %s, delay = %s, uid = %s, orderid = %s", requestTime, mDelay, params.getUid(), orderId));
            if (iPayReporter != null) {
                reportResponse.mDelay = "" + mDelay;
                reportResponse.mEventId = "3";
                reportResponse.mEventaliae = "支付页面被拉起";
                reportResponse.mErrCode = "0";
                reportResponse.mErrMsg = "start pay" + "---Pull up the payment page";
                iPayReporter.onPayStart(reportResponse);
            }
        }

        /**
         * Rebuilds the bean from this proxy's own order, product, payload and trace fields; only
         * the status comes from the platform, and its bean is discarded.
         */
        @Override
        public void onPayStatus(PurchaseStatus purchaseStatus, PayCallBackBean payCallBackBean) {

            if (iPayCallback != null) {
                String chOrderId = getChOrderidByPayload(payLoad);
                PayCallBackBean data2 = new PayCallBackBean(orderId, params.getProductId(), "", requestTime,
                    chOrderId, payLoad, null, null, purchaseStatus);
                data2.setTraceId(params.getTraceid());
                iPayCallback.onPayStatus(purchaseStatus, data2);
            }

        }

        /**
         * Turns a platform failure into PAY_CANCEL or PAY_FAIL. It copies the result code and the
         * pay-channel request flag from the incoming bean, defaulting to 0 and true. It then sends
         * onPayStatus before onFail, and reports event "5" followed by "101".
         */
        private void failCallBackInternal(int code, String failReason, PayCallBackBean payCallBackBean) {
            long requestTimeStamp;
            if (iPayCallback != null) {
                PurchaseStatus tempStatus;
                // Google Play uses code 1 for cancel: code 1 gives PAY_CANCEL and code 7 gives
                // PAY_FAIL. Other channels compare against IPayMethod.Status.PAY_CANCEL's code.
                if (payType == PayType.GOOGLE_PLAY) {
                    if (code == 1)
                        tempStatus = PurchaseStatus.PAY_CANCEL;
                    else
                        tempStatus = PurchaseStatus.PAY_FAIL;
                }
                else {
                    if (code == IPayMethod.Status.PAY_CANCEL.getCode())
                        tempStatus = PurchaseStatus.PAY_CANCEL;
                    else
                        tempStatus = PurchaseStatus.PAY_FAIL;
                }

                int resultCode = 0;
                boolean payRequestStatus = true;
                if (null != payCallBackBean) {
                    resultCode = payCallBackBean.getResultCode();
                    payRequestStatus = payCallBackBean.getPayChannelRequestSuccess();
                }

                payCallBackBean = new PayCallBackBean(orderId, params.getProductId(), "", requestTime,
                    null, payLoad, null, null, tempStatus);
                payCallBackBean.setResultCode(resultCode);
                payCallBackBean.setPayChannelRequestSuccess(payRequestStatus);
                payCallBackBean.setTraceId(params.getTraceid());
                iPayCallback.onPayStatus(tempStatus, payCallBackBean);
                iPayCallback.onFail(code, "pay fail! failReason:" + failReason, payCallBackBean);

            }
            requestTimeStamp = System.currentTimeMillis() - requestTime;

            RLog.info(TAG, String.format(Locale.ENGLISH, "---PayCallbackProxy, pay onFail: requestTime = %s, delay = %s, uid = %s, orderid = %s", requestTime, requestTimeStamp, params.getUid(), orderId));
            if (iPayReporter != null) {
                reportResponse.mDelay = "" + requestTimeStamp;
                reportResponse.mEventId = "5";
                reportResponse.mEventaliae = "支付失败";
                reportResponse.mErrCode = "" + code;
                reportResponse.mErrMsg = "pay fail! failReason:" + failReason;
                iPayReporter.onPayResult(reportResponse);
                reportResponse.mEventId = "101";
                iPayReporter.onPurchaseSummaryResult(reportResponse);
            }


        }
    }

    /**
     * Result wrapper installed as the report callback by the hang-job paths. It passes success
     * through and, on failure, decides from the code and the purchase data whether to consume the
     * purchase locally.
     */
    private class DoHangJobProxy implements IResult<String> {

        private PurchaseInfo mPurchaseInfo;
        private ReportPurchaseReqParams params;
        private PayType payType;
        private IResult<String> iResult;

        public DoHangJobProxy(ReportPurchaseReqParams params, PurchaseInfo purchaseInfo, PayType payType, IResult<String> iResult) {
            super();
            mPurchaseInfo = purchaseInfo;
            this.payType = payType;
            this.iResult = iResult;
            this.params = params;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public void onSuccess(String result, PayCallBackBean data2) {
            iResult.onSuccess(result, data2);
        }

        /**
         * Code -20 with subscription type 0 consumes the purchase and fails with an explanatory
         * message. A subscription just forwards the failure. For other codes, data with a
         * purchaseState other than 4 and subscription type 0 also consumes, while empty data or
         * state 4 forwards the original failure.
         */
        @Override
        public void onFail(int code, String failReason, PayCallBackBean data2) {
            //-20: 凭证已上报，直接消耗
            if (code == -20) {

                if (params != null && params.getSubscriptionType() == 0) {
                    consumeProduct(PayType.GOOGLE_PLAY, mPurchaseInfo, null);

                    iResult.onFail(code, "DoHangJobProxy, already reported! consumeOrder directly", null);
                }
                else {
                    iResult.onFail(code, "DoHangJobProxy, already reported!", data2);
                }
            }
            else {
                String purchaseData = "";
                if (mPurchaseInfo != null)
                    purchaseData = mPurchaseInfo.data;

                // Example: data {"purchaseState":0} with code -5 and type 0 is consumed. Data
                // without the field counts as state 1, because getPurchaseState defaults to 1, and
                // is consumed too.
                if (!TextUtils.isEmpty(purchaseData) && getPurchaseState(purchaseData) != 4) {
                    if (params != null && params.getSubscriptionType() == 0) {
                        consumeProduct(PayType.GOOGLE_PLAY, mPurchaseInfo, null);

                        iResult.onFail(code, "DoHangJobProxy, already purchased! consumeOrder directly", null);
                    }
                }
                else {
                    iResult.onFail(code, failReason, data2);
                }

            }

        }
    }

    /**
     * Settles a request's stored callback with a success value. Null parameters or a null callback
     * drop the result silently. The call runs inline on the main looper and is otherwise posted
     * through ThreadPool's mainThreadIO executor.
     */
    public <T> void onSuccess(RequestParams requestParams,
                              T result, PayCallBackBean payCallBackBean) {
        if (requestParams == null) {
            return;
        }
        IResult callback = requestParams.getCallback();

        if (callback == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper())
            callback.onSuccess(result,payCallBackBean);
        else {
            ThreadPool.getDefault().mainThreadIO().execute(() -> callback.onSuccess(result,payCallBackBean));
        }
    }

    /**
     * Failure counterpart of onSuccess with the same thread handling. The leading string argument
     * is not read, and a null callback drops the failure.
     */
    public void onFail(String s, int code, String message,
                       IResult callback, PayCallBackBean payCallBackBean) {
        if (callback == null) {
            return;
        }


        if (Looper.myLooper() == Looper.getMainLooper())
            callback.onFail(code, message, payCallBackBean);
        else {
            ThreadPool.getDefault().mainThreadIO().execute(() -> callback.onFail(code, message, payCallBackBean));
        }
    }

    /**
     * Reads "orderId" from purchase JSON. Null data, invalid JSON or a missing key, which makes
     * getString throw, all yield "". Example: {"orderId":"A1"} gives "A1".
     */
    private String getGPOrderId(String data) {
        String orderId = "";
        if (data != null) {
            {
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    String purchaseData = jsonObject.getString("orderId");
                    if (purchaseData != null) {
                        orderId = purchaseData;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getPurchaseTime--PayCallbackProxy data =%s , Exception =%s", data, e.getMessage()));
                }

            }
        }
        RLog.info(TAG, String.format(Locale.ENGLISH, "data parser success ---PayCallbackProxy data =%s , orderId =%s", data, orderId));
        return orderId;
    }

    /**
     * Reads "productId" from purchase JSON, giving "" on null, invalid or missing. Callers compare
     * the result with equals, so a missing id never matches a non-empty product.
     */
    private String getProductId(String data) {
        String orderId = "";
        if (data != null) {
            {
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    String purchaseData = jsonObject.getString("productId");
                    if (purchaseData != null) {
                        orderId = purchaseData;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --productId--PayCallbackProxy data =%s , Exception =%s", data, e.getMessage()));
                }

            }
        }
        RLog.info(TAG, String.format(Locale.ENGLISH, "data parser success ---PayCallbackProxy data =%s , orderId =%s", data, orderId));
        return orderId;
    }

    /**
     * Reads "chOrderId" from a flat JSON payload. An empty payload, invalid JSON or a missing or
     * empty value yields "". Example: {"chOrderId":"c1"} gives "c1".
     */
    private String getChOrderidByPayload(String payload) {
        String purchaseData = "";
        if (!TextUtils.isEmpty(payload)) {

            try {
                JSONObject jsonObject = new JSONObject(payload);
                String tempData = jsonObject.getString("chOrderId");
                if (TextUtils.isEmpty(tempData)) {
                    RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getChOrderidByPayload =null "));
                }
                else {
                    purchaseData = tempData;
                }
                RLog.info(TAG, String.format(Locale.ENGLISH, "data parser success ---getChOrderidByPayload data =%s , getPayLoad =%s", payload, purchaseData));
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getPayLoad--getChOrderidByPayload data =%s , Exception =%s", payload, e.getMessage()));
            }
        }

        return purchaseData;
    }

    /**
     * Two-level lookup: the purchase's "developerPayload" string is parsed as JSON in turn, and
     * its "chOrderId" is returned. Example: {"developerPayload":"{\"chOrderId\":\"c1\"}"} gives
     * "c1". Any parse failure or missing key yields "".
     */
    private String getCHOrderId(String data) {
        String purchaseData = "";
        if (data != null) {
            {


                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String developerPayLoad = jsonObject.getString("developerPayload");
                    if (developerPayLoad != null && !developerPayLoad.equals("")) {
                        JSONObject object = new JSONObject(developerPayLoad);

                        String temp = object.getString("chOrderId");
                        if (temp != null) {
                            purchaseData = temp;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getCHOrderId--PayCallbackProxy data =%s , Exception =%s", data, e.getMessage()));
                }


            }
        }
        RLog.info(TAG, String.format(Locale.ENGLISH, "data parser success ---PayCallbackProxy data =%s , chorderId =%s", data, purchaseData));
        return purchaseData;
    }

    /**
     * Returns the raw "developerPayload" string, or "" when it is missing, empty or the data is
     * not JSON. The success path returns inside the try, so the closing log runs only after a
     * parse failure or for null data.
     */
    private String getPayLoad(String data) {
        String purchaseData = "";
        if (data != null) {
            {


                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String developerPayLoad = jsonObject.getString("developerPayload");
                    if (developerPayLoad != null && !developerPayLoad.equals("")) {

                        purchaseData = developerPayLoad;
                    }
                    else {
                        RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getPayLoad =null "));
                    }
                    return purchaseData;
                } catch (JSONException e) {
                    e.printStackTrace();
                    RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getPayLoad--PayCallbackProxy data =%s , Exception =%s", data, e.getMessage()));
                }


            }
        }
        RLog.info(TAG, String.format(Locale.ENGLISH, "data parser success ---PayCallbackProxy data =%s , getPayLoad =%s", data, purchaseData));
        return purchaseData;
    }

    /**
     * 根据购买凭证数据获取购买时间
     */
    private long getPurchaseTime(String data) {
        // getLong throws when "purchaseTime" is missing or not numeric, so such data, like null
        // data, gives 0. Example: {"purchaseTime":1500} gives 1500.
        long purchaseTime = 0;
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                purchaseTime = jsonObject.getLong("purchaseTime");
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getPurchaseTime--PayCallbackProxy data =%s , Exception =%s", data, e.getMessage()));
            }
        }
        RLog.info(TAG, String.format(Locale.ENGLISH, "data parser success ---PayCallbackProxy data =%s , purchaseTime =%s", data, purchaseTime));
        return purchaseTime;
    }

    /**
     * 根据购买凭证数据获取购买状态
     */
    private int getPurchaseState(String data) {
        // optInt supplies 1 when "purchaseState" is absent, and invalid JSON or null data also
        // leave 1; DoHangJobProxy only singles out state 4.
        int purchaseState = 1;
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                purchaseState = jsonObject.optInt("purchaseState", 1);
            } catch (JSONException e) {
                e.printStackTrace();
                RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getPurchaseState--PayCallbackProxy data =%s , Exception =%s", data, e.getMessage()));
            }
        }
        RLog.info(TAG, String.format(Locale.ENGLISH, "data parser success ---PayCallbackProxy data =%s , purchaseState =%d", data, purchaseState));
        return purchaseState;
    }

    /**
     * Reads riskData from the order's expand JSON, then challengeExtension from riskData parsed as
     * JSON. Example: {"riskData":"{\"challengeExtension\":\"x\"}"} gives "x". A missing key throws
     * inside the try and leaves "", which onOrderProduct treats as no challenge.
     */
    private String getChallengeExtension(String data) {
        String challengeExtension = "";
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                String riskData = jsonObject.getString("riskData");
                if (riskData != null && !riskData.equals("")) {
                    JSONObject object = new JSONObject(riskData);
                    challengeExtension = object.getString("challengeExtension");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                RLog.error(TAG, String.format(Locale.ENGLISH, "data parser fail --getChallengeExtension--PayCallbackProxy data =%s , Exception =%s", data, e.getMessage()));
            }
        }
        RLog.info(TAG, String.format(Locale.ENGLISH, "data parser success ---getChallengeExtension data =%s , purchaseTime =%s", data, challengeExtension));
        return challengeExtension;
    }


    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Formats a compact log string. Example: code 3 with "e", "r" and "s" gives
     * "{cdoe:3,errorMsg:e,request:r,respone:s}", keeping the keys exactly as written.
     */
    private String combiCloudLogString(int code, String errorMsg, String request, String respone) {
        return "{cdoe:" + code + ",errorMsg:" + errorMsg + ",request:" + request + ",respone:" + respone + "}";
    }

    /**
     * Guard used by the request methods: a null parameter object or callback makes them return
     * without sending or calling anything.
     */
    private boolean checkNotNull(RequestParams requestParams, IResult callBack) {
        if (requestParams == null || callBack == null) {
            return false;
        }
        return true;
    }
}
