/*
 * Implements the authentication entry point as one process-wide instance that init builds and
 * getInstance returns. init must run first: it sets up the HTTP or service channel, loads the
 * native libraries, creates the RiskManager, fills AuthInfo with the app keys and an ext map, and
 * registers a network receiver. Each public call validates its main argument, then either hands
 * the work to a dedicated request object or builds a protobuf request itself and sends it through
 * RpcClient.INSTANCE. Results arrive through the caller's callback, while the returned int is -1
 * for a rejected argument, 0 when a risk check runs first, or whatever the RPC layer returns.
 * Static state shared by all calls includes the SMS session data, the retry schedules, the
 * verification flags and the main-thread handler. Most outcomes are also reported to WellatoReport
 * with round-trip time, channel and error type.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.irpcservice.IRPCService;
import com.platform.riskcontrol.sdk.core.IRisk;
import com.platform.riskcontrol.sdk.core.RiskImpl;
import com.yy.platform.base.ChannelType;
import com.yy.platform.base.IBaseLog;
import com.yy.platform.base.LoginChannelManager;
import com.yy.platform.http.HttpChannelConfig;
import com.yy.platform.http.InitHttp;
import com.yy.platform.loginlite.proto.BindMobileReq;
import com.yy.platform.loginlite.proto.BindMobileRsp;
import com.yy.platform.loginlite.proto.ClientRegisterErr;
import com.yy.platform.loginlite.proto.CreditLoginReq;
import com.yy.platform.loginlite.proto.CreditLoginRsp;
import com.yy.platform.loginlite.proto.Errcode;
import com.yy.platform.loginlite.proto.QrCancelReq;
import com.yy.platform.loginlite.proto.QrCancelRsp;
import com.yy.platform.loginlite.proto.QrConfirmReq;
import com.yy.platform.loginlite.proto.QrConfirmRsp;
import com.yy.platform.loginlite.proto.QrScanReq;
import com.yy.platform.loginlite.proto.QrScanRsp;
import com.yy.platform.loginlite.proto.SendSmsReq;
import com.yy.platform.loginlite.proto.SendSmsRsp;
import com.yy.platform.loginlite.proto.SmsModifyPwdReq;
import com.yy.platform.loginlite.proto.SmsModifyPwdRsp;
import com.yy.platform.loginlite.proto.SmsRegisterReq;
import com.yy.platform.loginlite.proto.SmsRegisterRsp;
import com.yy.platform.loginlite.proto.ThirdloginReq;
import com.yy.platform.loginlite.proto.ThirdloginRsp;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;
import com.yy.platform.loginlite.utils.CodeUtils;
import com.yy.platform.loginlite.utils.DeviceUtils;
import com.yy.platform.loginlite.utils.IpUtils;
import com.yy.platform.loginlite.utils.NetworkUtil;
import com.yy.platform.loginlite.utils.ThirdInfoUtils;
import com.yy.platform.loginlite.utils.UserInfoUtils;
import com.yy.platform.service.ServiceChannelRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.report2.PhoneNumberChecker;

/**
 * Singleton behind IAuthCore. The private constructor leaves init as the only way to create it.
 * Instance fields hold the application context, the risk manager and the ext map, and every other
 * piece of shared state is static, so it survives across calls and is visible to helper flows such
 * as NextVerifyFlow.
 */
public class AuthCore implements IAuthCore {
    /**
     * Log tag for the getSms, smsRegister and creditLogin steps. It is public and not final, so
     * any caller can replace it.
     */
    public static String TAG = "authsdk";
    /**
     * Starts out wrapping a null ILog, so logging through it does nothing until init swaps in a
     * wrapper around the caller's logger.
     */
    public static LogWrapper sLog = new LogWrapper(null);

    /**
     * Result code passed to the callback when thirdLogin or thirdLoginWithBindPhone gets an empty
     * channel.
     */
    private static final int TERROR = -10000;
    private static final int EREQUEST = -1;
    /**
     * Result code for local argument failures and for replies that cannot be parsed as protobuf;
     * the codeType passed with it is 3.
     */
    private static final int CERROR = -10;
    /**
     * Handed, together with the string rescode, to CodeUtils.parseCode in
     * bindThirdTokenFromService.
     */
    private static final int parseIntErrorCode = 99;
    private static final String DEFAULT_HTTP_REQUEST_URL = "https://auth.example";
    private static final String DEFAULT_HTTP_REQUEST_IP = "203.0.113.10";
    /**
     * Sent with every getSms request and overwritten from every parsed getSms reply, whatever its
     * errcode. logout resets it to "", and getSessionData/setSessionData expose it. The field is
     * static and not synchronized.
     */
    static String sSessionData = "";
    /**
     * The same list object goes to newOptions on every call that uses it, so changing its contents
     * changes the retry schedule of all later requests. bindThirdTokenFromService and creditLogin
     * use this one.
     */
    static ArrayList<Integer> sBRetryStrategy5s = new ArrayList<>(Collections.nCopies(12, new Integer(5000))); //超时重试策略，每5秒，最长60秒
    /**
     * Used by getSms, smsModifyPwd and smsRegister. bindMobilePhone and the QR calls pass null
     * instead of a schedule.
     */
    static ArrayList<Integer> sBRetryStrategy10s = new ArrayList<>(Collections.nCopies(5, new Integer(10000))); //超时重试策略，每10秒，最长50秒
    /**
     * init and setAuthConfig overwrite this from AuthConfig. It is forwarded to
     * GetEmailVerifyCodeRPC, GetSmsWithBusiTypeRPC, RegisterByPassport and NextVerifyFlow.
     */
    static boolean isSdkAccomplish = true; //验证码业务是否走原生流程，默认走原生流程
    /**
     * Set only by init. It is read only by the deprecated thirdLogin, which passes it on as
     * needShowView.
     */
    private static boolean isVerifyViewEnable = false;
    /**
     * Application context saved by init. It is used for the IPv6 check in failure logs and is
     * passed to the delegated request objects.
     */
    Context appContext;
    /**
     * Created once in init. smsLogin, passwordLoginWithExt and innerThirdLogin all go through its
     * doYiDunCheckSync before sending anything.
     */
    RiskManager mRiskManager = null;

    /**
     * Null until the first init. Later init calls skip setup and return this same object.
     */
    static AuthCore sInstance;
    /**
     * Bound to the main looper in init. creditLogin posts its argument-failure callback here, so
     * that callback never runs on the caller's stack.
     */
    private static Handler sMainHandler;
    /**
     * Written on every init call and copied into the ext map. creditLogin sets it again as the
     * "hdid" ext key before each request.
     */
    static String sHdid = "";
    static String sDeviceId = "";
    /**
     * Created and registered by init for CONNECTIVITY_ACTION broadcasts.
     */
    public static  NetworkReceiver sNetWorkReceiver = null;
    /**
     * The ext map given to AuthInfo. The async pcid callback writes into whichever map this field
     * holds when it fires, and setExtMap replaces it.
     */
    Map<String, String> map;

    /**
     * Private so that only init can create the instance.
     */
    private AuthCore() { }

    /**
     * Chooses the transport before any request is sent. HTTP configures an OkHttp channel with a
     * base URL plus fallbacks; any other request type registers the caller's IRPCService. Both
     * paths then call LoginChannelManager.initAll.
     */
    private static void initChannel(Context context, AuthConfig authConfig) {
        switch (authConfig.getRequestType()) {
            case HTTP:
                String url;
                // Example: with isUseDefaultUrl false and biz URLs ["u1","u2"], the base URL is
                // "u1". With an empty list, or isUseDefaultUrl true, the default constant is used.
                if (!authConfig.isUseDefaultUrl() && !authConfig.getBizRequestUrls().isEmpty()) {
                    url = authConfig.getBizRequestUrls().get(0);
                } else {
                    url = DEFAULT_HTTP_REQUEST_URL;
                }
                // Guards the case where the first configured URL is null or "", which would
                // otherwise become the base URL.
                url = TextUtils.isEmpty(url) ? DEFAULT_HTTP_REQUEST_URL : url;
                // The default URL and IP are passed as fallbacks alongside the chosen base URL,
                // and the builder also gets a logger.
                HttpChannelConfig.Builder builder = new HttpChannelConfig.Builder(context)
                        .setBaseUrl(url)
                        .setDefaultUrl(DEFAULT_HTTP_REQUEST_URL)
                        .setDefaultIp(DEFAULT_HTTP_REQUEST_IP)
                        .setLog(new IBaseLog() {
                            // All three log levels of the channel are sent to LoginLog.i, so
                            // channel errors cannot be told apart by level in the output.
                            @Override
                            public void d(String tag, String msg) {
                                LoginLog.i(tag, msg);
                            }

                            @Override
                            public void e(String tag, String msg) {
                                LoginLog.i(tag, msg);
                            }

                            @Override
                            public void i(String tag, String msg) {
                                LoginLog.i(tag, msg);
                            }
                        });
                // Only the first configured IP becomes the backup; any further entries are
                // ignored.
                if (!authConfig.getBizRequestIps().isEmpty()) {
                    builder.setBackupIp(authConfig.getBizRequestIps().get(0));
                }
                InitHttp.initByOkHttp(builder.build());
                break;
            // Covers every request type other than HTTP. The caller must supply an IRPCService in
            // that case.
            default:
                IRPCService rpcService = authConfig.getRpcService();
                // Throws NullPointerException with this message when no service is configured.
                // That aborts init after sHdid has been set but before sInstance exists.
                Objects.requireNonNull(rpcService, "Init service channel rpcService not null");
                ServiceChannelRegistry.registerChannel(rpcService, new IBaseLog() {
                    // As in the HTTP branch, every level of the service channel's log goes to
                    // LoginLog.i.
                    @Override
                    public void d(String tag, String msg) {
                        LoginLog.i(tag, msg);
                    }

                    @Override
                    public void e(String tag, String msg) {
                        LoginLog.i(tag, msg);
                    }

                    @Override
                    public void i(String tag, String msg) {
                        LoginLog.i(tag, msg);
                    }
                });
                break;
        }
        // Runs after whichever channel was set up, so initAll sees the configured transport.
        LoginChannelManager.getInstance().initAll();
    }


    /**
     * @param context       context
     * @param appId         业务apppid
     * @param appKey        业务appkey
     * @param antiBizName   安全sdk需要
     * @param hdid          安全sdk需要
     * @param authConfig    配置
     * @param authLog       内部日志打印所需要的接口
     * @return IAuthCore
     */
    public static IAuthCore init(Context context, String appId, String appKey, String antiBizName
            , String hdid, AuthConfig authConfig, ILog authLog) {
        // Shorthand for init with no ext map, which makes init create a fresh HashMap.
        return init(context, appId, appKey, antiBizName, hdid, authConfig, authLog, null);
    }

    public static IAuthCore init(Context context, String appId, String appKey, String antiBizName
            , String hdid, AuthConfig authConfig, ILog authLog, Map<String, String> ext) {
        // Shorthand that fetches the pcid synchronously (asynConfigIpStrategyAndPcid false).
        return init(context, appId, appKey, antiBizName, hdid, authConfig, authLog, ext, false);
    }

    /**
     * Synchronized on the class, so concurrent first calls build only one instance. When sInstance
     * already exists, only sHdid changes and the rest of the arguments are ignored.
     */
    public static synchronized IAuthCore init(Context context, String appId, String appKey, String antiBizName
            , String hdid, AuthConfig authConfig, ILog authLog, Map<String, String> ext, boolean asynConfigIpStrategyAndPcid) {
        // This sits outside the null check, so a repeat init still changes the hdid that
        // creditLogin sends, while RiskManager and AuthInfo keep the value from the first call.
        sHdid = hdid;
        if(sInstance == null) {
            // isRelease returns true, so an empty antiBizName only produces a log line and init
            // carries on.
            if (TextUtils.isEmpty(antiBizName) && !isRelease()) {
                throw new IllegalArgumentException("antiBizName is empty or null");
            } else if (TextUtils.isEmpty(antiBizName)) {
                LoginLog.i("antiBizName is empty or null");
            }

            // The channel is set up before anything else so that the risk manager and later
            // requests have a transport.
            initChannel(context, authConfig);

            // These report fields are static, so setting them once here stamps app id, system 2,
            // device and OS on every later WellatoReport entry.
            WellatoReport.CReportResponse.mAppId = appId;
            WellatoReport.CReportResponse.mSys = 2;
            WellatoReport.CReportResponse.mDevice = Build.MANUFACTURER + "_" + Build.MODEL;
            WellatoReport.CReportResponse.mOS = "Android" + Build.VERSION.RELEASE;

            // The native libraries are loaded in this order, before the device id is read and
            // before RiskManager and AuthInfo are built.
            LocalLoadLibraryUtils.loadLibrary(context,"c++_shared");
            LocalLoadLibraryUtils.loadLibrary(context,"crypto.1.1");
            LocalLoadLibraryUtils.loadLibrary(context,"ssl.1.1");
            LocalLoadLibraryUtils.loadLibrary(context,"yyauthlite");
            LocalLoadLibraryUtils.loadLibrary(context,"DeviceIdentifier");
            // From here on, sLog forwards to the caller's logger. Before this line it dropped
            // messages.
            sLog = new LogWrapper(authLog);
            isSdkAccomplish = authConfig.isSdkAccomplish();
            isVerifyViewEnable = authConfig.isVerifyViewEnable();
            // Assigned before RiskManager is constructed, so the AuthCore.sInstance passed to it
            // on the next lines is not null.
            sInstance = new AuthCore();

            sDeviceId = AuthInfo.getDeviceId(context);
            sInstance.mRiskManager = new RiskManager(AuthCore.sInstance, context, antiBizName, appId, sHdid, sDeviceId, authConfig);
            Map<String, String> map;
            // A map supplied by the caller is used as is and mutated: deviceid, hdid and later
            // pcid are put into it. An unmodifiable map therefore makes init throw
            // UnsupportedOperationException.
            map = ext == null ? new HashMap<>() : ext;
            map.put("deviceid", sDeviceId);
            map.put("hdid", sHdid);
            //同步模式下直接取pcid，异步模式下在回调中补充
            if (false == asynConfigIpStrategyAndPcid) {
                String pcid = sInstance.mRiskManager.getPcid();
                map.put("pcid", pcid == null ? "" : pcid);
            }
            // AuthInfo takes the app keys, region and risk settings and the ext map. In async mode
            // the map does not contain pcid yet.
            AuthInfo.init(context, appId, appKey, antiBizName, authConfig.isOverseas(), authConfig.isEnableRisk(), authConfig.getRiskAppListMode(), map);

            sMainHandler = new Handler(context.getMainLooper());
            // Stored before getPcidAsync starts, so the callback finds a map to update even if it
            // fires immediately.
            sInstance.map = map;
            if (true == asynConfigIpStrategyAndPcid) {
                sInstance.mRiskManager.getPcidAsync(new RiskManager.OnGetPcidCallback() {
                    @Override
                    public void onGetPcidCallback(String str) {
                        // A null pcid is stored as "", the same as in synchronous mode.
                        if (str == null) str = "";
                        // Locks the class monitor that init, getInstance, setABTest and
                        // setRegionSet also use, so the pcid update cannot interleave with an init
                        // still in progress. It then pushes the updated map to AuthInfo again.
                        synchronized (AuthCore.class) {
                            if (sInstance.map != null) {
                                sInstance.map.put("pcid", str);
                                AuthInfo.setExtMap(sInstance.map);
                            }
                        }
                    }
                });
            }

            // Only the application context is kept. The receiver below is built with, and
            // registered on, the context the caller passed.
            sInstance.appContext = context.getApplicationContext();
            sNetWorkReceiver = new NetworkReceiver(context);
            // Called once before registration, so the receiver has read the network type before
            // the first broadcast arrives.
            sNetWorkReceiver.getNetWorkType();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(sNetWorkReceiver,filter);
        }

        return sInstance;
    }

    /**
     * Returns null until init has completed once.
     */
    public static synchronized IAuthCore getInstance() {
        return sInstance;
    }

    public static String getSessionData() {
        return sSessionData;
    }

    public static void setSessionData(String sessionData) {
        sSessionData = sessionData;
    }

    /**
     * Constant true, which turns the antiBizName check in init into a log-only warning.
     */
    private static boolean isRelease() {
        return true;
    }

    /**
     * Both setters pass their value straight to AuthInfo while holding the class lock.
     */
    public static synchronized void setABTest(int abtest) {
        AuthInfo.setABTest(abtest);
    }

    public static synchronized void setRegionSet(String region) {
        AuthInfo.setRegionSet(region);
    }


    @Override
    public void setWellatoMetricsApi(ILoginliteListener.ILoginliteWellatoMetricsStatisApi metricsStatisApi) {
        WellatoReport.getInstance().setWellatoMetricsStatisApi(metricsStatisApi);
    }

    /**
     * A null config is ignored. Only isSdkAccomplish and the risk switch are refreshed;
     * isVerifyViewEnable keeps its value from init.
     */
    public void setAuthConfig(AuthConfig authConfig) {
        if (authConfig != null) {
            isSdkAccomplish = authConfig.isSdkAccomplish();
            AuthInfo.setEnableRisk(authConfig.isEnableRisk());
        }
    }

    /**
     * Although this is called on the instance, it writes the static flag, so the change applies to
     * every later call.
     */
    public void isSdkAccomplish(boolean isSdkAccomplish) {
        this.isSdkAccomplish = isSdkAccomplish;
    }

    /**
     * 设置额外的key-value
     */
    public void setExtMap(Map<String, String> ext) {
        // Replaces the stored map as well as AuthInfo's, so a pending async pcid callback will
        // write into this new map.
        this.map = ext;
        AuthInfo.setExtMap(ext);
    }

    @Override
    @Deprecated
    public int thirdLogin(String channel, String token, int tokenType, String openid
            , String uid, String extInfo, IThirdLoginCallback callBack) {
        if (TextUtils.isEmpty(channel)) {
            LoginLog.i("thirdLogin channel is null or empty");
            // The failure callback runs on the caller's thread, with reqId -1 and codeType 3,
            // before -1 is returned.
            callBack.onFail(-1, 3, TERROR, "channel is empty", "", null);
            return -1;
        }
        return innerThirdLogin(channel, token, tokenType, openid, uid, extInfo, isVerifyViewEnable, "", callBack);
    }

    @Override
    public int verifyEmailCode(String emailAddr, String verifyCode, int bizType, String ext, String smsSessionData, IBaseCallBack callBack) {
        if (TextUtils.isEmpty(emailAddr)) {
            LoginLog.i("verifyEmailCode email is null or empty");
            callBack.onFail(-1, 3, CERROR, "email is empty");
            return -1;
        }
        return new VerifyEmailCodeRPC(emailAddr, verifyCode, bizType, ext, smsSessionData, callBack).execute();
    }

    @Override
    public int getEmailVerifyCode(String account, String email, int emailAuthType, String ext, String sessiondata, IGetCodeCallback buCallback) {
        if (TextUtils.isEmpty(account)) {
            LoginLog.i("getEmailVerifyCode email is null or empty");
            buCallback.onFail(-1, 3, CERROR, "email is empty");
            return -1;
        }
        // Passes the application context and the current isSdkAccomplish flag, so the request
        // object can take its own verification flow. It is started with run(), not execute().
        return new GetEmailVerifyCodeRPC(appContext, account, email, emailAuthType, ext, sessiondata, isSdkAccomplish, buCallback).run();
    }

    @Override
    @Deprecated
    public int modifyPwdByVerifyCode(String account, String verifyCode, String newPassword, String clientIp, String smsSessiondata, IBaseCallBack baseCallBack) {
        if (TextUtils.isEmpty(account)) {
            LoginLog.i("modifyPwdByVerifyCode account is null or empty");
            baseCallBack.onFail(-1, 3, CERROR, "account is empty");
            return -1;
        }

        return new ModifyPwdByVerifyCodeRPC(account, verifyCode, newPassword, clientIp, smsSessiondata, baseCallBack).execute();
    }

    @Override
    public int registerByVerifyCodeWithExt(final String account, String verifyCode, String emailSessiondata
            , String clientIp, IAuthInfoCallBack iAuthInfoCallBack, @Nullable Map<String, String> bindThirdInfo) {
        if (TextUtils.isEmpty(account)) {
            LoginLog.i("registerByVerifyCode account is null or empty");
            iAuthInfoCallBack.onFail(-1, 3, CERROR, "account is empty");
            return -1;
        }
        // bindThirdInfo may be null; RegisterByVerifyCodeRPC receives it as given.
        return new RegisterByVerifyCodeRPC(account, verifyCode, emailSessiondata, clientIp, iAuthInfoCallBack, bindThirdInfo).execute();
    }

    @Override
    public int registerByVerifyCode(final String account, String verifyCode, String emailSessiondata
            , String bindThirdInfo, IAuthInfoCallBack iAuthInfoCallBack) {
        // The fourth argument, named bindThirdInfo here, is forwarded in the clientIp position,
        // and the third-party info map is null.
        return registerByVerifyCodeWithExt(account, verifyCode, emailSessiondata, bindThirdInfo, iAuthInfoCallBack, null);
    }

    @Override
    public int getSms(String smsaccount, String smsType, String codeLength, String bIsVoiceCode, IGetCodeCallback buCallbackSimple) {
        if (TextUtils.isEmpty(smsaccount)) {
            LoginLog.i("getSms phone is null or empty");
            buCallbackSimple.onFail(-1, 3, CERROR, "phone is null or empty");
            return -1;
        }
        // Runs only after the emptiness check. Its result is not used by this method.
        PhoneNumberChecker.checkPhoneNumber("getSms", smsaccount);

        // Empty fields get defaults. Example: smsType "" and codeLength null send "0" and "6", a
        // null voice flag sends "", and a null session sends "".
        SendSmsReq sendSmsReq = SendSmsReq.newBuilder().setUser(smsaccount)
                .setSmsType((smsType == null || smsType.isEmpty()) ? "0" : smsType)
                .setPrheader(AuthInfo.getHeader())
                .setCodelength((codeLength == null || codeLength.length() == 0) ? "6" : codeLength)
                .setDynCode(bIsVoiceCode == null ? "" : bIsVoiceCode)
                .setSessiondata(sSessionData == null ? "" : sSessionData).build();
        LoginLog.printSep(TAG, "getSms");
        LoginLog.start(TAG, "getSms", "getSms: " + sendSmsReq.toString());

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        // The phone number is the last constructor argument, which the other request builders here
        // fill with the account, uid or openid.
        RpcRequest services = new RpcRequest("", "UdbApp.LoginServer.LoginObj", "LoginSendSms", sendSmsReq.toByteArray(), "", ext,null,null, smsaccount);
        // elapsedRealtime is monotonic, so the round-trip time reported in either callback is not
        // affected by changes to the wall clock.
        final long bTime = SystemClock.elapsedRealtime();
        RpcClient client = RpcClient.INSTANCE;
        // Retries follow the 10-second schedule: up to five attempts, 50 seconds in all.
        Bundle rpcOptions = client.newOptions(true, sBRetryStrategy10s);
        return client.rpcCall(services,  rpcOptions,new RpcCallback() {
            @Override
            public void onFail(ChannelType channelType, int i, String s, RpcError rpcError, Exception ex) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "SendSmsReq";
                response.mSucceed = 2;
                response.mChannel = channelType.getName();
                String tag = "getSms";
                LoginLog.fail(TAG, tag, "getSms fail,phoNo=" + smsaccount + ",reqId=" + i + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
                if (IpUtils.getIPAddress(appContext).isIPv6) {
                    LoginLog.fail(TAG, tag, "TYPE_MOBILE,ipv6");
                }
                LoginLog.printSep(TAG, tag);
                // Transport error types are shifted by one for reporting. Example: codeType 3 is
                // reported as 4, while the callback still gets 3.
                response.mErrType = rpcError.getCodeType() + 1;
                response.mErrCode = rpcError.getReportResCode();
                response.mErrDesc = rpcError.getResDesc();
                // The caller's callback runs before the report is sent, so an exception thrown by
                // the callback stops the report.
                buCallbackSimple.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = s;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }

            @Override
            public void onSuccess(ChannelType channelType, int i, String s, RpcResponse rpcResponse) {
                String tag = "getSms";
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "SendSmsReq";
                    response.mChannel = channelType.getName();
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        response.bak1 = rpcResponse.getTimingJson();
                    }

                    // A body that is not a valid SendSmsRsp jumps to the catch block, which calls
                    // back with CERROR and sends no report.
                    SendSmsRsp rsp = SendSmsRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    if (rsp.getErrcode() == Errcode.SUCCESS) {
                        // Every parsed reply stores the server session data, so the next getSms,
                        // or NextVerifyFlow, continues the same server session.
                        sSessionData = rsp.getSessiondata();
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;
                        LoginLog.success(TAG, tag, "getSms success,phoNo=" + smsaccount + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                        LoginLog.printSep(TAG, tag);
                        buCallbackSimple.onSuccess(i);
                    } else if (rsp.getErrcode() == Errcode.NEXT_VER) {
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;

                        sSessionData = rsp.getSessiondata();
                        LoginLog.fail(TAG, tag, "getSms fail,phoNo=" + smsaccount + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                        LoginLog.printSep(TAG, tag);
                        NextVerifyFlow.getSmsOnNextVerify(sInstance, appContext, i, rsp, smsaccount, smsType, codeLength, buCallbackSimple, isSdkAccomplish);
                    } else if (rsp.getErrcode() == Errcode.VCODE_ERR){
                        response.mErrCode = rsp.getErrcodeValue();
                        response.mErrType = 5;
                        response.mSucceed = 2;

                        sSessionData = rsp.getSessiondata();
                        LoginLog.fail(TAG, tag, "getSms fail,phoNo=" + smsaccount + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                        LoginLog.printSep(TAG, tag);
                        NextVerifyFlow.getSmsOnNextVerify(sInstance, appContext, i, rsp, smsaccount, smsType, codeLength, buCallbackSimple, isSdkAccomplish);
                    } else {
                        sSessionData = rsp.getSessiondata();
                        response.mErrType = 5;
                        response.mErrCode = rsp.getErrcodeValue();
                        response.mSucceed = 2;
                        response.mErrDesc = rsp.getDescription();
                        LoginLog.fail(TAG, tag, "getSms fail,phoNo=" + smsaccount + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                        LoginLog.printSep(TAG, tag);
                        // Any other errcode is a server-side failure: codeType 4 for the caller,
                        // type 5 in the report.
                        buCallbackSimple.onFail(i, 4, rsp.getErrcodeValue(), rsp.getDescription());
                    }
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = s;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                } catch (InvalidProtocolBufferException error) {
                    LoginLog.fail(TAG, tag, "getSms fail,phoNo=" + smsaccount + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    LoginLog.printSep(TAG, tag);
                    buCallbackSimple.onFail(i, 3, CERROR, error.getMessage());
                    LoginLog.logInvalidProtocolData(rpcResponse);
                }
            }
        });

    }

    @Override
    public int getSmsWithBusiType(String smsaccount, String smsType, String codeLength, int codeBusiTy, String bIsVoiceCode, String callBackExt, IGetCodeCallback buCallbackSimple) {
        if (TextUtils.isEmpty(smsaccount)) {
            LoginLog.i("getSmsWithBusiType phone is null or empty");
            buCallbackSimple.onFail(-1, 3, CERROR, "phone is empty");
            return -1;
        }
        PhoneNumberChecker.checkPhoneNumber("getSmsWithBusiType", smsaccount);
        return new GetSmsWithBusiTypeRPC(appContext, smsaccount, smsType, codeLength, codeBusiTy, bIsVoiceCode, callBackExt, isSdkAccomplish, buCallbackSimple).run();
    }

    @Override
    public int verifySmsCode(String smsaccount, String smsVerifyCode, int codeBusiTy, String callBackExt, String bIsVoiceCode, IBaseCallBack baseCallBack) {
        if (TextUtils.isEmpty(smsaccount)) {
            LoginLog.i("verifySmsCode phone is null or empty");
            baseCallBack.onFail(-1, 3, CERROR, "phone is empty");
            return -1;
        }
        PhoneNumberChecker.checkPhoneNumber("verifySmsCode", smsaccount);
        // Delegates to VerifySmsCodeRPC through run() once the phone number is non-empty and has
        // been checked.
        return new VerifySmsCodeRPC(smsaccount, smsVerifyCode, codeBusiTy, callBackExt, bIsVoiceCode, baseCallBack).run();
    }

    @Override
    public int smsLogin(String account, String code, String verifyView, ISmsLoginCallback baseCallback) {
        if (TextUtils.isEmpty(account)) {
            LoginLog.i("smsLogin phone is null or empty");
            baseCallback.onFail(-1, 3, CERROR, "phone is empty", null);
            return -1;
        }
        if (TextUtils.isEmpty(code)) {
            LoginLog.i("smsLogin smsCode is null or empty");
            baseCallback.onFail(-1, 3, CERROR, "smsCode is empty", null);
            return -1;
        }
        PhoneNumberChecker.checkPhoneNumber("smsLogin", account);
        mRiskManager.doYiDunCheckSync(new RiskManager.RiskCallback() {
            @Override
            public void callback(int logicReqId, String riskToken) {
                // A new SmsLoginRPC is created for each risk callback; logicReqId ties its result
                // to the risk check.
                new SmsLoginRPC(account, code, verifyView, baseCallback, riskToken).runWithRiskToken(logicReqId);
            }

            @Override
            public void doYiDunCheckResult(int event) {
                // Reports the risk-check event asynchronously, tagged with this method's name.
                RiskImpl.getInstance().doYiDunReportAsync(event, "smsLogin");
            }

        });
        // Returns 0 because the real request id exists only once the risk callback has run.
        return 0;
    }

    @Deprecated
    private int smsModifyPwd(String smsaccount, String smsVerifyCode, String newPasswdSha1, ISmsModifyPwdCallback buCallbackSimple) {
        if (TextUtils.isEmpty(smsaccount)) {
            LoginLog.i("smsModifyPwd phone is null or empty");
            buCallbackSimple.onFail(-1, 3, CERROR, "phone is empty");
            return -1;
        }
        PhoneNumberChecker.checkPhoneNumber("smsModifyPwd", smsaccount);

        SmsModifyPwdReq smsModifyPwdReq = SmsModifyPwdReq.newBuilder().setUser(smsaccount)
                .setSmscode(smsVerifyCode)
                .setSha1Pwd(YYLoginliteUtils.getPasswdSha1(newPasswdSha1))
                .setPrheader(AuthInfo.getHeader()).build();

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }

        RpcRequest services = new RpcRequest("", "UdbApp.RegisterServer.RegisterObj", "ModifyPwdBySms", smsModifyPwdReq.toByteArray(), "", ext,null,null, smsaccount);
        final long bTime = SystemClock.elapsedRealtime();
        RpcClient client = RpcClient.INSTANCE;
        Bundle rpcOptions = client.newOptions(true, sBRetryStrategy10s);
        return client.rpcCall(services,  rpcOptions,new RpcCallback() {
            @Override
            public void onFail(ChannelType codeType, int i, String s, RpcError rpcError, Exception ex) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "smsModifyPwd";
                response.mSucceed = 2;
                response.mChannel = codeType.getName();
                LoginLog.i("sms modify password for service fail,phoNo=" + smsaccount + ",reqId=" + i + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
                response.mErrType = rpcError.getCodeType() + 1;
                response.mErrCode = rpcError.getReportResCode();
                response.mErrDesc = rpcError.getResDesc();
                buCallbackSimple.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = s;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }

            @Override
            public void onSuccess(ChannelType codeType, int i, String s, RpcResponse rpcResponse) {
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "smsModifyPwd";
                    // Error type and success flag are set to 0 before parsing, so every parsed
                    // reply is reported as a success whatever its errcode. Only mErrCode and
                    // mErrDesc carry the server's result.
                    response.mErrType = 0;
                    response.mSucceed = 0;
                    response.mChannel = codeType.getName();
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        response.bak1 = rpcResponse.getTimingJson();
                    }

                    SmsModifyPwdRsp rsp = SmsModifyPwdRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    response.mErrCode = rsp.getErrcodeValue();
                    response.mErrDesc = rsp.getDescription();
                    LoginLog.i("sms modify password call success,phoNo=" + smsaccount + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                    // Any parsed reply reaches onSuccess, with the server's errcode and
                    // description for the caller to check.
                    buCallbackSimple.onSuccess(i, rsp.getErrcodeValue(), rsp.getDescription());
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = s;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                } catch (InvalidProtocolBufferException error) {
                    LoginLog.i("sms modify password call fail,phoNo=" + smsaccount + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    buCallbackSimple.onFail(i, 3, CERROR, error.getMessage());
                }
            }
        });
    }

    @Deprecated
    private int smsRegister(String smsaccount, String smsVerifyCode, String newPasswdSha1, ISmsRegisterCallback buCallbackSimple) {
        if (TextUtils.isEmpty(smsaccount)) {
            LoginLog.i("smsRegister account is null or empty");
            buCallbackSimple.onFail(-1, 3, CERROR, "account is empty");
            return -1;
        }
        if (TextUtils.isEmpty(smsVerifyCode)) {
            LoginLog.i("smsRegister smsCode is null or empty");
            buCallbackSimple.onFail(-1, 3, CERROR, "smsCode is empty");
            return -1;
        }
        PhoneNumberChecker.checkPhoneNumber("smsRegister", smsaccount);

        SmsRegisterReq smsRegisterReq = SmsRegisterReq.newBuilder().setUser(smsaccount)
                .setSmscode(smsVerifyCode)
                .setSha1Pwd(YYLoginliteUtils.getPasswdSha1(newPasswdSha1))
                .setPrheader(AuthInfo.getHeader()).build();

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }

        RpcRequest services = new RpcRequest("", "UdbApp.RegisterServer.RegisterObj", "RegisterBySms", smsRegisterReq.toByteArray(), "", ext,null,null, smsaccount);
        final long bTime = SystemClock.elapsedRealtime();
        RpcClient client = RpcClient.INSTANCE;
        Bundle rpcOptions = client.newOptions(true, sBRetryStrategy10s);
        return client.rpcCall(services,  rpcOptions,new RpcCallback() {
            @Override
            public void onFail(ChannelType codeType, int i, String s, RpcError rpcError, Exception ex) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "smsRegister";
                response.mSucceed = 2;
                response.mChannel = codeType.getName();
                LoginLog.i("register by sms for service fail,acc=" + smsaccount + ",reqId=" + i + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
                response.mErrType = rpcError.getCodeType() + 1;
                response.mErrCode = rpcError.getReportResCode();
                response.mErrDesc = rpcError.getResDesc();
                buCallbackSimple.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = s;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }

            @Override
            public void onSuccess(ChannelType codeType, int i, String s, RpcResponse rpcResponse) {
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "smsRegister";
                    response.mChannel = codeType.getName();
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        response.bak1 = rpcResponse.getTimingJson();
                    }

                    SmsRegisterRsp rsp = SmsRegisterRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    LoginLog.i(TAG, "register by sms call success,acc=" + smsaccount + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                    // Only CSUCCESS unpacks user data into a YYInfo and adds the server time and
                    // url. Any other code fails with codeType 5 and report type 6.
                    if (rsp.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;
                        YYInfo resYYInfo = new YYInfo();
                        UserInfoUtils.unPack(rsp.getUserData() ,resYYInfo);
                        resYYInfo.mTS = rsp.getServerTime();
                        resYYInfo.mUrl = rsp.getUrl();
                        //处理userData
                        buCallbackSimple.onSuccess(i, resYYInfo);
                    } else {
                        response.mErrType = 6;
                        response.mErrCode = rsp.getErrcodeValue();
                        response.mSucceed = 2;
                        response.mErrDesc = rsp.getDescription();
                        buCallbackSimple.onFail(i, 5, rsp.getErrcodeValue(), rsp.getDescription());
                    }
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = s;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                } catch (InvalidProtocolBufferException error) {
                    LoginLog.i(TAG, "login by sms call fail,acc=" + smsaccount + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    buCallbackSimple.onFail(i, 3, CERROR, error.getMessage());
                }
            }
        });
    }

    @Override
    public int bindMobilePhone(String phoneNum, long uid, String smsCode, IBindMobilePhoneCallback bindCallback) {
        if (TextUtils.isEmpty(phoneNum)) {
            LoginLog.i("bindMobilePhone phone is null or empty");
            bindCallback.onFail(-1, 3, CERROR, "phone is empty");
            return -1;
        }
        if (TextUtils.isEmpty(smsCode)) {
            LoginLog.i("bindMobilePhone smsCode is null or empty");
            bindCallback.onFail(-1, 3, CERROR, "smsCode is empty");
            return -1;
        }
        PhoneNumberChecker.checkPhoneNumber("bindMobilePhone", phoneNum);

        BindMobileReq emptyReq = BindMobileReq.newBuilder().build();
        // getOtp("") here is the instance method, which returns AuthInfo.getOtp(""). Its bytes
        // become a String in the platform default charset.
        BindMobileReq bindMobileReq = BindMobileReq.newBuilder().setUser(String.valueOf(uid))
                .setMobile(phoneNum)
                .setSmscode(smsCode)
                .setOtp(new String(getOtp("")))
                .setPrheader(AuthInfo.getHeader()).build();

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }

        RpcRequest services = new RpcRequest("", "UdbApp.RegisterServer.RegisterObj", "BindMobile", bindMobileReq.toByteArray(), "", ext, null, null, String.valueOf(uid));
        RpcClient client = RpcClient.INSTANCE;
        // A null schedule is passed, unlike the SMS calls, which pass sBRetryStrategy10s.
        Bundle rpcOptions = client.newOptions(true, null);
        final long bTime = SystemClock.elapsedRealtime();
        return client.rpcCall(services, rpcOptions, new RpcCallback() {
            @Override
            public void onFail(ChannelType codeType, int i, String traceId, RpcError rpcError, Exception ex) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "BindMobile";
                response.mSucceed = 2;
                response.mChannel = codeType.getName();
                LoginLog.i("bind by sms for service fail,phoNum=" + phoneNum + ",uid=" + uid + ",reqId=" + i + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
                response.mErrType = rpcError.getCodeType() + 1;
                response.mErrCode = rpcError.getReportResCode();
                response.mErrDesc = rpcError.getResDesc();
                bindCallback.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }

            @Override
            public void onSuccess(ChannelType codeType, int i, String traceId, RpcResponse rpcResponse) {
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "BindMobile";
                    response.mChannel = codeType.getName();
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        response.bak1 = rpcResponse.getTimingJson();
                    }

                    BindMobileRsp rsp = BindMobileRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    LoginLog.i("bind by sms call success,phoNum=" + phoneNum + ",uid=" + uid + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                    // Success is judged against ClientRegisterErr.CSUCCESS, as in smsRegister.
                    // Other codes fail with codeType 5 and report type 6.
                    if (rsp.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;
                        bindCallback.onSuccess(i);
                    } else {
                        response.mErrType = 6;
                        response.mErrCode = rsp.getErrcodeValue();
                        response.mSucceed = 2;
                        response.mErrDesc = rsp.getDescription();
                        bindCallback.onFail(i, 5, rsp.getErrcodeValue(), rsp.getDescription());
                    }
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                } catch (InvalidProtocolBufferException error) {
                    LoginLog.i("bind by sms call fail,phoNum=" + phoneNum + ",uid=" + uid + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    bindCallback.onFail(i, 3, CERROR, error.getMessage());
                }
            }
        });
    }

    @Override
    public int passwordLogin(String accDesc, String password, String verifyView, IPasswordLoginCallback baseCallback) {
        // Defaults to a plain password (isBase64SHA256Pwd false) with salting on and no ext map.
        return  passwordLoginWithExt(accDesc, password, verifyView, false, true, baseCallback, null);
    }

    @Override
    public int passwordLogin(String accDesc, String password, String verifyView, boolean isBase64SHA256Pwd, boolean needSalt, IPasswordLoginCallback baseCallback) {
        // Same as the short form but lets the caller state the password encoding and whether salt
        // is applied.
        return passwordLoginWithExt(accDesc, password, verifyView, isBase64SHA256Pwd, needSalt, baseCallback, null);
    }

    @Override
    public int passwordLoginWithExt(String accDesc, String password, String verifyView, IPasswordLoginCallback baseCallback, @Nullable Map<String, String> ext) {
        // Keeps the default password handling and adds an ext map.
        return passwordLoginWithExt(accDesc, password, verifyView, false, true, baseCallback, ext);
    }

    @Override
    public int passwordLoginWithExt(String accDesc, String password, String verifyView, boolean isBase64SHA256Pwd, boolean needSalt, IPasswordLoginCallback baseCallback, @Nullable Map<String, String> ext) {
        if (TextUtils.isEmpty(accDesc)) {
            LoginLog.i("passwordLogin account is null or empty");
            baseCallback.onFail(-1, 3, CERROR, "account is empty", null);
            return -1;
        }

        mRiskManager.doYiDunCheckSync(new RiskManager.RiskCallback(){
            @Override
            public void callback(int logicReqId, String riskToken) {
                // The password request is built only inside the risk callback, so every password
                // login carries a fresh risk token.
                new PasswordLoginRPC(accDesc, password, verifyView, isBase64SHA256Pwd, needSalt, baseCallback, riskToken, ext).runWithRiskToken(logicReqId);
            }

            @Override
            public void doYiDunCheckResult(int event) {
                RiskImpl.getInstance().doYiDunReportAsync(event, "passwordLogin");
            }

        });

        // 0 means the risk check has started. The outcome arrives through baseCallback.
        return 0;
    }

    @Override
    public int registerByPassport(String passport, String password, String verifyCode, String firstTypeString, String bindInfo, IPassportRegisterCallback baseCallback) {
        // Forwards with a null ext map.
        return registerByPassportWithExt(passport, password, verifyCode, firstTypeString, bindInfo, baseCallback, null);
    }

    @Override
    public int registerByPassportWithExt(String passport, String password, String verifyCode
            , String firstTypeString, String bindInfo, IPassportRegisterCallback baseCallback, @Nullable Map<String, String> ext) {
        if (TextUtils.isEmpty(passport)) {
            LoginLog.i("registerByPassport passport is null or empty");
            baseCallback.onFail(-1, 3, CERROR, "passport is empty");
            return -1;
        }

        // The application context and isSdkAccomplish are passed so that RegisterByPassport can
        // run its own verification step. Only the passport is checked here.
        return new RegisterByPassport(appContext, passport, password, verifyCode, firstTypeString, bindInfo, isSdkAccomplish, baseCallback, ext).execute();
    }

    @Override
    public int quickBindMobile(String account, long uid, String vCode, String newPassword, String authToken, String route
            , String ext1, String phoneData, Map<String, String> ext2, IBaseCallBack baseCallback) {
       // No argument is checked here; QuickBindMobile receives every value as given.
       return new QuickBindMobile(account, uid, vCode, newPassword, authToken, route, ext1, phoneData, ext2, baseCallback).execute();
    }

    @Override
    public int quickBindLogin(String account, String vCode, String newPassword, String authToken, String route
            , String ext1, String phoneData, Map<String, String> ext2, IThirdLoginCallback baseCallback) {
        // Delegates to the QuickBindLogin singleton with the application context, without checking
        // any argument.
        return QuickBindLogin.INSTANCE.doRequest(appContext, account, vCode, newPassword, authToken, route, ext1, phoneData, ext2, baseCallback);
    }

        @Override
    public int thirdLogin(String channel, String token, int tokenType, String openid
            , String bindMobile, String nickName, boolean needShowView, IThirdLoginCallback thirdLoginCallback) {
        if (TextUtils.isEmpty(channel)) {
            LoginLog.i("thirdLogin channel is null or empty");
            thirdLoginCallback.onFail(-1, 3, TERROR, "channel is empty", "", null);
            return -1;
        }

        return innerThirdLogin(channel, token, tokenType, openid, bindMobile, nickName, needShowView, "", thirdLoginCallback);
    }

    @Override
    public int thirdLoginWithBindPhone(String channel, String token, int tokenType, String openid
            , String url, String bindMobileName, IThirdLoginCallback baseCallback) {
        if (TextUtils.isEmpty(channel)) {
            LoginLog.i("thirdLoginWithBindPhone channel is null or empty");
            baseCallback.onFail(-1, 3, TERROR, "channel is empty", "", null);
            return -1;
        }

        // The caller's url goes into the bindMobile position. extInfo is fixed to a bind_mobile
        // JSON flag, and the view is always allowed.
        return innerThirdLogin(channel, token, tokenType, openid, url, "{\"bind_mobile\":\"true\"}", true, bindMobileName, baseCallback);
    }

    @Override
    public int bindThirdToken(String channel, String token, int tokenType, String openid
            , String uid, String extInfo, String authUrl, String bindMobileName, IThirdLoginCallback baseCallback) {
        if (TextUtils.isEmpty(channel)) {
            LoginLog.i("bindThirdToken channel is null or empty");
            // An empty channel is reported here with CERROR, while the third-login entry points
            // use TERROR.
            baseCallback.onFail(-1, 3, CERROR, "channel is empty", "", null);
            return -1;
        }
        return bindThirdTokenFromService(channel, token, tokenType, openid, uid, extInfo, authUrl, bindMobileName, baseCallback);
    }

    @Override
    public int anonymousLogin(long yyUID, IAnonymousLoginCallback anonymousLoginCallback) {
        // No argument is checked; AnonyLogin.INSTANCE does all the work.
        return AnonyLogin.INSTANCE.doRequest(yyUID, anonymousLoginCallback);
    }

    /**
     * There is no argument check, and the QR calls send no WellatoReport events. A null qrCodeId
     * fails inside the protobuf builder instead of reaching the callback.
     */
    @Override
    public int qrScan(long yyuid, String qrCodeId, final IQrScanCallback qrLoginStatusListener) {
        // The request carries the uid as a string, the QR code id and the common header. Success
        // passes the server's appinfo to the listener, a server error gives codeType 4 and a parse
        // failure gives codeType 3.
        QrScanReq qrScanReq = QrScanReq.newBuilder()
                .setUser(String.valueOf(yyuid))
                .setQrcodeId(qrCodeId)
                .setPrheader(AuthInfo.getHeader()).build();

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }

        RpcRequest services = new RpcRequest("", "UdbApp.QrServer.QrObj", "QrScan", qrScanReq.toByteArray(), "", ext,null,null, String.valueOf(yyuid));
        RpcClient rpcChannel = RpcClient.INSTANCE;
        Bundle rpcOptions = rpcChannel.newOptions(true, null);
        return rpcChannel.rpcCall(services,  rpcOptions,new RpcCallback() {
            @Override
            public void onFail(ChannelType codeType, int i, String traceId, RpcError rpcError, Exception ex) {
                LoginLog.i("qr scan for service fail,uid=" + yyuid + ",reqId=" + i + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
                qrLoginStatusListener.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());
            }

            @Override
            public void onSuccess(ChannelType codeType, int i, String traceId, RpcResponse rpcResponse) {
                try {
                    QrScanRsp rsp = QrScanRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    LoginLog.i("qr scan success,uid=" + yyuid + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                    if (rsp.getErrcode() == Errcode.SUCCESS) {
                        qrLoginStatusListener.onSuccess(i, rsp.getAppinfo());
                    } else {
                        qrLoginStatusListener.onFail(i, 4, rsp.getErrcodeValue(), rsp.getDescription());
                    }
                } catch (InvalidProtocolBufferException error) {
                    LoginLog.i("qr scan fail,uid=" + yyuid + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    qrLoginStatusListener.onFail(i, 3, CERROR, error.getMessage());
                }
            }
        });
    }

    @Override
    public int qrAuthConfirm(long yyuid, String qrCodeId, final IQrConfirmCallback qrAuthConfirmListener) {
        // Unlike qrScan and qrAuthCancel, the confirm request also carries the current business
        // OTP, turned from bytes into a String in the default charset.
        String otp = new String(AuthInfo.getOtp(""));
        QrConfirmReq qrConfirmReq = QrConfirmReq.newBuilder()
                .setUser(String.valueOf(yyuid))
                .setQrcodeId(qrCodeId)
                .setOtp(otp)
                .setPrheader(AuthInfo.getHeader()).build();

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }

        RpcRequest services = new RpcRequest("", "UdbApp.QrServer.QrObj", "QrConfirm", qrConfirmReq.toByteArray(), "", ext,null,null, String.valueOf(yyuid));
        RpcClient rpcChannel = RpcClient.INSTANCE;
        Bundle rpcOptions = rpcChannel.newOptions(true, null);
        return rpcChannel.rpcCall(services,  rpcOptions,new RpcCallback() {
            @Override
            public void onFail(ChannelType codeType, int i, String traceId, RpcError rpcError, Exception ex) {
                LoginLog.i("qr auth confirm for service fail,uid=" + yyuid + ",reqId=" + i + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
                qrAuthConfirmListener.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());
            }

            @Override
            public void onSuccess(ChannelType codeType, int i, String traceId, RpcResponse rpcResponse) {
                try {
                    QrConfirmRsp rsp = QrConfirmRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    LoginLog.i("qr auth confirm success,uid=" + yyuid + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                    if (rsp.getErrcode() == Errcode.SUCCESS) {
                        qrAuthConfirmListener.onSuccess(i);
                    } else {
                        qrAuthConfirmListener.onFail(i, 4, rsp.getErrcodeValue(), rsp.getDescription());
                    }
                } catch (InvalidProtocolBufferException error) {
                    LoginLog.i("qr auth confirm fail,uid=" + yyuid + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    qrAuthConfirmListener.onFail(i, 3, CERROR, error.getMessage());
                }
            }
        });
    }

    @Override
    public int qrAuthCancel(long yyuid, String qrCodeId, final IQrCancelCallback qrAuthCancelListener) {
        // Same shape as qrScan but without an OTP. onSuccess receives only the request id.
        QrCancelReq qrCancelReq = QrCancelReq.newBuilder()
                .setUser(String.valueOf(yyuid))
                .setQrcodeId(qrCodeId)
                .setPrheader(AuthInfo.getHeader()).build();

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }

        RpcRequest services = new RpcRequest("", "UdbApp.QrServer.QrObj", "QrCancel", qrCancelReq.toByteArray(), "", ext,null,null, String.valueOf(yyuid));
        RpcClient rpcChannel = RpcClient.INSTANCE;
        Bundle rpcOptions = rpcChannel.newOptions(true, null);
        return rpcChannel.rpcCall(services,  rpcOptions,new RpcCallback() {
            @Override
            public void onFail(ChannelType codeType, int i, String traceId, RpcError rpcError, Exception ex) {
                LoginLog.i("qr auth cancel for service fail,uid=" + yyuid + ",reqId=" + i + ",codeType:" + rpcError + ",svcEx:" + ex.getMessage());
                qrAuthCancelListener.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc());
            }

            @Override
            public void onSuccess(ChannelType codeType, int i, String traceId, RpcResponse rpcResponse) {
                try {
                    QrCancelRsp rsp = QrCancelRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    LoginLog.i("qr auth cancel success,uid=" + yyuid + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                    if (rsp.getErrcode() == Errcode.SUCCESS) {
                        qrAuthCancelListener.onSuccess(i);
                    } else {
                        qrAuthCancelListener.onFail(i, 4, rsp.getErrcodeValue(), rsp.getDescription());
                    }
                } catch (InvalidProtocolBufferException error) {
                    LoginLog.i("qr auth cancel fail,uid=" + yyuid + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    qrAuthCancelListener.onFail(i, 3, CERROR, error.getMessage());
                }
            }
        });
    }

    @NonNull
    @Override
    public String getDeviceId() {
        // Reads the id from AuthInfo, whose value was set during init.
        return AuthInfo.getDeviceId();
    }

    @Override
    public void logout(boolean unbindToken) {
        // Clears the login log and AuthInfo's login state, then drops the SMS session, so the next
        // getSms starts without session data.
        LoginLog.clear();
        AuthInfo.logout(unbindToken);
        sSessionData = "";
    }

    @Override
    public byte[] getBusinessOtpToken() {
        // The token getters below all delegate to AuthInfo. An empty bizName asks for the app's
        // own token, and the subsid overloads pass the uid as well.
        return AuthInfo.getOtp("");
    }

    @Override
    public byte[] getBusinessOtpToken(long subsid) {
        return AuthInfo.getOtp(subsid, "");
    }

    @Override
    public byte[] getAcrossBusinessAcessOtpToken(String bizName) {
        return AuthInfo.getOtp(bizName);
    }

    @Override
    public byte[] getAcrossBusinessAcessOtpToken(long subsid, String bizName) {
        return AuthInfo.getOtp(subsid, bizName);
    }

    @Override
    public byte[] getOtp(String bizName) {
        return AuthInfo.getOtp(bizName);
    }

    @Override
    public byte[] getOtp(long subsid, String bizName) {
        return AuthInfo.getOtp(subsid, bizName);
    }

    @Override
    public byte[] getServiceToken() {
        // Service tokens come from AuthInfo.getServiceOtp, which is separate from the business OTP
        // getters above.
        return AuthInfo.getServiceOtp();
    }

    @Override
    public byte[] getServiceToken(long subsid) {
        return AuthInfo.getServiceOtp(subsid);
    }

    @Override
    public IRisk getRisk() {
        // Returns the RiskImpl singleton, the same object the risk reports in this class go
        // through.
        return RiskImpl.getInstance();
    }

    /**
     * The one-time token of a signed-in user, as AuthInfo.getOtp calls it: (uid, time in seconds,
     * credit, own appId, target appId, device id, nonce). Its native library is not available, so
     * it is made here: "uid:time:target:nonce:signature", the signature being the hex
     * HMAC-SHA256, keyed with the credit, of "uid|time|appId|target|deviceId|nonce"; the server
     * that issued the credit can check it.
     */
    public static byte[] getOtp(long subsid,long appId, byte[] bizName, byte[] domain, byte[] apiName, byte[] param, byte[] nonce) {
        // apiName and nonce are decoded as UTF-8 because they are written both into the signed
        // text and, readable, into the token.
        String target = new String(apiName, java.nio.charset.StandardCharsets.UTF_8);
        String rand = new String(nonce, java.nio.charset.StandardCharsets.UTF_8);
        // The signed text joins all six non-key arguments with "|". bizName is not part of it; it
        // is only the MAC key.
        String signed = subsid + "|" + appId + "|" + new String(domain, java.nio.charset.StandardCharsets.UTF_8) + "|"
                + target + "|" + new String(param, java.nio.charset.StandardCharsets.UTF_8) + "|" + rand;
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            // The key is the raw bytes of bizName. An empty array makes SecretKeySpec throw
            // IllegalArgumentException, which the catch turns into an empty result.
            mac.init(new javax.crypto.spec.SecretKeySpec(bizName, "HmacSHA256"));
            StringBuilder sig = new StringBuilder();
            for (byte b : mac.doFinal(signed.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                // b & 0xff stops negative bytes from sign-extending, so each byte gives exactly
                // two lowercase hex digits.
                sig.append(String.format("%02x", b & 0xff));
            }
            // Example: subsid 7, appId 3, domain "d", apiName "a", param "p" and nonce "n" sign
            // "7|3|d|a|p|n" and return "7:3:a:n:" followed by 64 hex digits, which is the 32-byte
            // MAC.
            return (subsid + ":" + appId + ":" + target + ":" + rand + ":" + sig).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            LoginLog.i("getOtp failed: " + e.getMessage());
            // On failure the caller gets an empty array instead of an exception, so a zero length
            // is the only failure signal.
            return "".getBytes();
        }
    }

    /**
     * Shared by all third-login entry points. It runs the risk check first and, in its callback,
     * starts a ThirdLogin with the risk token. It returns 0 straight away.
     */
    private int innerThirdLogin(String channel, String token, int tokenType, String openid
            , String bindMobile, String extInfo, boolean needShowView, String bindPhoneName, IThirdLoginCallback thirdLoginCallback) {

        mRiskManager.doYiDunCheckSync(new RiskManager.RiskCallback() {
            @Override
            public void callback(int logicReqId, String riskToken) {
                // openid, extInfo and channel go to the constructor, and openid is passed again
                // with the token data to runWithRiskToken.
                ThirdLogin thirLogin = new ThirdLogin(openid, extInfo, channel, needShowView, thirdLoginCallback);
                thirLogin.runWithRiskToken(token, tokenType, openid, bindMobile, riskToken, logicReqId, bindPhoneName);
            }

            @Override
            public void doYiDunCheckResult(int event) {
                RiskImpl.getInstance().doYiDunReportAsync(event, "innerThirdLogin");
            }

        });

        return 0;
    }

    /**
     * Binds a third-party token to an existing uid without a risk check. It is public, so callers
     * can reach it without the empty-channel check in bindThirdToken.
     */
    public int bindThirdTokenFromService(String channel, String token, int tokenType, String openid
            , String uid, String extInfo, String authUrl, String bindMobileUrl, IThirdLoginCallback baseCallback) {
        LoginLog.i("bind third token from service,uid=" + uid + ", optToken=" + extInfo);

        // extInfo is sent as the opt token and bindMobileUrl as the ext info. App id, device id,
        // system and region come from the current AuthInfo header.
        final ThirdloginReq thirdloginReq = ThirdloginReq.newBuilder().setVersion(1)
                .setAppid(AuthInfo.getHeader().getAppId())
                .setChannel(channel)
                .setToken(token)
                .setTokenType(tokenType)
                .setOpenid(openid)
                .setUid(uid)
                .setOptToken(extInfo)
                .setAuthUrl(authUrl)
                .setDeviceid(AuthInfo.getHeader().getDeviceId())
                .setClientSys(AuthInfo.getHeader().getSys())
                .setExtInfo(bindMobileUrl)
                .setRegion(AuthInfo.getHeader().getRegion()).build();

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        RpcRequest services = new RpcRequest("",
                "UdbApp.ThirdloginServer.ThirdloginObj",
                "BindThirdUserByUid", thirdloginReq.toByteArray(), "", ext, null
                , null, openid);
        final long bTime = SystemClock.elapsedRealtime();
        RpcClient client = RpcClient.INSTANCE;
        // Uses the 5-second schedule: up to twelve attempts, 60 seconds in all.
        Bundle rpcOptions = client.newOptions(true, sBRetryStrategy5s);
        return client.rpcCall(services,  rpcOptions,new RpcCallback() {
            @Override
            public void onFail(ChannelType codeType, int i, String traceId, RpcError rpcError, Exception ex) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "bindThirdUserByUid";
                response.mSucceed = 2;
                response.mChannel = codeType.getName();

                LoginLog.i("bind third token for service fail,reqId= " + i + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
                response.mErrType = rpcError.getCodeType() + 1;
                response.mErrCode = rpcError.getReportResCode();
                response.mErrDesc = rpcError.getResDesc();
                baseCallback.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc(), "", null);
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }

            @Override
            public void onSuccess(ChannelType codeType, int i, String traceId, RpcResponse rpcResponse) {
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "bindThirdUserByUid";
                    response.mChannel = codeType.getName();
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        response.bak1 = rpcResponse.getTimingJson();
                    }

                    ThirdloginRsp rsp = ThirdloginRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    // This reply carries a string rescode. Only "0" counts as success, and the
                    // callback then receives a new ThirdInfo before AntiHelper checks its uid.
                    if (rsp.getRescode().equals("0")) {
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;

                        ThirdInfo thirdInfo = new ThirdInfo();
                        baseCallback.onSuccess(i, thirdInfo);
                        AntiHelper.checkAntiCode(thirdInfo.mUid);
                    } else {
                        // Non-zero codes are turned into an int for the report and the callback.
                        // The stoken and the unpacked ext data from the reply are passed on as
                        // well.
                        int errCode = CodeUtils.parseCode(rsp.getRescode(), parseIntErrorCode);
                        response.mErrType = 5;
                        response.mErrCode = errCode;
                        response.mSucceed = 2;
                        response.mErrDesc = rsp.getMessage();
                        LoginLog.i("bind third token fail,chanel=" + codeType + ",oid=" + openid + ",reqId=" + i + ",thidAuthSrvCode:" + rsp.getRescode() + ", thirdAuthSrvDesc:" + rsp.getMessage());
                        String thirdExt = ThirdInfoUtils.unPackExt(rsp.getData());
                        baseCallback.onFail(i, 4, errCode, rsp.getMessage(), rsp.getStoken(), thirdExt);
                    }
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);

                } catch (InvalidProtocolBufferException error) {
                    LoginLog.i("bind third token call fail,chanel=" + codeType + ",oid=" + openid + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    baseCallback.onFail(i, 3, CERROR, error.getMessage(), "", null);
                } catch (NumberFormatException error) {
                    LoginLog.i("bind third token call fail,chanel=" + codeType + ",oid=" + openid + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    baseCallback.onFail(i, 3, CERROR, error.getMessage(), "", null);
                }
            }
        });
    }

    @Override
    public int creditLogin(long subsid, ICreditLoginCallback baseCallback) {
        // Uses the credit AuthInfo has stored for this uid. An empty stored credit is caught by
        // the check in the overload.
        return creditLogin(subsid, AuthInfo.getCredit(subsid), baseCallback);
    }

    @Override
    public int creditLogin(long subsid, String credit, final ICreditLoginCallback baseCallback) {
        // A zero uid or an empty credit is rejected without any network call. The failure is still
        // reported and calls back with -11, and -1 is returned.
        if (subsid == 0 || credit == null || credit.isEmpty()) {
            LoginLog.i("creditLogin uid is 0, or credit is empty");
            // The request id is the current millisecond time truncated to an int, so it can be
            // negative.
            final int reqId = (int) System.currentTimeMillis();
            // Posting to the main handler delivers the failure after creditLogin has returned -1.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = 0;
                    response.mEventType = "creditLogin";
                    response.mErrType = 4;
                    response.mErrCode = -11;
                    // mSucceed 1 marks a local rejection, as opposed to 0 for success and 2 for
                    // transport or server failures in this class.
                    response.mSucceed = 1;
                    response.mErrDesc = ResCodeDef.AuthSdkErrorCode.desc(-11);
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = String.valueOf(System.currentTimeMillis());
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                    baseCallback.onFail(reqId, 3, -11, ResCodeDef.AuthSdkErrorCode.desc(-11), null);
                }
            });
            return -1;
        }

        // The hdid, device id and device name ext keys are set before AuthInfo.getHeader is called
        // for this request.
        AuthInfo.setExtKey("hdid", sHdid);
        AuthInfo.setExtKey("deviceid", sDeviceId);
        AuthInfo.setExtKey("devicename", DeviceUtils.getDeviceName());
        CreditLoginReq creditLoginReq = CreditLoginReq.newBuilder()
                .setUser(String.valueOf(subsid))
                .setCredit(credit)
                .setPrheader(AuthInfo.getHeader()).build();
        LoginLog.printSep(TAG, "creditLogin");
        LoginLog.start(TAG, "creditLogin", "creditLogin yyuid: " + subsid);

        Map<String, String> ext = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            ext.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        RpcRequest services = new RpcRequest("",
                "UdbApp.LoginServer.LoginObj",
                "LoginByCredit", creditLoginReq.toByteArray(), "", ext,null,null, String.valueOf(subsid));
        final long bTime = SystemClock.elapsedRealtime();
        RpcClient client = RpcClient.INSTANCE;
        Bundle rpcOptions = client.newOptions(true, sBRetryStrategy5s);
        final String tag = "creditLogin";
        return client.rpcCall(services,  rpcOptions,new RpcCallback() {
            @Override
            public void onFail(ChannelType codeType, int i, String traceId, RpcError rpcError, Exception ex) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "creditLogin";
                response.mSucceed = 2;
                response.mChannel = codeType.getName();

                LoginLog.fail(TAG, tag, "creditLogin fail,uid=" + subsid + ",reqId=" + i + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
                if (IpUtils.getIPAddress(appContext).isIPv6) {
                    LoginLog.fail(TAG, tag, "TYPE_MOBILE,ipv6");
                }
                LoginLog.printSep(TAG, tag);

                response.mErrType = rpcError.getCodeType() + 1;
                response.mErrCode = rpcError.getReportResCode();
                response.mErrDesc = rpcError.getResDesc();
                baseCallback.onFail(i, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc(), null);
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = traceId;
                // Failure reports are sent only while a network is connected. The caller's
                // callback is invoked either way.
                if (NetworkUtil.isNetworkConnected()) {
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                }
            }

            @Override
            public void onSuccess(ChannelType codeType, int i, String traceId, RpcResponse rpcResponse) {
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "creditLogin";
                    response.mChannel = codeType.getName();
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        response.bak1 = rpcResponse.getTimingJson();
                    }

                    CreditLoginRsp rsp = CreditLoginRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    if (rsp.getErrcode() == Errcode.SUCCESS) {
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;
                        YYInfo resYYInfo = new YYInfo();
                        UserInfoUtils.unPack(rsp.getUserData(), resYYInfo);
                        resYYInfo.mTS = rsp.getServerTime();
                        resYYInfo.mIsNewUser = false;
                        resYYInfo.mUrl = rsp.getUrl();
                        // The login is saved before the caller is told. The server time is in
                        // seconds and is stored in milliseconds; for example, mTS 5 is saved as
                        // 5000.
                        AuthInfo.saveAuth(resYYInfo.mUid, resYYInfo.mCredit, resYYInfo.mTS * 1000L);
                        LoginLog.success(TAG, tag, "creditLogin success,uid=" + subsid + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                        LoginLog.printSep(TAG, tag);
                        baseCallback.onSuccess(i, resYYInfo);

                        //易盾上报
                        RiskImpl.getInstance().doYiDunReportAsync(subsid, "creditLogin");

                        // The risk report and the AntiHelper check run after onSuccess, so a slow
                        // callback delays both.
                        AntiHelper.checkAntiCode(resYYInfo.mUid);
                    } else {
                        response.mErrType = 5;
                        response.mErrCode = rsp.getErrcodeValue();
                        response.mSucceed = 2;
                        response.mErrDesc = rsp.getDescription();
                        LoginLog.fail(TAG, tag, "creditLogin fail,uid=" + subsid + ",reqId=" + i + ",authSrvCode:" + rsp.getErrcode() + ", authSrvDesc:" + rsp.getDescription());
                        LoginLog.printSep(TAG, tag);
                        // On a server error, the ext map unpacked from the reply's user data is
                        // passed to the caller.
                        Map<String ,String> ext = UserInfoUtils.unPackExt(rsp.getUserData());
                        baseCallback.onFail(i, 4, rsp.getErrcodeValue(), rsp.getDescription(), ext);
                    }
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = traceId;
                    if (NetworkUtil.isNetworkConnected()) {
                        WellatoReport.getInstance().report2Hido(response);
                        WellatoReport.getInstance().report2Metric(response);
                    }
                } catch (InvalidProtocolBufferException error) {
                    LoginLog.fail(TAG, tag, "creditLogin fail,uid=" + subsid + ",reqId=" + i + ",exceptionDesc:" + error.getMessage());
                    LoginLog.printSep(TAG, tag);
                    baseCallback.onFail(i, 3, CERROR, error.getMessage(), null);
                    LoginLog.logInvalidProtocolData(rpcResponse);
                }
            }
        });
    }

    /**
     * Null-tolerant front for the caller's ILog. It forwards only info-level messages.
     */
    public static class LogWrapper {
        private final ILog log;

        public LogWrapper(@Nullable ILog log) {
            this.log = log;
        }

        /**
         * Synchronized, so messages from callback threads reach the caller's logger one at a time.
         * With a null logger the call does nothing.
         */
        public synchronized void i(String tag, String msg) {
            if (log != null) {
                log.i(tag, msg);
            }
        }
    }
}
