/*
 * Performs one SMS-code login over plain HTTP. The constructor builds a protobuf SmsLoginReq up
 * front, and run(), which is meant for a worker thread, POSTs it, parses an SmsLoginRsp and
 * branches on its error code. On success it saves the auth data and reports timing. A
 * second-verification or verification-code error stores the returned session data and either hands
 * off to SmsLoginFlow or passes a NextVerify to the caller. Any other error, and any network
 * failure, goes through onSmdLoginFailed. Success and failure reach the caller on the main thread
 * through this object's own callback methods, which clear the callback under a lock.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.text.TextUtils;

import com.yy.platform.loginlite.proto.Errcode;
import com.yy.platform.loginlite.proto.SmsLoginReq;
import com.yy.platform.loginlite.proto.SmsLoginRsp;
import com.yy.platform.loginlite.rpc.b;
import com.yy.platform.loginlite.utils.NetworkUtil;
import com.yy.platform.loginlite.utils.ServerUrls;
import com.yy.platform.loginlite.utils.ThreadManager;
import com.yy.platform.loginlite.utils.UserInfoUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements ISmsLoginCallback itself so that success and failure results pass through the
 * lock-guarded methods below before reaching the caller's callback.
 */
public class SmsLoginHttp implements ISmsLoginCallback, Runnable {

    /**
     * Prefix for every log line this class writes, and part of the description for parse failures.
     */
    private static final String fun = "LoginBySms using http ";

    /**
     * This and context are only passed on to SmsLoginFlow.smsLogin when the SDK handles the next
     * verification step itself.
     */
    private AuthCore sInstance;
    private Context context;
    private String phone;
    private String smsCode;
    /**
     * The caller's callback. It is set to null after the first result is delivered through onFail,
     * onNext or onSuccess, so later results through those methods are dropped.
     */
    private ISmsLoginCallback callback;
    private String url;
    /**
     * The current request's connection. Every exit path of execute() after it is opened
     * disconnects it.
     */
    private HttpURLConnection conn = null;
    /**
     * Guards the read-then-clear of callback in the three callback methods.
     */
    private Lock callbackLock;
    /**
     * Reports use System.currentTimeMillis() minus this value as the round-trip time. A zero or
     * negative value disables reporting.
     */
    private long startTime;
    /**
     * A fresh random UUID for each execute(), sent as the TraceId header and attached to every
     * report.
     */
    private String traceId;
    /**
     * When true, verification follow-ups are handed to SmsLoginFlow. When false, the caller gets
     * onNext with the NextVerify.
     */
    private boolean isSdkAccomplish;
    /**
     * Built once in the constructor, so it holds the header and session data as they were at
     * construction, not at run() time.
     */
    private SmsLoginReq smsLoginReq;

    public SmsLoginHttp(AuthCore sInstance, Context context, long startTime, String phone, String smsCode, String antiCode, boolean isSdkAccomplish, ISmsLoginCallback callback) {
        this.sInstance = sInstance;
        this.context = context;
        this.phone = phone;
        this.smsCode = smsCode;
        this.callback = callback;
        callbackLock = new ReentrantLock();
        this.startTime = startTime;
        this.isSdkAccomplish = isSdkAccomplish;

        // A null anti-code or null session data becomes an empty string, because protobuf string
        // setters throw on null.
        smsLoginReq = SmsLoginReq.newBuilder()
                .setUser(phone)
                .setSmscode(smsCode)
                .setPrheader(AuthInfo.getHeader())
                .setDynCode(null == antiCode ? "" : antiCode)
                .setSessiondata(null == AuthCore.getSessionData() ? "" : AuthCore.getSessionData())
                .build();

        // The endpoint is the HTTP base from ServerUrls with the service and function path
        // appended.
        url = ServerUrls.getHttpUrl() + "UdbApp.LoginServer.LoginObj/LoginBySms";

        // A non-empty antiCode means this request carries a second-verification answer. It is only
        // logged here; the value itself goes into dynCode above.
        if (!TextUtils.isEmpty(antiCode)) {
            LoginLog.i(fun + "二次验证成功");
        }
        // A missing SMS code is only logged; the request is still built and sent.
        if (TextUtils.isEmpty(smsCode)) {
            LoginLog.i(fun + "lack of sms code");
        }
    }

    /**
     * Blocks on network I/O on the calling thread, so it is reached through run() off the main
     * thread. Results are posted to the main thread.
     */
    private void execute() {
        traceId = UUID.randomUUID().toString();
        SmsLoginRsp smsLoginRsp;
        // Stays -1 if the connection fails before a status is read. Otherwise it becomes the
        // errCode when the body cannot be parsed.
        int code = -1;
        LoginLog.i(fun + "phone:" + phone + ", traceId: " + traceId + ", url: " + url);

        try {
            // Both timeouts are 10 s (10 * 1000 ms). A timeout surfaces as an IOException and
            // takes the network-error path below.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            // Routing headers name the service and function. Uid carries the phone number, and
            // TraceId ties this attempt to its reports.
            conn.addRequestProperty("Context", "LoginBySms");
            conn.addRequestProperty("AppId", AuthInfo.getAppId());
            conn.addRequestProperty("Uid", phone);
            conn.addRequestProperty("ServiceName", "UdbApp.LoginServer.LoginObj");
            conn.addRequestProperty("FunctionName", "LoginBySms");
            conn.addRequestProperty("TraceId", traceId);
            conn.addRequestProperty("ProtoType", "http");
            conn.addRequestProperty("InstId", "LoginBySms");
            conn.addRequestProperty("ServerId", "LoginBySms");
            // The protobuf bytes are written raw as the POST body, with no length prefix.
            OutputStream outputStream = conn.getOutputStream();
            smsLoginReq.writeTo(outputStream);

            conn.connect();
            // An IOException while reading the status also counts as a network error with errCode
            // -1.
            code = conn.getResponseCode();
            LoginLog.i(fun + "recvResponse code:" + code);
            // Status codes of 400 and above are reported as network errors with errCode -1, and the
            // body is not parsed.
            if (code >= 400) {
                // network error
                if (null != conn) {
                    conn.disconnect();
                }
                // errType 3 marks network failures. onSmdLoginFailed reports it as 4 and passes 3
                // to the callback.
                onSmdLoginFailed(traceId, 3, -1, "network error");
                return;
            }
        } catch (IOException e) {
            LoginLog.i(fun + "connect exception, " + e.getMessage());
            if (null != conn) {
                conn.disconnect();
            }
            onSmdLoginFailed(traceId, 3, -1, "network error");
            return;
        }

        // The body is parsed only for status codes below 400. A read or parse IOException is
        // reported with errType 3 but with the real HTTP status, so a 200 with a truncated body
        // gives errCode 200.
        try {
            smsLoginRsp = SmsLoginRsp.parseFrom(conn.getInputStream());
        } catch (IOException e) {
            String errinfo = fun + "getInputStream IOException, errInfo:" + e.getMessage();
            LoginLog.i(errinfo);
            onSmdLoginFailed(traceId, 3, code, errinfo);
            return;
        } finally {
            // Runs after both successful and failed parsing. The parsed message does not need the
            // stream any more.
            if (null != conn) {
                conn.disconnect();
            }
        }

        LoginLog.i(fun + "success,phoNo=" + phone + ",authSrvCode:" + smsLoginRsp.getErrcode() + ", authSrvDesc:"
                + smsLoginRsp.getDescription());

        if (smsLoginRsp.getErrcode() == Errcode.SUCCESS) {

            // The success report uses mSucceed 0 and zero error fields, while failure reports use
            // mSucceed 2.
            long endTime = System.currentTimeMillis();
            if (NetworkUtil.isNetworkConnected() && startTime > 0) {
                WellatoReport.CReportResponse cWellatoReport = new WellatoReport.CReportResponse();
                cWellatoReport.mRtt = endTime - startTime;
                cWellatoReport.mEventType = "smsLogin/http";
                cWellatoReport.mSucceed = 0;
                cWellatoReport.mErrType = 0;
                cWellatoReport.mErrCode = 0;
                cWellatoReport.mTraceId = traceId;
                cWellatoReport.mChannel = "http";
                cWellatoReport.mUserInfo = phone;
                cWellatoReport.mNetOptimize = b.INSTANCE.a();
                WellatoReport.getInstance().report2Hido(cWellatoReport);
                WellatoReport.getInstance().report2Metric(cWellatoReport);
            }

            // User fields are unpacked from the response's user data, then the server time,
            // new-user flag and URL are filled in on top.
            final YYInfo info = new YYInfo();
            UserInfoUtils.unPack(smsLoginRsp.getUserData(), info);
            info.mTS = smsLoginRsp.getServerTime();
            info.mIsNewUser = smsLoginRsp.getIsnewuser() == 1;
            info.mUrl = smsLoginRsp.getUrl();
            // mTS is multiplied by 1000L, converting the server time from seconds to milliseconds
            // in long arithmetic before saving.
            AuthInfo.saveAuth(info.mUid, info.mCredit, info.mTS * 1000L);
            // saveAuth has already returned on this worker thread when onSuccess runs. The
            // anti-code check runs after the callback.
            ThreadManager.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SmsLoginHttp.this.onSuccess(0, info);
                    AntiHelper.checkAntiCode(info.mUid);
                }
            });
        } else if (smsLoginRsp.getErrcode() == Errcode.NEXT_VER) {
            // The server asks for a second verification. Its session data is stored so that the
            // next request built by the constructor carries it.
            LoginLog.i(fun + "需要二次验证");
            final NextVerify nextVerify = new NextVerify();
            nextVerify.mDynVer = smsLoginRsp.getDynVer();
            AuthCore.setSessionData(smsLoginRsp.getSessiondata());
            // The error code and description are copied into finals so the posted Runnable can use
            // them.
            final int errCode = smsLoginRsp.getErrcodeValue();
            final String errDesc = smsLoginRsp.getDescription();
            ThreadManager.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // These follow-ups call the caller's callback directly rather than through
                    // onNext, so callback is not cleared here.
                    if (isSdkAccomplish) {
                        SmsLoginFlow.smsLogin(sInstance, context, 0, smsLoginRsp, nextVerify, phone, smsCode, callback);
                    } else {
                        callback.onNext(0, errCode, errDesc, nextVerify);
                    }
                }
            });

        } else if (smsLoginRsp.getErrcode() == Errcode.VCODE_ERR) {
            // Wrong verification code. An empty dynVer only logs failure and a non-empty one logs
            // that another round is needed; both cases then take the same path as NEXT_VER.
            final NextVerify nextVerify = new NextVerify();
            nextVerify.mDynVer = smsLoginRsp.getDynVer();
            if (TextUtils.isEmpty(nextVerify.mDynVer)) {
                LoginLog.i(fun + "二次验证码失败");
            } else {
                LoginLog.i(fun + "二次验证码失败，需要再次验证");
            }

            AuthCore.setSessionData(smsLoginRsp.getSessiondata());
            final int errCode = smsLoginRsp.getErrcodeValue();
            final String errDesc = smsLoginRsp.getDescription();

            ThreadManager.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isSdkAccomplish) {
                        SmsLoginFlow.smsLogin(sInstance, context, 0, smsLoginRsp, nextVerify, phone, smsCode, callback);
                    } else {
                        callback.onNext(0, errCode, errDesc, nextVerify);
                    }
                }
            });

        } else {
            // Any other error code also stores the returned session data. It is reported with
            // errType 4 (sent to the report as 5) and the server's error value.
            AuthCore.setSessionData(smsLoginRsp.getSessiondata());
            onSmdLoginFailed(traceId, 4, smsLoginRsp.getErrcodeValue(), smsLoginRsp.getDescription());
        }
    }

    /**
     * Reports the failure when the network is up and startTime is positive. It then always posts
     * onFail with entry id -1 to the main thread, which reaches the caller only if no result was
     * delivered before.
     */
    private void onSmdLoginFailed(String traceId, final int errType, final int errCode, final String description) {
        long endTime = System.currentTimeMillis();
        if (NetworkUtil.isNetworkConnected() && startTime > 0) {
            WellatoReport.CReportResponse cWellatoReport = new WellatoReport.CReportResponse();
            cWellatoReport.mRtt = endTime - startTime;
            cWellatoReport.mEventType = "smsLogin/http";
            cWellatoReport.mSucceed = 2;
            // Report error types are one higher than the callback's errType, so network errType 3
            // is reported as 4.
            cWellatoReport.mErrType = errType + 1;
            cWellatoReport.mErrCode = errCode;
            cWellatoReport.mErrDesc = description;
            cWellatoReport.mTraceId = traceId;
            cWellatoReport.mChannel = "http";
            cWellatoReport.mUserInfo = phone;
            cWellatoReport.mNetOptimize = b.INSTANCE.a();
            cWellatoReport.mTraceId = traceId;
            WellatoReport.getInstance().report2Hido(cWellatoReport);  // 上报错误码和rsp
            WellatoReport.getInstance().report2Metric(cWellatoReport);
        }
        ThreadManager.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                SmsLoginHttp.this.onFail(-1, errType, errCode, description);
            }
        });
    }

    /**
     * Builds the same failure-style report as onSmdLoginFailed but posts no callback.
     */
    private void reportNext(int errType, int errCode, String errDesc) {
        long endTime = System.currentTimeMillis();
        if (NetworkUtil.isNetworkConnected() && startTime > 0) {
            WellatoReport.CReportResponse cWellatoReport = new WellatoReport.CReportResponse();
            cWellatoReport.mRtt = endTime - startTime;
            cWellatoReport.mEventType = "smsLogin/http";
            cWellatoReport.mSucceed = 2;
            cWellatoReport.mErrType = errType + 1;
            cWellatoReport.mErrCode = errCode;
            cWellatoReport.mErrDesc = errDesc;
            cWellatoReport.mTraceId = traceId;
            cWellatoReport.mChannel = "http";
            cWellatoReport.mUserInfo = phone;
            cWellatoReport.mNetOptimize = b.INSTANCE.a();
            cWellatoReport.mTraceId = traceId;
            WellatoReport.getInstance().report2Hido(cWellatoReport);  // 上报错误码和rsp
            WellatoReport.getInstance().report2Metric(cWellatoReport);
        }
    }

    //************************************************************************/
    //************************* ISmsLoginCallback ****************************/
    //************************************************************************/
    @Override
    public void onFail(int entryID, int errType, int errCode, String description) {
        // Forwards once and then clears callback, so whichever of onFail, onNext and onSuccess
        // runs first is the only one the caller gets.
        callbackLock.lock();
        if (null != callback) {
            callback.onFail(entryID, errType, errCode, description);
        }
        callback = null;
        callbackLock.unlock();
    }

    @Override
    public void onNext(int entryID, int errCode, String description, NextVerify nextVerify) {
        callbackLock.lock();
        if (null != callback) {
            callback.onNext(entryID, errCode, description, nextVerify);
        }
        callback = null;
        callbackLock.unlock();
    }

    @Override
    public void onSuccess(int entryID, final YYInfo info) {
        callbackLock.lock();
        if (null != callback) {
            callback.onSuccess(entryID, info);
        }
        callback = null;
        callbackLock.unlock();
    }

    //************************************************************************/
    //************************** Runnable ************************************/
    //************************************************************************/
    @Override
    public void run() {
        // The entry point for a worker thread or executor; all the work is in execute().
        execute();
    }
}
